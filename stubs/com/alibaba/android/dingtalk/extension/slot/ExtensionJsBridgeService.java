// Stand-in for the extension SDK type com.alibaba.android.dingtalk.extension.slot.ExtensionJsBridgeService; the maker's SDK is not served by any registry.
package com.alibaba.android.dingtalk.extension.slot;

import android.content.Intent;
import com.alibaba.android.dingtalk.extension.js.JsCallback;
import com.alibaba.android.dingtalk.extension.js.JsRequest;
import com.alibaba.android.dingtalk.extension.plugin.JsServicePlugin;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginManager;

public abstract class ExtensionJsBridgeService {

    public static ExtensionJsBridgeService buildInstance() {
        return PluginManager.getInstance().getDefaultImpl(ExtensionJsBridgeService.class);
    }

    public abstract boolean invokeApi(JsRequest request, JsCallback callback);

    public abstract void setOnStartActivityListener(JsServicePlugin.OnStartActivityListener listener);

    public abstract boolean onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract boolean subscribe(JsRequest request, JsCallback callback);

    public abstract boolean unsubscribe(JsRequest request);
}
