// Stand-in for the extension SDK type com.alibaba.android.dingtalk.bundle.base.BundleContext; the maker's SDK is not served by any registry.
package com.alibaba.android.dingtalk.bundle.base;

import android.app.Application;

public class BundleContext {
    private final Application application;
    private final String bundleId;

    public BundleContext(Application application, String bundleId) {
        this.application = application;
        this.bundleId = bundleId;
    }
}
