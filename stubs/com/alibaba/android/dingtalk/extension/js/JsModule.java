// Stand-in for the extension SDK type com.alibaba.android.dingtalk.extension.js.JsModule; the maker's SDK is not served by any registry.
package com.alibaba.android.dingtalk.extension.js;

import android.content.Intent;

public interface JsModule {
    void invoke(JsRequest request, JsResponse response);

    JsResponse getActivityResultResponse(int requestCode);

    void onActivityResult(int requestCode, int resultCode, Intent data, JsResponse response);
}
