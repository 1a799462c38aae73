/*
 * Builds and caches the host's OpenPlugin instances by instantiating every class ClassManager
 * lists, and hands out filtered views of that cache. initPlugins runs lazily from the getters.
 * getConfigValidStr checks the same class list for the RegisterPlugin annotation and reports an
 * empty plugin cache. getJsServicePlugins works apart from the cache: it asks ClassManager
 * directly and re-runs JS initialisation on each call.
 */
package com.dingtalk.mock.framework;

import android.support.annotation.NonNull;

import com.alibaba.android.dingtalk.extension.plugin.HomeLifecyclePlugin;
import com.alibaba.android.dingtalk.extension.plugin.JsServicePlugin;
import com.alibaba.android.dingtalk.extension.plugin.LifecyclePlugin;
import com.alibaba.android.dingtalk.extension.plugin.OpenPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.dingtalk.mock.ClassManager;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

public class ExtensionManager {
    /**
     * Filled by initPlugins; a non-empty list is what marks initialisation as done.
     */
    List<OpenPlugin> plugins = new ArrayList<>();

    private ExtensionManager() {
    }

    /**
     * Lazy holder: the singleton is created the first time getInstance touches this class.
     */
    static class Holder {
        static ExtensionManager instance = new ExtensionManager();
    }

    public static ExtensionManager getInstance() {
        return Holder.instance;
    }

    /**
     * Synchronized so that concurrent getters build the list only once. If no listed class is an
     * OpenPlugin, the list stays empty, so the full instantiation pass repeats on the next call.
     */
    private synchronized void initPlugins() {
        if (plugins.size() > 0) {
            return;
        }
        for (Class<?> cls : ClassManager.getInstance().getClassList()) {
            if (cls == null) {
                continue;
            }
            try {
                // Each class needs an accessible no-arg constructor; instantiation and access
                // failures are printed, that class is skipped, and the loop goes on with the rest.
                Object object = cls.newInstance();
                if (object instanceof OpenPlugin) {
                    plugins.add((OpenPlugin) object);
                }
                // JS modules and subjects are set up here for any JsServicePlugin, even one that
                // is not an OpenPlugin and so is not cached.
                if (object instanceof JsServicePlugin) {
                    ((JsServicePlugin) object).initJsModules();
                    ((JsServicePlugin) object).initJsSubjects();
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    public List<LifecyclePlugin> getLifecyclePlugins() {
        initPlugins();
        List<LifecyclePlugin> lifecyclePlugins = new ArrayList<>();
        for (OpenPlugin plugin : plugins) {
            if (plugin instanceof LifecyclePlugin) {
                lifecyclePlugins.add((LifecyclePlugin) plugin);
            }
        }
        return lifecyclePlugins;
    }

    @NonNull
    public List<JsServicePlugin> getJsServicePlugins() {
        // Unlike the other getters, this does not use the cached plugins, and initJsModules and
        // initJsSubjects run again on every call.
        List<JsServicePlugin> servicePlugins = ClassManager.getInstance().getPlugins(JsServicePlugin.class);
        if (servicePlugins != null) {
            for (JsServicePlugin jsServicePlugin : servicePlugins) {
                jsServicePlugin.initJsModules();

                jsServicePlugin.initJsSubjects();
            }
        }
        return servicePlugins;
    }

    @NonNull
    public List<HomeLifecyclePlugin> getHomeLifePlugins() {
        initPlugins();
        List<HomeLifecyclePlugin> plugins = new ArrayList<>();
        for (OpenPlugin item : this.plugins) {
            if (item instanceof HomeLifecyclePlugin) {
                plugins.add((HomeLifecyclePlugin) item);
            }
        }
        return plugins;
    }

    public List<OpenPlugin> getAllPlugins() {
        initPlugins();
        // Returns a copy, so callers can change it without touching the cache.
        return new ArrayList<>(this.plugins);
    }

    public String getConfigValidStr() {
        StringBuilder builder = new StringBuilder();
        for (Class<?> cls : ClassManager.getInstance().getClassList()) {
            if (cls == null) {
                continue;
            }
            try {
                Annotation annotation = cls.getAnnotation(RegisterPlugin.class);
                if (annotation == null) {
                    builder.append("错误：" + cls.getSimpleName() + " 需添加注解@RegisterPlugin").append("\n");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // This also triggers initPlugins, so the validity check instantiates the plugins if that
        // has not happened yet.
        List<OpenPlugin> plugins = getAllPlugins();
        if (plugins.size() == 0) {
            builder.append("异常：未配置插件列表，请到ExtensionConfig.java中配置").append("\n");
        }
        if (builder.length() > 0) {
            return builder.toString();
        }
        return null;
    }
}
