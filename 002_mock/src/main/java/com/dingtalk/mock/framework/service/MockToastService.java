/*
 * Shows toasts through Utils.toast. For the success and fail variants, the overloads that take a
 * duration put a fixed prefix before the message, while the overloads without a duration show the
 * message as given.
 */
package com.dingtalk.mock.framework.service;

import com.alibaba.android.dingtalk.extension.service.ToastService;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.dingtalk.mock.framework.Utils;

@RegisterPlugin
public class MockToastService extends ToastService {

    @Override
    public void showToast(String msg) {
        Utils.toast(msg);
    }

    @Override
    public void showToast(String msg, int duration) {
        Utils.toast(msg, duration);
    }

    @Override
    public void showSuccessToast(String msg) {
        Utils.toast(msg);
    }

    @Override
    public void showSuccessToast(String msg, int duration) {
        Utils.toast("成功：" + msg, duration);
    }

    @Override
    public void showFailToast(String msg) {
        Utils.toast(msg);
    }

    @Override
    public void showFailToast(String msg, int duration) {
        Utils.toast("失败：" + msg, duration);
    }

    @Override
    public void init() {

    }
}
