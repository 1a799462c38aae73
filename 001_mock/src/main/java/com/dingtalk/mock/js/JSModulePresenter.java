/*
 * Drives the JsModule test mode. It collects the API names that plugins with the given bundle id
 * support, builds an invokeApi request from the selected API plus the user's JSON parameters, and
 * renders a JavaScript snippet of the matching front-end call. Selection state, mock parameters
 * and the bridge service come from JSPresenter, whose run method calls buildRequest and then
 * runApi.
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

public class JSModulePresenter extends JSPresenter{

    JSModulePresenter(String appId,ExtensionJsBridgeService service){
        super(appId,service);

        List<JsServicePlugin> jsServicePlugins = ExtensionManager.getInstance().getJsServicePlugins();
        // A null entry ends the scan, so plugins after it contribute no APIs. Each matching plugin
        // adds its whole supported list, so a name can appear more than once.
        for (JsServicePlugin plugin : jsServicePlugins) {
            if(plugin==null){
                break;
            }

            if(plugin.getBundleId().equals(appId)){
                for(String api:plugin.getSupportApiList()){
                    mApis.add(api);
                }
            }
        }
    }

    String getModeText() {
        return "测试：JsModule";
    }

    String getRunBtnText() {
        return "执行";
    }

    /**
     * Keys from params are copied after api and bundle_id, so a user key with either name replaces
     * them. For example, params {"x":1} with current API a gives {"api":"a","bundle_id":<app
     * id>,"x":1}. Params that are not a JSON object make this return null, which run reports as a
     * failure.
     */
    JsRequest buildRequest(Activity activity, String params) {
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("api",getCurApi());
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

    protected void runApi(JsRequest request, JsCallback callback) {
        jsBridgeService.invokeApi(request,callback);
    }

    /**
     * Every parameter value is written inside single quotes, so {"n":1} prints n: '1' as a string.
     * Unparseable params are logged and left out, and the rest of the snippet is still produced.
     */
    String getDemoCode(String paramString) {
        StringBuilder text = new StringBuilder();
        text.append("import * as dd from 'dingtalk-jsapi';")
                .append("\ndd._invoke(")
                .append("\n    \"exclusive.sdk.invoke\",")
                .append("\n{")
                .append("\n    bundle_id:'").append(mAppId).append("',")
                .append("\n    api:'").append(mCurApi).append("',");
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
