// Stand-in for the extension SDK type com.alibaba.android.dingtalk.extension.api.OpenApiModule; the maker's SDK is not served by any registry.
package com.alibaba.android.dingtalk.extension.api;

public abstract class OpenApiModule {
    public abstract ApiResponse invoke(ApiRequest request);

    public abstract void invokeAsync(ApiRequest request, ApiCallback<ApiResponse> callback);
}
