/*
 * Drives the JsSubject test mode. It mirrors the module presenter but works with subject ids: it
 * offers the subjects that plugins with the given bundle id list, builds a subscribe request, and
 * shows a front-end subscription snippet. Selection state and mock parameters come from
 * JSPresenter, whose run method calls buildRequest and then runApi.
 */
package com.dingtalk.mock.js;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.extension.js.JsCallback;
import com.alibaba.android.dingtalk.extension.js.JsRequest;
import com.alibaba.android.dingtalk.extension.plugin.JsServicePlugin;
import com.alibaba.android.dingtalk.extension.slot.ExtensionJsBridgeService;
import com.dingtalk.mock.framework.ExtensionManager;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsSubjectPresenter extends JSPresenter{

    JsSubjectPresenter(String appId,ExtensionJsBridgeService service){
        super(appId,service);

        List<JsServicePlugin> jsServicePlugins = ExtensionManager.getInstance().getJsServicePlugins();
        // Same scan as the module presenter: a null entry stops it, and each plugin whose bundle
        // id equals appId adds its whole subject list.
        for (JsServicePlugin plugin : jsServicePlugins) {
            if(plugin==null){
                break;
            }

            if(plugin.getBundleId().equals(appId)){
                for(String api:plugin.getSupportSubjectList()){
                    mApis.add(api);
                }
            }
        }
    }

    String getModeText() {
        return "测试: JsSubject";
    }

    String getRunBtnText() {
        return "监听";
    }

    /**
     * User keys are merged after subject_id and bundle_id and overwrite them on a clash. For
     * example, params {"k":"v"} with subject s gives {"subject_id":"s","bundle_id":<app
     * id>,"k":"v"}. Invalid JSON returns null, which run turns into a failure callback.
     */
    JsRequest buildRequest(Activity activity, String params) {
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("subject_id",getCurApi());
            requestData.put("bundle_id",mAppId);
            if (!TextUtils.isEmpty(params)) {
                JSONObject maps = new JSONObject(params);
                Iterator<String> it = maps.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    Object value =  maps.opt(key);
                    requestData.put( key, value );
                }
            }
            return new JsRequest(activity,requestData);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Goes through subscribe, which hands the request to the first plugin subject that matches the
     * request's app id and subject id.
     */
    protected void runApi(JsRequest request, JsCallback callback) {
        jsBridgeService.subscribe(request,callback);
    }


    /**
     * The snippet names app_id where the module snippet names bundle_id. Values are quoted as
     * strings, so {"n":1} prints n: '1', and unparseable params are logged and left out.
     */
    String getDemoCode(String paramString) {
        StringBuilder text = new StringBuilder();
        text.append("import * as dd from 'dingtalk-jsapi';")
                .append("\ndd._invoke(")
                .append("\n    \"exclusive.sdk.subject\",")
                .append("\n{")
                .append("\n    app_id:'").append(mAppId).append("',")
                .append("\n    subject_id:'").append(mCurApi).append("',");
        if (!TextUtils.isEmpty(paramString)) {
            JSONObject params = null;
            try {
                params = new JSONObject(paramString);
                if ( params != null ) {
                    Iterator<String> it = params.keys(); // 获得所有的key
                    String key;
                    Object value;
                    while (it.hasNext()) {
                        key = it.next();
                        value = params.opt( key );
                        text.append("\n    ").append(key).append(": '").append(value).append("',");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        text.append("\n    onSuccess : function( event ){...}").append("\n})")
                .append(".then(() => {\n" +
                        "    console.log( 'invoke done' )\n" +
                        "}).catch((err) => {\n" +
                        "    console.error( JSON.stringify(err) )\n" +
                        "});");

        return text.toString();
    }
}
