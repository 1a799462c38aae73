// Stand-in for the extension SDK type com.alibaba.android.dingtalk.extension.api.ApiResponse; the maker's SDK is not served by any registry.
package com.alibaba.android.dingtalk.extension.api;

public class ApiResponse {
    public enum Type {
        SUCCESS, ERROR
    }

    private final Type type;
    private final String data;
    private final int errorCode;

    public ApiResponse(String data) {
        this.type = Type.SUCCESS;
        this.data = data;
        this.errorCode = 0;
    }

    public ApiResponse(Type type, int errorCode) {
        this.type = type;
        this.data = null;
        this.errorCode = errorCode;
    }

    public Type getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
