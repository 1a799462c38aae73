// Stand-in for the extension SDK type com.alibaba.android.dingtalk.extension.service.NativeApiService; the maker's SDK is not served by any registry.
package com.alibaba.android.dingtalk.extension.service;

import com.alibaba.android.dingtalk.extension.api.ApiCallback;
import com.alibaba.android.dingtalk.extension.api.ApiRequest;
import com.alibaba.android.dingtalk.extension.api.ApiResponse;
import com.alibaba.android.dingtalk.extension.api.OpenApiModule;

public abstract class NativeApiService implements OpenService {
    public abstract ApiResponse invoke(ApiRequest request);

    public abstract void invokeAsync(ApiRequest request, ApiCallback<ApiResponse> callback);

    public abstract boolean registerApi(String api, Class<? extends OpenApiModule> moduleClass);
}
