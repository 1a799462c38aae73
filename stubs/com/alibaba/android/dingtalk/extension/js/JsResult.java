// Stand-in for the extension SDK type com.alibaba.android.dingtalk.extension.js.JsResult; the maker's SDK is not served by any registry.
package com.alibaba.android.dingtalk.extension.js;

public class JsResult {
    public Object data;
}
