/*
 * Caches one BundleContext per bundle id, looks up services through ClassManager, and answers
 * every permission check with true. init must run first, because getBundleContext uses the stored
 * application.
 */
package com.dingtalk.mock.framework

import android.app.Application

import com.alibaba.android.dingtalk.bundle.BundleManager
import com.alibaba.android.dingtalk.bundle.base.BundleContext
import com.alibaba.android.dingtalk.extension.service.IService
import com.dingtalk.mock.ClassManager

import java.util.concurrent.ConcurrentHashMap

class BundleManagerImpl : BundleManager() {
    var application: Application? = null
    val bundleContextMap = ConcurrentHashMap<String, BundleContext>()
    override fun init(context: Application) {
        application = context
    }

    /**
     * The first request for an id creates and stores a context, and later requests return that
     * same instance.
     */
    override fun getBundleContext(bundleId: String): BundleContext {
        var bundleContext = bundleContextMap[bundleId]
        if (bundleContext == null) {
            bundleContext = BundleContext(application!!, bundleId)
            bundleContextMap[bundleId] = bundleContext
        }
        return bundleContext
    }

    /**
     * bundleId is ignored, so every bundle gets the default plugin for serviceClass.
     */
    override fun <T : IService> getService(bundleId: String, serviceClass: Class<T>): T? {
        return ClassManager.getInstance().getDefaultPlugin(serviceClass)
    }

    /**
     * Both overloads return true for any bundle and permission.
     */
    override fun hasAndroidPermission(bundleId: String, permissions: Array<String>): Boolean {
        return true
    }

    override fun hasAndroidPermission(bundleId: String, permission: String): Boolean {
        return true
    }
}
