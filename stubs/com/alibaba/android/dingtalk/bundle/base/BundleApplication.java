// Stand-in for the extension SDK type com.alibaba.android.dingtalk.bundle.base.BundleApplication; the maker's SDK is not served by any registry.
package com.alibaba.android.dingtalk.bundle.base;

import android.app.Application;
import android.content.Context;

public interface BundleApplication {
    void attachBaseApplication(Context base);

    void onApplicationPreCreate(Application application);

    void onApplicationCreate(Application application);
}
