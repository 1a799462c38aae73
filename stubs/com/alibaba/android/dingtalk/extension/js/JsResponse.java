// Stand-in for the extension SDK type com.alibaba.android.dingtalk.extension.js.JsResponse; the maker's SDK is not served by any registry.
package com.alibaba.android.dingtalk.extension.js;

/**
 * What a module or subject answers with: each answer reaches the callback as a JsResult.
 */
public class JsResponse {
    private final JsCallback callback;

    public JsResponse(JsCallback callback) {
        this.callback = callback;
    }

    public void success(Object data) {
        answer(true, data);
    }

    public void fail(Object data) {
        answer(false, data);
    }

    private void answer(boolean success, Object data) {
        JsResult result = new JsResult();
        result.data = data;
        callback.onResult(success, result);
    }
}
