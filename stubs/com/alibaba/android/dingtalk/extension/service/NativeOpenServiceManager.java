// Stand-in for the extension SDK type com.alibaba.android.dingtalk.extension.service.NativeOpenServiceManager; the maker's SDK is not served by any registry.
package com.alibaba.android.dingtalk.extension.service;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginManager;

public abstract class NativeOpenServiceManager {
    private static NativeOpenServiceManager instance;

    /**
     * The first manager found is kept for the whole process.
     */
    public static synchronized NativeOpenServiceManager getInstance() {
        if (instance == null) {
            instance = PluginManager.getInstance().getDefaultImpl(NativeOpenServiceManager.class);
        }
        return instance;
    }

    public abstract OpenService getService(String appId, Class<? extends OpenService> serviceClass);
}
