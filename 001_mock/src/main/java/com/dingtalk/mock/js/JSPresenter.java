/*
 * Holds the state shared by the two test modes: the app id, the names on offer, the current
 * selection, mock parameters per name and the last parameters that ran. The activity reads its
 * display text from here and calls run, which asks the subclass to build a request and then to
 * send it through the bridge service.
 */
package com.dingtalk.mock.js;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.extension.js.JsCallback;
import com.alibaba.android.dingtalk.extension.js.JsRequest;
import com.alibaba.android.dingtalk.extension.js.JsResult;
import com.alibaba.android.dingtalk.extension.slot.ExtensionJsBridgeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JSPresenter {

    String mAppId;
    String mCurApi;
    String mCurParamsStr;
    /**
     * Subclass constructors fill mApis, and addApi fills mParams from the mock data, keyed by
     * name.
     */
    List<String> mApis = new ArrayList<>();
    HashMap<String,JSONObject> mParams = new HashMap<>();
    ExtensionJsBridgeService jsBridgeService;

    JSPresenter(String appId, ExtensionJsBridgeService service) {
        jsBridgeService = service;
        mAppId = appId;
    }

    /**
     * Falls back to the first available name the first time it is asked, and stays null when the
     * list is empty.
     */
    public String getCurApi() {
        if ( mCurApi == null && mApis.size() > 0) {
            mCurApi = mApis.get(0);
        }
        return mCurApi;
    }

    String getApiViewText() {
        return getCurApi();
    }

    abstract String getModeText();

    abstract String getRunBtnText();

    abstract String getDemoCode(String paramString);

    /**
     * Text the user last ran takes priority. Otherwise the mock parameters for the current name
     * are shown, or an empty string if none were loaded.
     */
    String getParamsText() {
        if ( mCurParamsStr == null ){
            JSONObject param = mParams.get(getCurApi());
            return param == null ? "" : param.toString();
        } else {
            return mCurParamsStr;
        }
    }

    boolean isCurSelectValid() {
        return !TextUtils.isEmpty(getCurApi());
    }

    /**
     * An invalid selection returns false without calling the callback, while a failed build
     * reports failure through the callback. Parameters are remembered only after the request has
     * been sent.
     */
    public boolean run(Activity activity, String params,JsCallback callback) {
        if ( !isCurSelectValid() ) {
            return false;
        }
        JsRequest request = buildRequest(activity, params);
        if (request == null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Info","执行发生了异常");
                JsResult result = new JsResult();
                result.data = jsonObject;
                callback.onResult(false, result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }
        runApi(request, callback);
        mCurParamsStr = params;
        return true;
    }

    abstract JsRequest buildRequest(Activity activity, String params);

    protected abstract void runApi(JsRequest request, JsCallback callback);

    void addApi(String api,JSONObject params) {
        mParams.put(api,params);
    }

    String[] getApis() {
        String[] value = new String[mApis.size()];
        mApis.toArray(value);
        return value;
    }

    /**
     * Clearing the stored text makes getParamsText fall back to the mock data of the newly chosen
     * name.
     */
    void setCurApi(String api) {
        if (TextUtils.equals(api, mCurApi)) {
            return;
        }
        mCurApi = api;
        mCurParamsStr = null;
    }
}
