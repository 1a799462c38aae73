/*
 * Answers OpenApiModule calls with fixed responses chosen by API name, and logs each request
 * first. The synchronous path handles two API names and returns an ERROR response with code 1001
 * for every other name. The asynchronous path always sends that same error response.
 */
package com.dingtalk.mock.framework;

import android.support.annotation.NonNull;
import android.util.Log;

import com.alibaba.android.dingtalk.extension.api.ApiCallback;
import com.alibaba.android.dingtalk.extension.api.ApiRequest;
import com.alibaba.android.dingtalk.extension.api.ApiResponse;
import com.alibaba.android.dingtalk.extension.api.OpenApiModule;

import org.json.JSONException;
import org.json.JSONObject;

public class MockApi extends OpenApiModule {

    @Override
    public ApiResponse invoke(@NonNull ApiRequest apiRequest) {
        Log.e("api", "请求API: " + apiRequest.api + "， param: " + apiRequest.params);
        // A null api name makes the string switch throw NullPointerException.
        switch (apiRequest.api) {
            case "dd.device.getUUID":
                return new ApiResponse("a1b2c3d4");
            case "dd.exclusive.getConfig":
                // The response body is {"port":"8804"}, and the port is a JSON string, not a
                // number.
                JSONObject json = new JSONObject();
                try {
                    json.put("port", "8804");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return new ApiResponse(json.toString());
            default:
                return new ApiResponse(ApiResponse.Type.ERROR, 1001);
        }

    }

    @Override
    public void invokeAsync(@NonNull ApiRequest apiRequest, @NonNull ApiCallback<ApiResponse> apiCallback) {

        // The error is passed through onSuccess, so callers must check the response type to detect
        // it.
        apiCallback.onSuccess(new ApiResponse(ApiResponse.Type.ERROR, 1001));

    }
}
