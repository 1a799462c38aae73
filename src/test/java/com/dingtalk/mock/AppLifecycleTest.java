/*
 * Checks the startup order MockApplication gives registered plugins, the foreground and background
 * signals derived from started activities, and that service lookups through the framework
 * singletons return the mock implementations. The plugin list is assigned once per class, before
 * Robolectric builds the application. Every test here therefore starts with the Lifecycle and
 * Bundle test plugins registered.
 */
package com.dingtalk.mock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.dingtalk.bundle.BundleManager;
import com.alibaba.android.dingtalk.extension.service.LogService;
import com.alibaba.android.dingtalk.extension.service.NativeOpenServiceManager;
import com.alibaba.android.dingtalk.extension.service.OpenService;
import com.alibaba.android.dingtalk.extension.service.ThreadService;
import com.alibaba.android.dingtalk.extension.service.ToastService;
import com.alibaba.android.dingtalk.extension.slot.ExtensionJsBridgeService;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginManager;
import com.dingtalk.mock.framework.BundleContextImpl;
import com.dingtalk.mock.framework.BundleManagerImpl;
import com.dingtalk.mock.framework.service.MockJsService;
import com.dingtalk.mock.framework.service.MockLogService;
import com.dingtalk.mock.framework.service.MockThreadService;
import com.dingtalk.mock.framework.service.MockToastService;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AppLifecycleTest extends AppTestSupport {

    @BeforeClass
    public static void configurePlugins() {
        // Has to run before the first test creates the application, because MockApplication reads
        // this list at startup. AppTestSupport empties ClassManager after each test.
        ExtensionConfig.plugins = new Class[]{TestPlugins.Lifecycle.class, TestPlugins.Bundle.class};
    }

    @Test
    public void startTellsPluginsAttachThenPreCreateThenCreate() {
        // All attach calls come first, in list order. Then each plugin gets pre-create and create
        // together before the next plugin's. The lifecycle plugin already sees
        // BundleContextImpl.DEFAULT set during attach.
        assertEquals(Arrays.asList("lifecycle attach, default context true", "bundle attach",
                "lifecycle pre-create", "lifecycle create", "bundle pre-create", "bundle create"), EVENTS);
    }

    @Test
    public void foregroundOnFirstStartAndBackgroundOnLastStopOnly() {
        // Drops the startup events so that only visibility changes remain.
        EVENTS.clear();
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create().start();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create().start();
        // Stopping one of two started activities still leaves one visible. The started count goes
        // 0→1 (foreground), 1→2, 2→1 and finally 1→0, and only that last step reports background.
        first.stop();
        assertEquals(Arrays.asList("foreground"), EVENTS);
        second.stop();
        assertEquals(Arrays.asList("foreground", "background"), EVENTS);
    }

    @Test
    public void pluginsReachTheMockServicesThroughEachLookup() {
        NativeOpenServiceManager services = NativeOpenServiceManager.getInstance();
        // The scope argument ("dd" or "other") does not change the result: the same
        // MockThreadService object comes back. An interface with no mock registered gives null.
        OpenService thread = services.getService("dd", ThreadService.class);
        assertTrue(thread instanceof MockThreadService);
        assertSame(thread, NativeOpenServiceManager.getInstance().getService("other", ThreadService.class));
        assertNull(services.getService("dd", OpenService.class));

        BundleManager bundles = BundleManager.getInstance();
        assertTrue(bundles instanceof BundleManagerImpl);
        // BundleManager.getInstance and the PluginManager default implementation must be one and
        // the same object.
        assertSame(bundles, PluginManager.getInstance().getDefaultImpl(BundleManager.class));
        assertTrue(bundles.getService("b", LogService.class) instanceof MockLogService);
        // Bundle contexts are cached per id. Repeated lookups of "a" return one object, and a
        // different id returns another.
        assertSame(bundles.getBundleContext("a"), bundles.getBundleContext("a"));
        assertNotSame(bundles.getBundleContext("a"), bundles.getBundleContext("b"));
        // Both permission overloads report the CAMERA permission as granted for bundle "a".
        assertTrue(bundles.hasAndroidPermission("a", "android.permission.CAMERA"));
        assertTrue(bundles.hasAndroidPermission("a", new String[]{"android.permission.CAMERA"}));

        assertNotNull(BundleContextImpl.DEFAULT);
        assertTrue(BundleContextImpl.DEFAULT.getService(ToastService.class) instanceof MockToastService);
        // buildInstance returns the mock bridge that JsTestScreenTest drives.
        assertTrue(ExtensionJsBridgeService.buildInstance() instanceof MockJsService);
    }
}
