// Stand-in for the extension SDK type com.alibaba.android.dingtalk.extension.plugin.OpenPlugin; the maker's SDK is not served by any registry.
package com.alibaba.android.dingtalk.extension.plugin;

public interface OpenPlugin {
}
