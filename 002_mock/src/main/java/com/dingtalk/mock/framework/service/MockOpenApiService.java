/*
 * Serves native API calls by delegating both synchronous and asynchronous requests to one MockApi
 * held for the life of this service. registerApi registers nothing and returns false, so the APIs
 * available are whatever MockApi handles.
 */
package com.dingtalk.mock.framework.service;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.android.dingtalk.extension.api.ApiCallback;
import com.alibaba.android.dingtalk.extension.api.ApiRequest;
import com.alibaba.android.dingtalk.extension.api.ApiResponse;
import com.alibaba.android.dingtalk.extension.api.OpenApiModule;
import com.alibaba.android.dingtalk.extension.service.NativeApiService;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.dingtalk.mock.framework.MockApi;

@RegisterPlugin
public class MockOpenApiService extends NativeApiService {
    /**
     * One MockApi per service instance, shared by invoke and invokeAsync.
     */
    MockApi mockApi = new MockApi();

    @Nullable
    @Override
    public ApiResponse invoke(@NonNull ApiRequest apiRequest) {
        // The result is passed through unchanged and may be null, as the annotation allows.
        return mockApi.invoke(apiRequest);
    }

    @Override
    public void invokeAsync(@NonNull ApiRequest apiRequest, @NonNull ApiCallback<ApiResponse> apiCallback) {
        mockApi.invokeAsync(apiRequest, apiCallback);
    }

    @Override
    public boolean registerApi(@NonNull String api, @NonNull Class<? extends OpenApiModule> moduleClass) {
        return false;
    }

    @Override
    public void init() {

    }
}
