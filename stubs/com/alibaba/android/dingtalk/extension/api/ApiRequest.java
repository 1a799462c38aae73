// Stand-in for the extension SDK type com.alibaba.android.dingtalk.extension.api.ApiRequest; the maker's SDK is not served by any registry.
package com.alibaba.android.dingtalk.extension.api;

import org.json.JSONObject;

public class ApiRequest {
    public String api;
    public JSONObject params;

    public ApiRequest(String api, JSONObject params) {
        this.api = api;
        this.params = params;
    }
}
