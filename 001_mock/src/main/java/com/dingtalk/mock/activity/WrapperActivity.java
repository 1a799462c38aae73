/*
 * Adapts whichever Activity is stored in the public activity field to the extension interface, so
 * plugins can build intents and launch screens through it. Each launch method first checks
 * isActivityActive and only logs an error, launching nothing, when the activity is missing or
 * finishing.
 */
package com.dingtalk.mock.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.alibaba.android.dingtalk.extension.plugin.IExtensionWrapperActivity;

public class WrapperActivity implements IExtensionWrapperActivity {
    /**
     * Must be assigned by the host before use; while it is null, createIntent returns null and
     * every launch is skipped.
     */
    public Activity activity;

    @Override
    public Intent createIntent(Class<?> activityClass) {
        if (activity == null) {
            return null;
        }
        return new Intent(activity, activityClass);
    }

    @Override
    public void startActivityForResult(@NonNull String appId, @NonNull Intent intent, int requestCode) {
        if (!isActivityActive()) {
            Log.e("mock", "异常：HomeActivity 已销毁！！");
            return;
        }
        // Only request codes 1 to 99 are forwarded; for example, 0 or 100 is logged as a failure
        // and no activity is started.
        if (requestCode > 0 && requestCode < 100) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            Log.e("mock", "startActivityForResult 失败，requestCode需在(0, 100)以内。");
        }
    }

    @Override
    public void startActivityForResult(@NonNull String appId, @NonNull Intent intent, int requestCode, Bundle bundle) {
        if (!isActivityActive()) {
            Log.e("mock", "异常：HomeActivity 已销毁！！");
            return;
        }
        if (requestCode > 0 && requestCode < 100) {
            activity.startActivityForResult(intent, requestCode, bundle);
        } else {
            Log.e("mock", "startActivityForResult 失败，requestCode需在(0, 100)以内。");
        }
    }

    @Override
    public void startActivity(@NonNull Intent intent) {
        if (!isActivityActive()) {
            Log.e("mock", "异常：HomeActivity 已销毁！！");
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void startActivity(@NonNull Intent intent, Bundle bundle) {
        if (!isActivityActive()) {
            Log.e("mock", "异常：HomeActivity 已销毁！！");
            return;
        }
        activity.startActivity(intent, bundle);
    }


    @Override
    public boolean isActivityActive() {
        // An activity that is finishing counts as inactive even though it is not yet destroyed.
        return activity != null && !activity.isFinishing();
    }
}
