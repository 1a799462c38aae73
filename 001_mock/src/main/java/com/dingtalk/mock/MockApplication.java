/*
 * Boots a mock host for extension plugins. During attachBaseContext it stores the base context
 * statically, creates the mock framework, fills ClassManager with the mock service classes, sets
 * the default bundle context and initialises the BundleManager. It then collects the
 * BundleApplication and LifecyclePlugin lists, which every later callback shares, so they must be
 * filled before onAttachBaseContext and onCreate run. onCreate registers an activity counter that
 * turns start and stop events into foreground and background notifications, then drives the
 * plugins through pre-create and create in a fixed order.
 */
package com.dingtalk.mock;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.dingtalk.bundle.BundleManager;
import com.alibaba.android.dingtalk.bundle.base.BundleApplication;
import com.alibaba.android.dingtalk.extension.plugin.LifecyclePlugin;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginManager;
import com.dingtalk.mock.framework.BundleContextImpl;
import com.dingtalk.mock.framework.MockDingtalkFramework;
import com.dingtalk.mock.framework.MockOpenServiceManager;
import com.dingtalk.mock.framework.service.MockDialogService;
import com.dingtalk.mock.framework.service.MockJsService;
import com.dingtalk.mock.framework.service.MockLogService;
import com.dingtalk.mock.framework.service.MockOpenApiService;
import com.dingtalk.mock.framework.service.MockPermissionService;
import com.dingtalk.mock.framework.service.MockThreadService;
import com.dingtalk.mock.framework.service.MockToastService;

import java.util.List;

public class MockApplication extends Application {

    private List<BundleApplication> bundleApplications;
    private List<LifecyclePlugin> lifecycles;

    /**
     * Set to the base context in attachBaseContext, so getContext returns null if it is read
     * before the application is attached.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        context = base;

        //初始化框架
        new MockDingtalkFramework();

        ClassManager.getInstance().initClasses();

        //在initClasses后加入
        ClassManager.getInstance().appendClass(MockOpenServiceManager.class);
        ClassManager.getInstance().appendClass(MockJsService.class);

        ClassManager.getInstance().appendClass(MockThreadService.class);
        ClassManager.getInstance().appendClass(MockDialogService.class);
        ClassManager.getInstance().appendClass(MockLogService.class);
        ClassManager.getInstance().appendClass(MockToastService.class);
        ClassManager.getInstance().appendClass(MockPermissionService.class);

        ClassManager.getInstance().appendClass(MockOpenApiService.class);

        BundleContextImpl.DEFAULT = new BundleContextImpl(this, "dd");

        // BundleManager初始化
        PluginManager.getInstance().getDefaultImpl(BundleManager.class).init(this);

        // Both lists are looked up only after every appendClass call and the BundleManager init
        // above; onAttachBaseContext on the next line and onCreate loop over them without a null
        // check, so they must be assigned here first.
        bundleApplications = ClassManager.getInstance().getPlugins(BundleApplication.class);
        lifecycles = ClassManager.getInstance().getPlugins(LifecyclePlugin.class);
        onAttachBaseContext(base);
    }

    /**
     * Notifies every LifecyclePlugin before any BundleApplication, using the lists gathered in
     * attachBaseContext; a subclass overriding this runs after those lists exist.
     */
    protected void onAttachBaseContext(Context base) {
        for (LifecyclePlugin lifecyclePlugin : lifecycles) {
            lifecyclePlugin.onAttachBaseApplication(base);
        }

        for (BundleApplication bundleApplication : bundleApplications) {
            bundleApplication.attachBaseApplication(base);
        }
    }

    /**
     * Counts activities started but not yet stopped; a rise from 0 to 1 means foreground and a
     * drop to 0 or below means background. Example: A starts (1, foreground), B starts (2), A
     * stops (1, nothing), B stops (0, background).
     */
    int mActivityCnt = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        //后台切换
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                mActivityCnt++;
                if (mActivityCnt == 1) {
                    Log.i("mock", "Enter Foreground");
                    for (LifecyclePlugin lifecyclePlugin : lifecycles) {
                        lifecyclePlugin.onEnterForeground();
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
                if (mActivityCnt <= 0) {
                    Log.i("mock", "Enter Background");
                    for (LifecyclePlugin lifecyclePlugin : lifecycles) {
                        lifecyclePlugin.onEnterBackground();
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

        // All LifecyclePlugin pre-create calls finish before any create call, and every lifecycle
        // plugin runs before the BundleApplication pre-create and create passes.
        for (LifecyclePlugin lifecyclePlugin : lifecycles) {
            lifecyclePlugin.onApplicationPreCreate(this);
        }
        for (LifecyclePlugin lifecyclePlugin : lifecycles) {
            lifecyclePlugin.onApplicationCreate(this);
        }

        for (BundleApplication bundleApplication : bundleApplications) {
            bundleApplication.onApplicationPreCreate(this);
        }

        for (BundleApplication bundleApplication : bundleApplications) {
            Log.e("demo", bundleApplication.getClass().getSimpleName() + " run application create");
            bundleApplication.onApplicationCreate(this);
        }
    }

}
