package com.dingtalk.mock.framework;

import android.support.annotation.NonNull;

import com.alibaba.android.dingtalk.extension.plugin.JsServicePlugin;
import com.alibaba.android.dingtalk.extension.plugin.LifecyclePlugin;
import com.alibaba.android.dingtalk.extension.plugin.OpenPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.dingtalk.mock.ClassManager;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton created lazily through the Holder class on the first getInstance call.
 */
public class ExtensionManager {

    List<OpenPlugin> plugins = new ArrayList<>();


    private ExtensionManager() {

    }

    static class Holder {
        static ExtensionManager instance = new ExtensionManager();
    }

    public static ExtensionManager getInstance() {
        return Holder.instance;
    }

    /**
     * A non-empty list marks the work as done. If no registered class is an OpenPlugin, the list
     * stays empty, and every call rescans and re-instantiates all classes. Every registered class
     * is instantiated, not only plugins.
     */
    private synchronized void initPlugins() {
        if (plugins.size() > 0) {
            return;
        }
        List<Class> classList = ClassManager.getInstance().getClassList();
        for (Class clazz : classList) {
            if (clazz != null) {
                try {
                    Object obj = clazz.newInstance();
                    if (obj instanceof OpenPlugin) {
                        plugins.add((OpenPlugin) obj);
                    }
                    // JS modules are initialized here even for objects not kept in plugins.
                    if (obj instanceof JsServicePlugin) {
                        ((JsServicePlugin) obj).initJsModules();
                        ((JsServicePlugin) obj).initJsSubjects();
                    }
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @NonNull
    public List<LifecyclePlugin> getLifecyclePlugins() {
        // Filters the cached instances and builds a new list on every call.
        initPlugins();

        ArrayList<LifecyclePlugin> list = new ArrayList<>();
        for (OpenPlugin plugin : plugins) {
            if (plugin instanceof LifecyclePlugin) {
                list.add((LifecyclePlugin) plugin);
            }
        }
        return list;
    }

    @NonNull
    public List<JsServicePlugin> getJsServicePlugins() {

        // Unlike the other getters, this creates new instances on every call and initializes their
        // JS modules and subjects again. It does not use the cached plugins.
        List<JsServicePlugin> list = ClassManager.getInstance().getPlugins(JsServicePlugin.class);
        if (list != null)
            for (JsServicePlugin item : list) {
                item.initJsModules();
                item.initJsSubjects();
            }
        return list;
    }


    public List<OpenPlugin> getAllPlugins() {
        initPlugins();
        // A copy, so callers cannot change the cached list.
        ArrayList<OpenPlugin> list = new ArrayList<>(plugins);
        return list;
    }


    /**
     * 配置是否有效的说明
     *
     * @return 有问题时返回问题说明，否则返回 null
     */
    public String getConfigValidStr() {
        // Returns null when the configuration is valid. Otherwise one line for each class lacking
        // @RegisterPlugin, plus one line if no OpenPlugin was found.
        StringBuilder builder = new StringBuilder();

        List<Class> classList = ClassManager.getInstance().getClassList();
        for (Class clazz : classList) {
            if (clazz != null) {
                try {
                    Annotation annotation = clazz.getAnnotation(RegisterPlugin.class);
                    if (annotation == null) {
                        builder.append("错误：" + clazz.getSimpleName() + " 需添加注解@RegisterPlugin").append("\n");

                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

            }
        }


        // Also triggers initPlugins, which instantiates every registered class.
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
