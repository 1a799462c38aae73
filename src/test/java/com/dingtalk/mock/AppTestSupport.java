/*
 * Shared Robolectric helpers. EVENTS collects plugin calls across threads. The helpers drain the
 * main looper so that posted work, such as runOnUiThread calls from background callbacks, has run
 * before assertions.
 */
package com.dingtalk.mock;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the app's tests. Robolectric makes the manifest's MockApplication for every test, and it
 * appends ExtensionConfig's classes and the mock services to the process-wide ClassManager, so
 * the list is emptied after each test. Test plugins write what they are told to EVENTS.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    /**
     * Synchronized because plugins append from background threads while the test thread reads. It
     * is static, so it outlives each test unless cleared.
     */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    @After
    public void forgetRegisteredClasses() {
        // Without this, the next test's MockApplication would append the same classes again, and
        // each plugin would be registered twice.
        ClassManager.getInstance().getClassList().clear();
        EVENTS.clear();
    }

    /**
     * Runs the main looper until the condition holds: login, logout and the IO executor answer from
     * other threads.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is five seconds. Each round idles the main looper and then sleeps 20 ms, so
        // there are at most about 250 rounds before the timeout assertion fails.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    public static String latestToast() {
        // Idling first lets toasts posted to the main looper appear before the latest one is read.
        // The text comes from tv_message in the toast's view, and null means no toast has been
        // shown yet.
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_message)).getText().toString();
    }

    public static void click(View view) {
        view.performClick();
        // Idles so that handlers posted by the click have run before the caller checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
