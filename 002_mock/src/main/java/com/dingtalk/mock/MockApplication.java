package com.dingtalk.mock;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.dingtalk.bundle.BundleApplication;
import com.alibaba.android.dingtalk.extension.plugin.LifecyclePlugin;
import com.dingtalk.mock.framework.BundleContextImpl;
import com.dingtalk.mock.framework.MockOpenServiceManager;
import com.dingtalk.mock.framework.service.MockDialogService;
import com.dingtalk.mock.framework.service.MockJsBridgeService;
import com.dingtalk.mock.framework.service.MockLogService;
import com.dingtalk.mock.framework.service.MockOpenApiService;
import com.dingtalk.mock.framework.service.MockPermissionService;
import com.dingtalk.mock.framework.service.MockThreadService;
import com.dingtalk.mock.framework.service.MockToastService;

import java.util.List;

public class MockApplication extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    /**
     * Classes must be registered before the getPlugins calls below. The plugin lists are resolved
     * only once, here, so classes appended later never reach them.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        context = base;
        ClassManager.getInstance().initClasses();
        ClassManager.getInstance().appendClass(MockOpenServiceManager.class);
        ClassManager.getInstance().appendClass(MockJsBridgeService.class);
        ClassManager.getInstance().appendClass(MockThreadService.class);
        ClassManager.getInstance().appendClass(MockDialogService.class);
        ClassManager.getInstance().appendClass(MockLogService.class);
        ClassManager.getInstance().appendClass(MockToastService.class);
        ClassManager.getInstance().appendClass(MockPermissionService.class);
        ClassManager.getInstance().appendClass(MockOpenApiService.class);

        // Shared context with bundle id "dd". It is set before any plugin is created.
        BundleContextImpl.DEFAULT = new BundleContextImpl(this, "dd");
        bundleApplications = ClassManager.getInstance().getPlugins(BundleApplication.class);
        lifecycles = ClassManager.getInstance().getPlugins(LifecyclePlugin.class);
    }


    private List<BundleApplication> bundleApplications;
    private List<LifecyclePlugin> lifecycles;

    /**
     * This is not an Application override, so the platform does not call it by itself. Lifecycle
     * plugins are notified before bundle applications.
     */
    protected void onAttachBaseContext(Context base) {
        for (LifecyclePlugin plugin : lifecycles) {
            plugin.onAttachBaseApplication(base);
        }
        for (BundleApplication plugin : bundleApplications) {
            // getContext caches by bundle id, so each bundle gets the same context in every phase.
            plugin.onAttachBaseContext(BundleContextImpl.getContext(this, plugin.getBundleId()));
        }
    }


    /**
     * Number of activities started but not yet stopped. Android starts the new activity before
     * stopping the old one, so switching activities keeps this at 1 or more and fires no
     * background/foreground pair.
     */
    int mActivityCnt = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                mActivityCnt++;
                // Only the 0 → 1 transition counts as entering the foreground.
                if (mActivityCnt == 1) {
                    //可见
                    Log.i("mock", "Enter Foreground");
                    for (LifecyclePlugin plugin : lifecycles) {
                        plugin.onEnterForeground();
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                mActivityCnt--;
                // Uses <= rather than == so the background event still fires if the count ever
                // drops below zero.
                if (mActivityCnt <= 0) {
                    //隐藏
                    Log.i("mock", "Enter Background");
                    for (LifecyclePlugin plugin : lifecycles) {
                        plugin.onEnterBackground();
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
        // Each phase finishes for every plugin before the next starts. The order is: lifecycle
        // pre-create, lifecycle create, bundle pre-create, bundle create.
        for (LifecyclePlugin plugin : lifecycles) {
            plugin.onApplicationPreCreate(this);
        }
        for (LifecyclePlugin plugin : lifecycles) {
            plugin.onApplicationCreate(this);

        }
        for (BundleApplication application : bundleApplications) {
            application.onApplicationPreCreate(BundleContextImpl.getContext(this, application.getBundleId()));
        }
        for (BundleApplication application : bundleApplications) {
            Log.e("demo", application.getClass().getSimpleName() + " run application create");
            application.onApplicationCreate(BundleContextImpl.getContext(this, application.getBundleId()));
        }
    }


}
