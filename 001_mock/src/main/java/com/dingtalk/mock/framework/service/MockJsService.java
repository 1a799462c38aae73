/*
 * Routes JS bridge calls to the JsServicePlugin list that ExtensionManager holds, which is read
 * into a field when the service is built. API calls are matched on bundle id and API name,
 * subscriptions on app id and subject id, and activity results on the request code a plugin's
 * module claims. Each entry point stops at the first plugin that handles the call and returns
 * true, or returns false when none does, so list order decides which plugin wins.
 */
package com.dingtalk.mock.framework.service;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.extension.js.JsCallback;
import com.alibaba.android.dingtalk.extension.js.JsModule;
import com.alibaba.android.dingtalk.extension.js.JsRequest;
import com.alibaba.android.dingtalk.extension.js.JsResponse;
import com.alibaba.android.dingtalk.extension.js.JsSubject;
import com.alibaba.android.dingtalk.extension.plugin.JsServicePlugin;
import com.alibaba.android.dingtalk.extension.slot.ExtensionJsBridgeService;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.dingtalk.mock.framework.ExtensionManager;

import java.util.List;

/**
 * Dispatches JS API calls and subject subscriptions to the configured JsServicePlugins.
 */

@RegisterPlugin
public class MockJsService extends ExtensionJsBridgeService {

    /**
     * Captured once at construction and shared by all four dispatch methods.
     */
    List<JsServicePlugin> jsServicePlugins = ExtensionManager.getInstance().getJsServicePlugins();

    @Override
    public boolean invokeApi(@NonNull JsRequest request, @NonNull JsCallback callback) {
        // A plugin whose bundle id matches but which does not support the API does not stop the
        // loop, so a later plugin with the same bundle id can still take the call.
        for (JsServicePlugin plugin : jsServicePlugins) {
            if (plugin != null && TextUtils.equals(request.getBundleId(), plugin.getBundleId())) {
                if (plugin.isSupportJsApi(request.getApi())) {
                    JsModule jsModule = plugin.getJsModule(request.getApi());
                    // The callback is wrapped in a JsResponse, and the module replies through that
                    // wrapper.
                    JsResponse response = new JsResponse(callback);
                    jsModule.invoke(request, response);
                    return true;
                }
            }
        }
        return false;
    }

    public void setOnStartActivityListener(@Nullable JsServicePlugin.OnStartActivityListener listener) {
        if (jsServicePlugins == null || jsServicePlugins.size() <= 0) {
            return;
        }
        for (JsServicePlugin plugin : jsServicePlugins) {
            // Plugins with an empty app id are skipped and never get the listener; a null listener
            // is passed on unchanged to the rest.
            if (plugin == null || TextUtils.isEmpty(plugin.getAppId())) {
                continue;
            } else {
                plugin.setOnStartActivityListener(listener);
            }
        }
    }

    /**
     * Each plugin maps request codes to modules. The first module found supplies the response it
     * kept for that code, rather than a new response being built here.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        for (JsServicePlugin plugin : jsServicePlugins) {
            if (plugin != null) {
                JsModule jsModule = plugin.getJsModuleForActivityResult(requestCode);
                if (jsModule != null) {
                    JsResponse response = jsModule.getActivityResultResponse(requestCode);
                    jsModule.onActivityResult(requestCode, resultCode, data, response);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean subscribe(@NonNull JsRequest request, @NonNull JsCallback callback) {
        // Subscriptions are matched on app id, not on bundle id as in invokeApi, and the first
        // plugin that owns the requested subject takes the request.
        for (JsServicePlugin plugin : jsServicePlugins) {
            if (plugin != null && TextUtils.equals(request.getAppId(), plugin.getAppId())) {
                JsSubject jsSubject = plugin.getJsSubject(request.getSubjectId());
                if (jsSubject != null) {
                    JsResponse response = new JsResponse(callback);
                    jsSubject.subscribe(request, response);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses the same app id and subject lookup as subscribe, then releases the request on the
     * subject it finds.
     */
    public boolean unsubscribe(@NonNull JsRequest request) {
        for (JsServicePlugin plugin : jsServicePlugins) {
            if (plugin != null && TextUtils.equals(request.getAppId(), plugin.getAppId())) {
                JsSubject jsSubject = plugin.getJsSubject(request.getSubjectId());
                if (jsSubject != null) {
                    jsSubject.release(request);
                    return true;
                }
            }
        }
        return false;
    }
}
