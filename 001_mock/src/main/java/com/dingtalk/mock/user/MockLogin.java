/*
 * Simulates a login session whose only state is a persisted boolean stored under the "is_login"
 * key through FilePreference. Login and logout each check that flag first, then do their work on a
 * ThreadService IO executor after a half-second pause. On success they update the flag, notify the
 * caller's callback, show a toast and call every registered LifecyclePlugin; login succeeds only
 * if LoginAuthExtensions reports success.
 */
package com.dingtalk.mock.user;

import com.alibaba.android.dingtalk.bundle.BundleManager;
import com.alibaba.android.dingtalk.extension.api.ApiCallback;
import com.alibaba.android.dingtalk.extension.plugin.LifecyclePlugin;
import com.alibaba.android.dingtalk.extension.service.NativeOpenServiceManager;
import com.alibaba.android.dingtalk.extension.service.ThreadService;
import com.dingtalk.mock.framework.ExtensionManager;
import com.dingtalk.mock.framework.FilePreference;
import com.dingtalk.mock.framework.Utils;

import java.util.List;

public class MockLogin {

    private static final String LOGIN_KEY = "is_login";

    public static boolean isLoginOK() {
        // Falls back to false when the key has never been written, so a fresh install counts as
        // logged out.
        return (boolean) FilePreference.getValue(LOGIN_KEY, false);
    }

    private static void setLogin(boolean status) {
        FilePreference.setValue(LOGIN_KEY, status);
    }

    public static void login(final String mobile, final ApiCallback<Void> cb) {
        // An existing session returns at once without calling cb, so callers get no callback in
        // that case.
        if (isLoginOK()) return;
        ThreadService threadService = BundleManager.getInstance().getService("dd", ThreadService.class);
        threadService.runInIOExecutor(new Runnable() {
            @Override
            public void run() {
                try {
                    // The pause runs on the IO thread, not the caller's; an interrupt is only
                    // printed and the flow continues.
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                LoginAuthExtensions.INSTANCE.auth(mobile, new ApiCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // The flag is set before cb and the plugins run, so isLoginOK() already
                        // returns true inside them.
                        setLogin(true);
                        if (cb != null) {
                            cb.onSuccess(null);
                        }
                        Utils.toast("Login Success " + mobile);

                        List<LifecyclePlugin> lifecyclePlugins = ExtensionManager.getInstance().getLifecyclePlugins();
                        for (LifecyclePlugin plugin : lifecyclePlugins) {
                            plugin.onLogin();
                        }
                    }

                    @Override
                    public void onException(String errorCode, String errorMessage) {
                        if (cb != null) {
                            cb.onException(errorCode, errorMessage);
                        }
                    }
                });
            }
        });
    }

    public static void logout(final ApiCallback<Void> cb) {
        // When logged out, nothing runs and cb is never called.
        if (isLoginOK()) {
            ThreadService threadService = (ThreadService) NativeOpenServiceManager.getInstance().getService("dd", ThreadService.class);
            threadService.runInIOExecutor(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Cleared before cb and onLogout so both already see the logged-out state.
                    setLogin(false);
                    if (cb != null) {
                        cb.onSuccess(null);
                    }
                    Utils.toast("Logout Success");

                    List<LifecyclePlugin> lifecyclePlugins = ExtensionManager.getInstance().getLifecyclePlugins();
                    for (LifecyclePlugin plugin : lifecyclePlugins) {
                        plugin.onLogout();
                    }
                }
            });
        }
    }
}
