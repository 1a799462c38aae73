// Stand-in for the extension SDK type com.alibaba.dingtalk.dingtalkframework.api.DingTalkFramework; the maker's SDK is not served by any registry.
package com.alibaba.dingtalk.dingtalkframework.api;

import android.app.Application;
import com.alibaba.dingtalk.dingtalkframework.api.condition.ConditionFunctionCommander;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginManager;
import com.alibaba.dingtalk.dingtalkframework.api.promise.PromiseManager;
import com.alibaba.dingtalk.dingtalkframework.api.slot.SlotManager;

/**
 * The process's framework: each new instance replaces the one getInstance returns.
 */
public abstract class DingTalkFramework {
    private static DingTalkFramework instance;

    public DingTalkFramework() {
        instance = this;
    }

    public static DingTalkFramework getInstance() {
        return instance;
    }

    public abstract Application getApplication();

    public abstract boolean isStrictMode();

    public abstract PluginManager getPluginManager();

    public abstract SlotManager getSlotManager();

    public abstract PromiseManager getPromiseManager();

    public abstract ConditionFunctionCommander getGlobalConditionFunctionCommander();
}
