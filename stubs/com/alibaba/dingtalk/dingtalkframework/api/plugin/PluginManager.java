// Stand-in for the extension SDK type com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginManager; the maker's SDK is not served by any registry.
package com.alibaba.dingtalk.dingtalkframework.api.plugin;

import com.alibaba.dingtalk.dingtalkframework.api.DingTalkFramework;

public abstract class PluginManager {

    /**
     * The plugin manager of the current framework.
     */
    public static PluginManager getInstance() {
        return DingTalkFramework.getInstance().getPluginManager();
    }

    public abstract <T> T getPlugin(String absoluteBundleId, Class<T> interfaceType, boolean allowMock);

    public abstract <T> T getDefaultImpl(Class<T> interfaceType);

    public abstract boolean isEmptyImpl(Object impl);
}
