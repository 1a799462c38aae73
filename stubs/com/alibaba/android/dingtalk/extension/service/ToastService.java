// Stand-in for the extension SDK type com.alibaba.android.dingtalk.extension.service.ToastService; the maker's SDK is not served by any registry.
package com.alibaba.android.dingtalk.extension.service;

public abstract class ToastService implements OpenService {
    public abstract void showToast(String msg);

    public abstract void showToast(String msg, int duration);

    public abstract void showSuccessToast(String msg);

    public abstract void showSuccessToast(String msg, int duration);

    public abstract void showFailToast(String msg);

    public abstract void showFailToast(String msg, int duration);
}
