// Stand-in for the extension SDK type com.alibaba.android.dingtalk.extension.api.ApiCallback; the maker's SDK is not served by any registry.
package com.alibaba.android.dingtalk.extension.api;

public interface ApiCallback<T> {
    void onSuccess(T result);

    void onException(String errorCode, String errorMessage);
}
