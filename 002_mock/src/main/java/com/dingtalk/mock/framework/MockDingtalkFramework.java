package com.dingtalk.mock.framework;

import android.app.Application;

import com.alibaba.dingtalk.dingtalkframework.api.DingTalkFramework;
import com.alibaba.dingtalk.dingtalkframework.api.condition.ConditionFunctionCommander;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginManager;
import com.alibaba.dingtalk.dingtalkframework.api.promise.PromiseManager;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotManager;
import com.dingtalk.mock.ClassManager;

/**
 * Only default plugin lookup does anything. Every other accessor returns null or false.
 */
public class MockDingtalkFramework extends DingTalkFramework {
    @Override
    public Application getApplication() {
        return null;
    }

    @Override
    public boolean isStrictMode() {
        return false;
    }

    @Override
    public PluginManager getPluginManager() {
        // A new PluginManager is created on each call.
        return new PluginManager() {
            @Override
            public <T> T getPlugin(String s, Class<T> aClass, boolean b) {
                // Lookup by name is not supported and always returns null.
                return null;
            }

            @Override
            public <T> T getDefaultImpl(Class<T> aClass) {
                // Returns null before ClassManager dereferences the class for each registered
                // entry.
                if (aClass == null) {
                    return null;
                }

                return ClassManager.getInstance().getDefaultPlugin(aClass);
            }

            @Override
            public boolean isEmptyImpl(Object obj) {
                // Never treats an implementation as empty.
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
    public ConditionFunctionCommander getGlobalConditionFunctionCommander() {
        return null;
    }
}
