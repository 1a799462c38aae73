/*
 * Keeps one BundleContext per id in a static map and creates it on the first request. Each service
 * lookup is handed to ClassManager's getDefaultPlugin, so every getService call builds a new
 * instance of the first registered class that implements the requested interface.
 */
package com.dingtalk.mock.framework;

import android.app.Application;

import com.alibaba.android.dingtalk.bundle.BundleContext;
import com.alibaba.android.dingtalk.extension.service.IService;
import com.dingtalk.mock.ClassManager;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BundleContextImpl extends BundleContext {

    /**
     * Keyed by id only, so the Application passed in a later call with the same id is ignored.
     */
    private static HashMap<String, BundleContext> contextHashMap = new HashMap<>();

    public static BundleContext getContext(@NotNull Application context, @NotNull String id) {
        BundleContext bundleContext = contextHashMap.get(id);
        if (bundleContext == null) {
            bundleContext = new BundleContextImpl(context, id);
            contextHashMap.put(id, bundleContext);
        }
        return bundleContext;
    }

    public BundleContextImpl(@NotNull Application context, @NotNull String id) {
        super(context, id);
    }

    @Nullable
    @Override
    public <T extends IService> T getService(@NotNull Class<T> clazz) {
        // Returns null when no registered class implements clazz.
        return ClassManager.getInstance().getDefaultPlugin(clazz);
    }

    public static BundleContext DEFAULT;
}
