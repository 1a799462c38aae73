// Stand-in for the extension SDK type com.alibaba.android.dingtalk.extension.js.JsRequest; the maker's SDK is not served by any registry.
package com.alibaba.android.dingtalk.extension.js;

import android.app.Activity;
import org.json.JSONObject;

public class JsRequest {
    private final Activity activity;
    private final JSONObject data;

    public JsRequest(Activity activity, JSONObject data) {
        this.activity = activity;
        this.data = data;
    }

    /**
     * The whole request, params included.
     */
    public JSONObject getData() {
        return data;
    }

    public String getApi() {
        return data.optString("api", null);
    }

    public String getBundleId() {
        return data.optString("bundle_id", null);
    }

    public String getAppId() {
        return data.optString("app_id", null);
    }

    public String getSubjectId() {
        return data.optString("subject_id", null);
    }
}
