/*
 * Supplies a minimal DingTalkFramework for the mock host. Strict mode is off, and plugin lookup by
 * bundle id always yields null. Default implementations come from one shared BundleManagerImpl or
 * from ClassManager. The slot, promise, application and condition accessors return null.
 */
package com.dingtalk.mock.framework;

import android.app.Application;

import com.alibaba.android.dingtalk.bundle.BundleManager;
import com.alibaba.dingtalk.dingtalkframework.api.DingTalkFramework;
import com.alibaba.dingtalk.dingtalkframework.api.condition.ConditionFunctionCommander;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginManager;
import com.alibaba.dingtalk.dingtalkframework.api.promise.PromiseManager;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotManager;
import com.dingtalk.mock.ClassManager;

public class MockDingtalkFramework extends DingTalkFramework {

    public MockDingtalkFramework() {
        super();
    }

    @Override
    public boolean isStrictMode() {
        return false;
    }

    @Override
    public PluginManager getPluginManager() {
        // A new anonymous manager is returned on each call; it holds no state of its own, so every
        // instance answers the same way.
        return new PluginManager() {
            @Override
            public <T> T getPlugin(String absoluteBundleId, Class<T> interfaceType, boolean allowMock) {
                return null;
            }

            @Override
            public <T> T getDefaultImpl(Class<T> interfaceType) {
                if (interfaceType == null) {
                    return null;
                }
                // BundleManager requests always get the same static instance, so repeated lookups
                // and its init share state.
                if (interfaceType == BundleManager.class) {
                    return (T) bundleManager;
                }
                return ClassManager.getInstance().getDefaultPlugin(interfaceType);
            }

            @Override
            public boolean isEmptyImpl(Object impl) {
                return false;
            }
        };
    }


    @Override
    public SlotManager getSlotManager() {
        return null;
    }

    @Override
    public PromiseManager getPromiseManager() {
        return null;
    }


    @Override
    public Application getApplication() {
        return null;
    }

    @Override
    public ConditionFunctionCommander getGlobalConditionFunctionCommander() {
        return null;
    }


    /**
     * Created when this class is first initialised and shared by all framework and plugin manager
     * instances.
     */
    static BundleManager bundleManager = new BundleManagerImpl();

}
