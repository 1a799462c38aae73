/*
 * Every result is logged under the "jsapi" tag before the toast check, so a checker built with
 * toasts off still leaves a log line. A null result is logged as "null" rather than throwing.
 */
package com.dingtalk.mock.js;

import android.util.Log;
import android.widget.Toast;

import com.alibaba.android.dingtalk.extension.js.JsCallback;
import com.alibaba.android.dingtalk.extension.js.JsResult;
import com.dingtalk.mock.framework.Utils;

/**
 * The callback of every JS test run: logs each result of the api and, with showToast set, toasts
 * whether it succeeded or failed.
 */
public class JsResultChecker implements JsCallback {
    private final boolean showToast;
    private final String api;

    public JsResultChecker(boolean showToast, String api) {
        this.showToast = showToast;
        this.api = api;
    }

    @Override
    public void onResult(boolean success, JsResult result) {
        Log.i("jsapi", api + (success ? " 执行成功: " : " 执行失败: ") + (result == null ? null : result.data));
        if (!showToast) {
            return;
        }
        if (success) {
            Utils.toast(api + " 执行成功");
        } else {
            // Failures use the error toast with the short duration. JsTestScreenTest expects the
            // exact text "<api> 执行失败" here.
            Utils.toastErr(api + " 执行失败", Toast.LENGTH_SHORT);
        }
    }
}
