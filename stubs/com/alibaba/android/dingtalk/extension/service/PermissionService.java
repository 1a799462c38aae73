// Stand-in for the extension SDK type com.alibaba.android.dingtalk.extension.service.PermissionService; the maker's SDK is not served by any registry.
package com.alibaba.android.dingtalk.extension.service;

import android.app.Activity;

public abstract class PermissionService implements OpenService {
    public abstract void checkRequestPermissions(Activity activity, int requestId, String permission, PermissionCallback callback);

    public abstract void checkRequestPermissions(Activity activity, int requestId, String[] permissions, PermissionCallback callback);

    public interface PermissionCallback {
        void grant();

        void onDenied();

        void onNeverAsk();

        void onException(String errorCode, String errorMessage);
    }
}
