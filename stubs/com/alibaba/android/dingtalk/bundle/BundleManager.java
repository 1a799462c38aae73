// Stand-in for the extension SDK type com.alibaba.android.dingtalk.bundle.BundleManager; the maker's SDK is not served by any registry.
package com.alibaba.android.dingtalk.bundle;

import android.app.Application;
import com.alibaba.android.dingtalk.bundle.base.BundleContext;
import com.alibaba.android.dingtalk.extension.service.IService;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginManager;

public abstract class BundleManager {

    public static BundleManager getInstance() {
        return PluginManager.getInstance().getDefaultImpl(BundleManager.class);
    }

    public abstract void init(Application application);

    public abstract BundleContext getBundleContext(String bundleId);

    public abstract <T extends IService> T getService(String bundleId, Class<T> serviceClass);

    public abstract boolean hasAndroidPermission(String bundleId, String[] permissions);

    public abstract boolean hasAndroidPermission(String bundleId, String permission);
}
