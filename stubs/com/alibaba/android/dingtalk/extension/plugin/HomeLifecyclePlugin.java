// Stand-in for the extension SDK type com.alibaba.android.dingtalk.extension.plugin.HomeLifecyclePlugin; the maker's SDK is not served by any registry.
package com.alibaba.android.dingtalk.extension.plugin;

import android.content.Intent;

public interface HomeLifecyclePlugin extends OpenPlugin {
    void onCreate(IExtensionWrapperActivity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
