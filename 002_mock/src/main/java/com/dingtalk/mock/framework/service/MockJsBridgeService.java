/*
 * Routes JavaScript bridge calls to the JsServicePlugin list that is fetched from ExtensionManager
 * when the service is constructed. Each entry point walks that list in order, skips null entries,
 * and hands the request to the first plugin that claims it: by API name for invokeApi, by request
 * code for onActivityResult, and by subject id for subscribe and unsubscribe. The boolean result
 * tells the caller whether some plugin took the request, and false means none matched.
 */
package com.dingtalk.mock.framework.service;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.android.dingtalk.extension.js.JsCallback;
import com.alibaba.android.dingtalk.extension.js.JsModule;
import com.alibaba.android.dingtalk.extension.js.JsRequest;
import com.alibaba.android.dingtalk.extension.js.JsResponse;
import com.alibaba.android.dingtalk.extension.js.JsSubject;
import com.alibaba.android.dingtalk.extension.plugin.JsServicePlugin;
import com.alibaba.android.dingtalk.extension.slot.ExtensionJsBridgeService;
import com.dingtalk.mock.framework.ExtensionManager;

import java.util.List;

public class MockJsBridgeService extends ExtensionJsBridgeService {
    /**
     * Set once in the constructor; every routing method iterates this list directly.
     */
    public List<JsServicePlugin> jsServicePlugins;

    public MockJsBridgeService() {
        jsServicePlugins = ExtensionManager.getInstance().getJsServicePlugins();
    }

    @Override
    public boolean invokeApi(@NonNull JsRequest request, @NonNull JsCallback callback) {

        // First match wins: if plugins A and B in that order both support API "x", only A's module
        // runs.
        for (JsServicePlugin jsServicePlugin : jsServicePlugins) {
            if (jsServicePlugin == null || !jsServicePlugin.isSupportJsApi(request.getApi())) {
                continue;
            }

            JsModule module = jsServicePlugin.getJsModule(request.getApi());
            // The JsResponse wraps the caller's callback, so the module replies through it;
            // invokeApi returns true as soon as module.invoke returns.
            JsResponse response = new JsResponse(callback);
            module.invoke(request, response);
            return true;
        }
        return false;
    }

    @Override
    public void setOnStartActivityListener(@Nullable JsServicePlugin.OnStartActivityListener l) {
        // The same listener, null included, is handed to every non-null plugin, so all of them
        // report activity starts to one place.
        if (jsServicePlugins != null && jsServicePlugins.size() > 0) {
            for (JsServicePlugin jsServicePlugin : jsServicePlugins) {
                if (jsServicePlugin == null) {
                    continue;
                }
                jsServicePlugin.setOnStartActivityListener(l);
            }
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        for (JsServicePlugin jsServicePlugin : jsServicePlugins) {
            if (jsServicePlugin == null) {
                continue;
            }

            // A plugin returns a non-null module only for request codes it owns; the module's
            // stored response for that code is reused, so the reply goes to the callback of the
            // request that started the activity.
            JsModule module = jsServicePlugin.getJsModuleForActivityResult(requestCode);
            if (module != null) {
                JsResponse response = module.getActivityResultResponse(requestCode);
                module.onActivityResult(requestCode, resultCode, data, response);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean subscribe(@NonNull JsRequest request, @NonNull JsCallback callback) {

        for (JsServicePlugin jsServicePlugin : jsServicePlugins) {
            if (jsServicePlugin != null) {
                // Subjects are looked up by subject id, and the first plugin that knows the id
                // takes the subscription.
                JsSubject jsSubject = jsServicePlugin.getJsSubject(request.getSubjectId());
                if (jsSubject != null) {
                    JsResponse response = new JsResponse(callback);
                    jsSubject.subscribe(request, response);
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean unsubscribe(@NonNull JsRequest request) {

        for (JsServicePlugin jsServicePlugin : jsServicePlugins) {
            if (jsServicePlugin != null) {
                JsSubject jsSubject = jsServicePlugin.getJsSubject(request.getSubjectId());
                if (jsSubject != null) {
                    // The subject is given the same request so it can drop the matching
                    // subscription; no later plugin is asked.
                    jsSubject.release(request);
                    return true;
                }
            }
        }

        return false;
    }
}
