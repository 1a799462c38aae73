// Stand-in for the extension SDK type com.alibaba.android.dingtalk.extension.plugin.IExtensionWrapperActivity; the maker's SDK is not served by any registry.
package com.alibaba.android.dingtalk.extension.plugin;

import android.content.Intent;
import android.os.Bundle;

public interface IExtensionWrapperActivity {
    Intent createIntent(Class<?> activityClass);

    void startActivityForResult(String appId, Intent intent, int requestCode);

    void startActivityForResult(String appId, Intent intent, int requestCode, Bundle options);

    void startActivity(Intent intent);

    void startActivity(Intent intent, Bundle options);

    boolean isActivityActive();
}
