// Stand-in for the extension SDK type com.alibaba.android.dingtalk.bundle.BundleContext; the maker's SDK is not served by any registry.
package com.alibaba.android.dingtalk.bundle;

import android.app.Application;
import com.alibaba.android.dingtalk.extension.service.IService;

public abstract class BundleContext {
    private final Application application;
    private final String bundleId;

    public BundleContext(Application application, String bundleId) {
        this.application = application;
        this.bundleId = bundleId;
    }

    public abstract <T extends IService> T getService(Class<T> serviceClass);
}
