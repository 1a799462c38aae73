// Stand-in for the extension SDK type com.alibaba.android.dingtalk.extension.js.JsCallback; the maker's SDK is not served by any registry.
package com.alibaba.android.dingtalk.extension.js;

public interface JsCallback {
    void onResult(boolean success, JsResult result);
}
