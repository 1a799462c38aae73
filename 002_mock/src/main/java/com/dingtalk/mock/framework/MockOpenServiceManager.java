/*
 * Supplies mock implementations of the framework's service interfaces. The constructor fills a
 * fixed map from interface to implementation class. getService builds an implementation the first
 * time its interface is requested, calls init on it, and caches it. After that, every caller gets
 * that same instance no matter which appId it passes. Interfaces missing from the map return null.
 * If construction fails, null is returned and nothing is cached, so the next call tries again.
 */
package com.dingtalk.mock.framework;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.android.dingtalk.extension.service.DialogService;
import com.alibaba.android.dingtalk.extension.service.LogService;
import com.alibaba.android.dingtalk.extension.service.NativeApiService;
import com.alibaba.android.dingtalk.extension.service.NativeOpenServiceManager;
import com.alibaba.android.dingtalk.extension.service.OpenService;
import com.alibaba.android.dingtalk.extension.service.PermissionService;
import com.alibaba.android.dingtalk.extension.service.ThreadService;
import com.alibaba.android.dingtalk.extension.service.ToastService;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.dingtalk.mock.framework.service.MockDialogService;
import com.dingtalk.mock.framework.service.MockLogService;
import com.dingtalk.mock.framework.service.MockOpenApiService;
import com.dingtalk.mock.framework.service.MockPermissionService;
import com.dingtalk.mock.framework.service.MockThreadService;
import com.dingtalk.mock.framework.service.MockToastService;

import java.util.HashMap;
import java.util.Map;

@RegisterPlugin
public class MockOpenServiceManager extends NativeOpenServiceManager {

    /**
     * Maps each service interface to its mock class. It is set once here and never changed after
     * the constructor.
     */
    Map<Class<? extends OpenService>, Class<? extends OpenService>> classMap = new HashMap<>();

    /**
     * Holds only instances that were constructed and initialized, keyed by the requested
     * interface.
     */
    Map<Class<? extends OpenService>, OpenService> serviceMap = new HashMap<>();

    public MockOpenServiceManager() {
        classMap.put(LogService.class, MockLogService.class);
        classMap.put(ThreadService.class, MockThreadService.class);
        classMap.put(NativeApiService.class, MockOpenApiService.class);
        classMap.put(DialogService.class, MockDialogService.class);
        classMap.put(ToastService.class, MockToastService.class);
        classMap.put(PermissionService.class, MockPermissionService.class);
    }


    @Override
    public OpenService getService(@Nullable String appId, @NonNull Class<? extends OpenService> serviceClass) {

        OpenService openService = serviceMap.get(serviceClass);
        if (openService == null) {
            Class<? extends OpenService> implClass = classMap.get(serviceClass);
            if (implClass != null) {

                try {
                    // The class needs an accessible no-arg constructor, or newInstance throws one
                    // of the exceptions caught below.
                    openService = implClass.newInstance();
                    // init runs before caching. A runtime exception from init is not caught here,
                    // so it propagates and the instance is not stored.
                    openService.init();
                    serviceMap.put(serviceClass, openService);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }

        }

        return openService;
    }
}
