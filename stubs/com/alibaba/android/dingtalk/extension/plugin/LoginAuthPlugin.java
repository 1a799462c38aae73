// Stand-in for the extension SDK type com.alibaba.android.dingtalk.extension.plugin.LoginAuthPlugin; the maker's SDK is not served by any registry.
package com.alibaba.android.dingtalk.extension.plugin;

import com.alibaba.android.dingtalk.extension.api.ApiCallback;

public interface LoginAuthPlugin extends OpenPlugin {
    void auth(String mobile, int type, String extra, ApiCallback<Void> callback);
}
