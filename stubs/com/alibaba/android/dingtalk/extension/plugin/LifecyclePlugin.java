// Stand-in for the extension SDK type com.alibaba.android.dingtalk.extension.plugin.LifecyclePlugin; the maker's SDK is not served by any registry.
package com.alibaba.android.dingtalk.extension.plugin;

import android.app.Application;
import android.content.Context;

public interface LifecyclePlugin extends OpenPlugin {
    void onAttachBaseApplication(Context base);

    void onApplicationPreCreate(Application application);

    void onApplicationCreate(Application application);

    void onEnterForeground();

    void onEnterBackground();

    void onLogin();

    void onLogout();
}
