/*
 * Checks and requests Android runtime permissions for the extension framework.
 * checkRequestPermissions answers at once through the callback when the activity is missing or
 * every permission is already granted; otherwise it shows a dialog whose three buttons either
 * start the system request, report a denial, or report never-ask. When the system request starts,
 * the callback is stored in PermissionManager under the request id, where
 * PermissionManager.getCallback can find it once the result arrives.
 */
package com.dingtalk.mock.framework.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.alibaba.android.dingtalk.extension.service.PermissionService;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

@RegisterPlugin
public class MockPermissionService extends PermissionService {

    @Override
    public void checkRequestPermissions(@Nullable Activity activity, int requestId, @NonNull String permission, @NonNull PermissionService.PermissionCallback callback) {
        // Wraps the single permission in a one-element array and uses the array overload, so both
        // paths behave the same.
        checkRequestPermissions(activity, requestId, new String[]{permission}, callback);
    }

    /**
     * True only when every listed permission is granted; a null context or a null or empty list
     * counts as granted. With ["CAMERA", "RECORD_AUDIO"] and only the camera granted, the loop
     * returns false at the second entry.
     */
    public boolean hasSelfPermissions(Context context, String... permissionList) {
        if (context == null || permissionList == null || permissionList.length <= 0) {
            return true;
        }
        for (String p : permissionList) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, p)) {
                return false;
            }
        }
        return true;
    }

    public static boolean needShowDialog(Activity activity, String... permissionList) {
        if (activity == null || permissionList == null || permissionList.length <= 0) {
            return true;
        }
        for (String p : permissionList) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                return true;
            }
        }
        return true;
    }

    @Override
    public void checkRequestPermissions(@Nullable final Activity activity, final int requestId, @NonNull final String[] permissionList, @NonNull final PermissionCallback callback) {
        // Without an activity neither the check nor the dialog can run, so the callback gets
        // onException with an empty first argument and this message, and nothing else is called.
        if (activity == null) {
            callback.onException("", "no top activity");
            Log.e("permission", "checkRequestPermissions no top activity");
            return;
        }
        // When all permissions are held, grant is called synchronously on the caller's thread and
        // no dialog appears.
        if (hasSelfPermissions(activity, permissionList)) {
            callback.grant();
        } else {
            if (needShowDialog(activity, permissionList)) {
                new AlertDialog.Builder(activity).
                        setMessage("请求访问权限").
                        setPositiveButton("同意", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Both steps run on the main thread inside the click
                                        // handler, and the system delivers the permission result
                                        // asynchronously, so the callback is cached before any
                                        // result can arrive.
                                        ActivityCompat.requestPermissions(activity, permissionList, requestId);
                                        // A later request with the same requestId replaces this
                                        // callback in the map.
                                        PermissionManager.getInstance().cache(callback, requestId);
                                        dialog.dismiss();
                                    }
                                }
                        ).
                        setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The negative and neutral buttons only report to the
                                        // callback; no system request is made, so the permission
                                        // state stays as it was.
                                        callback.onDenied();
                                        dialog.dismiss();
                                    }

                                }
                        ).
                        setNeutralButton("不再询问", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        callback.onNeverAsk();
                                        dialog.dismiss();
                                    }
                                }
                        ).
                        show();
            }
        }

    }

    @Override
    public void init() {

    }
}
