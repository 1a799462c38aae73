// Stand-in for the extension SDK type com.alibaba.android.dingtalk.extension.js.JsSubject; the maker's SDK is not served by any registry.
package com.alibaba.android.dingtalk.extension.js;

public interface JsSubject {
    void subscribe(JsRequest request, JsResponse response);

    void release(JsRequest request);
}
