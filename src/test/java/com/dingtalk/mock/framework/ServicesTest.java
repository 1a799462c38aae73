/*
 * Exercises the extension services that the mock framework hands out for app id "dd", running
 * under Robolectric so that toasts, dialogs, logs, permissions and the main looper can be
 * inspected through shadows. Each test fetches a service through the typed helper, drives it, and
 * then checks the side effects recorded in EVENTS (from AppTestSupport) or held by the shadows.
 * The exact-list assertions rely on EVENTS being empty when each test starts. Work posted to the
 * main thread stays queued until idle() drains the looper, so tests call it after every step whose
 * effect is posted.
 */
package com.dingtalk.mock.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.android.dingtalk.extension.api.ApiCallback;
import com.alibaba.android.dingtalk.extension.api.ApiRequest;
import com.alibaba.android.dingtalk.extension.api.ApiResponse;
import com.alibaba.android.dingtalk.extension.service.DialogService;
import com.alibaba.android.dingtalk.extension.service.LogService;
import com.alibaba.android.dingtalk.extension.service.NativeApiService;
import com.alibaba.android.dingtalk.extension.service.NativeOpenServiceManager;
import com.alibaba.android.dingtalk.extension.service.OpenService;
import com.alibaba.android.dingtalk.extension.service.PermissionService;
import com.alibaba.android.dingtalk.extension.service.ThreadService;
import com.alibaba.android.dingtalk.extension.service.ToastService;
import com.dingtalk.mock.AppTestSupport;
import com.dingtalk.mock.ClassManager;
import com.dingtalk.mock.R;
import com.dingtalk.mock.TestPlugins;
import com.dingtalk.mock.framework.service.PermissionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class ServicesTest extends AppTestSupport {

    @SuppressWarnings("unchecked")
    private static <T extends OpenService> T service(Class<T> type) {
        return (T) NativeOpenServiceManager.getInstance().getService("dd", type);
    }

    private static void idle() {
        // Runs every task queued on the main looper on the test thread, so runnables posted to the
        // UI thread take effect before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void threadServiceRunsUiWorkOnMainAndOtherWorkOffIt() throws Exception {
        ThreadService threads = service(ThreadService.class);
        final Thread main = Thread.currentThread();
        // The count of 5 covers the two off-main runnables and the three single-executor steps.
        // The await below fails the test if they have not all finished within 5 seconds.
        final CountDownLatch done = new CountDownLatch(5);
        Runnable offMain = () -> {
            // Records true only when the runnable ran on a thread other than the test thread,
            // which Robolectric treats as the main thread.
            EVENTS.add("off main " + (Thread.currentThread() != main));
            done.countDown();
        };
        threads.runInIOExecutor(offMain);
        threads.runInComputeExecutor(offMain);
        // All three steps share one tag. The assertion below expects them in posting order, so one
        // tag's tasks must run one after another.
        for (final String step : Arrays.asList("1", "2", "3")) {
            threads.runInSingleExecutor("tag", () -> {
                EVENTS.add("single " + step);
                done.countDown();
            });
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The off-main entries may land anywhere among the single-executor ones. The snapshot
        // counts them and then removes them, which leaves only the ordered steps, for example
        // "single 1", "single 2", "single 3".
        List<String> events = new ArrayList<>(EVENTS);
        assertEquals(2, Collections.frequency(events, "off main true"));
        events.removeAll(Collections.singleton("off main true"));
        assertEquals(Arrays.asList("single 1", "single 2", "single 3"), events);

        // The UI runnable must be posted rather than run inline: it is absent before idle() and
        // present after it.
        threads.runInUIExecutor(() -> EVENTS.add("ui main " + (Thread.currentThread() == main)));
        assertFalse(EVENTS.contains("ui main true"));
        idle();
        assertTrue(EVENTS.contains("ui main true"));
    }

    @Test
    public void dialogServiceShowsAndHidesOnlyForLiveActivities() {
        DialogService dialogs = service(DialogService.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A non-cancelable progress dialog. safeShow posts the show, so the dialog is checked only
        // after idle().
        Dialog progress = dialogs.createProgressDialog(activity, false, "loading");
        dialogs.safeShow(activity, progress);
        idle();
        assertTrue(progress.isShowing());
        assertEquals("loading", shadowOf((ProgressDialog) progress).getMessage().toString());
        assertFalse(shadowOf(progress).isCancelable());

        AlertDialog alert = (AlertDialog) dialogs.createDialogBuilder(activity).setTitle("title").setMessage("message")
                .setPositiveButton("ok", (d, which) -> EVENTS.add("ok"))
                .setNegativeButton("no", (d, which) -> EVENTS.add("no"))
                .setCancelable(false).setOnCancelListener(d -> EVENTS.add("cancel")).create(null);
        alert.show();
        assertEquals("title", shadowOf(alert).getTitle());
        assertEquals("message", shadowOf(alert).getMessage());
        assertFalse(shadowOf(alert).isCancelable());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // setCancelable(false) only blocks cancelling by back press or an outside touch. A direct
        // cancel() still fires the cancel listener, so the expected order is ok, no, cancel.
        alert.cancel();
        idle();
        assertEquals(Arrays.asList("ok", "no", "cancel"), EVENTS);

        // Once the activity is finishing, safeHide leaves the earlier dialog showing and safeShow
        // does not show the new one.
        activity.finish();
        dialogs.safeHide(activity, progress);
        Dialog late = dialogs.createProgressDialog(activity, true, "late");
        dialogs.safeShow(activity, late);
        idle();
        assertTrue(progress.isShowing());
        assertFalse(late.isShowing());
        // Hiding through a different live activity does dismiss the dialog, so the liveness check
        // looks at the activity argument, not at the dialog's owner.
        dialogs.safeHide(Robolectric.buildActivity(Activity.class).setup().get(), progress);
        idle();
        assertFalse(progress.isShowing());
    }

    @Test
    public void logServiceWritesEveryLevelUnderTheTag() {
        LogService log = service(LogService.class);
        Throwable error = new Throwable();
        log.debug("plugin", "d");
        log.info("plugin", "i");
        log.warning("plugin", "w");
        log.warning("plugin", "w2", error);
        log.error("plugin", "e");
        log.error("plugin", "e2", error);
        // All six calls land under the tag passed as the name, two of them with a throwable.
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("plugin");
        assertEquals(6, items.size());
        String written = "";
        for (ShadowLog.LogItem item : items) {
            // Every level, debug and info included, is expected at Log.ERROR.
            assertEquals(Log.ERROR, item.type);
            written += item.msg;
        }
        // The messages are joined in call order: "d", "i", "w", "w2", "e", "e2".
        assertEquals("diww2ee2", written);
        // The last entry must carry the very Throwable object that was passed to error, not a copy
        // of it.
        assertSame(error, items.get(5).throwable);
    }

    @Test
    public void toastServiceShowsTheTextWithItsPrefixes() {
        ToastService toasts = service(ToastService.class);
        toasts.showToast("plain");
        assertEquals("plain", latestToast());
        // Only the variants that take a duration add the success or failure prefix. The
        // one-argument showSuccessToast below shows the text bare.
        toasts.showSuccessToast("done", Toast.LENGTH_LONG);
        assertEquals("成功：done", latestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        toasts.showFailToast("bad", Toast.LENGTH_SHORT);
        assertEquals("失败：bad", latestToast());
        toasts.showSuccessToast("no prefix");
        assertEquals("no prefix", latestToast());

        // The error toast uses the red_btn drawable as its view background, and the test checks it
        // by resource id.
        Utils.toastErr("error", Toast.LENGTH_SHORT);
        assertEquals("error", latestToast());
        assertEquals(R.drawable.red_btn, shadowOf(ShadowToast.getLatestToast().getView().getBackground()).getCreatedFromResId());
    }

    @Test
    public void permissionServiceGrantsOrAsksFirst() {
        PermissionService permissions = service(PermissionService.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionService.PermissionCallback callback = new PermissionService.PermissionCallback() {
            public void grant() {
                EVENTS.add("grant");
            }

            public void onDenied() {
                EVENTS.add("denied");
            }

            public void onNeverAsk() {
                EVENTS.add("never ask");
            }

            public void onException(String errorCode, String errorMessage) {
                EVENTS.add("exception " + errorMessage);
            }
        };
        // With a null activity the callback gets onException with the message "no top activity"
        // and never reaches grant.
        permissions.checkRequestPermissions(null, 1, "android.permission.CAMERA", callback);
        // Once CAMERA is granted on the shadow application, the next check calls grant() straight
        // away, with no dialog.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.CAMERA");
        permissions.checkRequestPermissions(activity, 2, "android.permission.CAMERA", callback);
        assertEquals(Arrays.asList("exception no top activity", "grant"), EVENTS);

        // CAMERA is already granted, but RECORD_AUDIO is not, so every pass of the loop still
        // finds the set incomplete and shows the request dialog.
        String[] missing = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
        int[] buttons = {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_POSITIVE};
        // Three clicks add only two events, "denied" and "never ask". The positive click leads to
        // a real permission request with code 3, and PermissionManager keeps the callback under
        // that code.
        for (int button : buttons) {
            permissions.checkRequestPermissions(activity, 3, missing, callback);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("请求访问权限", shadowOf(dialog).getMessage());
            dialog.getButton(button).performClick();
            idle();
        }
        assertEquals(Arrays.asList("exception no top activity", "grant", "denied", "never ask"), EVENTS);
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertSame(callback, PermissionManager.getInstance().getCallback(3));
    }

    @Test
    public void openApiServiceAnswersItsTwoApis() throws Exception {
        NativeApiService api = service(NativeApiService.class);
        // getUUID answers with a fixed value. getConfig answers with JSON whose port is the string
        // "8804", because assertEquals compares it with a String.
        assertEquals("a1b2c3d4", api.invoke(new ApiRequest("dd.device.getUUID", null)).getData());
        assertEquals("8804", new JSONObject(api.invoke(new ApiRequest("dd.exclusive.getConfig", null)).getData()).get("port"));
        // Any other API name gives an ERROR response with code 1001 and no data.
        ApiResponse other = api.invoke(new ApiRequest("dd.other", new JSONObject()));
        assertEquals(ApiResponse.Type.ERROR, other.getType());
        assertEquals(1001, other.getErrorCode());

        // The async path reports "ERROR 1001" through onSuccess even for getUUID, which the sync
        // path supports. It is checked without idle(), so the callback must run before invokeAsync
        // returns.
        api.invokeAsync(new ApiRequest("dd.device.getUUID", null), new ApiCallback<ApiResponse>() {
            public void onSuccess(ApiResponse result) {
                EVENTS.add(result.getType() + " " + result.getErrorCode());
            }

            public void onException(String errorCode, String errorMessage) {
                EVENTS.add("exception");
            }
        });
        assertEquals(Arrays.asList("ERROR 1001"), EVENTS);
        // Registering a new API is refused, so registerApi returns false.
        assertFalse(api.registerApi("dd.mine", MockApi.class));
    }

    @Test
    public void configCheckNamesOnlyTheUsersClasses() {
        // As the started app holds the list: the mock services, and ExtensionConfig lists none.
        ExtensionManager.getInstance().plugins.clear();
        // With no plugins, the check reports that no plugin list is configured.
        assertEquals("异常：未配置插件列表，请到ExtensionConfig.java中配置\n", ExtensionManager.getInstance().getConfigValidStr());
        // The test mutates the returned list, so getConfigValidStr must read this same list and
        // not a copy of it.
        List<Class> classes = ClassManager.getInstance().getClassList();
        classes.add(TestPlugins.Lifecycle.class);
        // A null result means the configuration passed: Lifecycle is a valid plugin class.
        assertNull(ExtensionManager.getInstance().getConfigValidStr());
        classes.add(TestPlugins.SecondAuth.class);
        // Adding SecondAuth, which lacks @RegisterPlugin, gives an error line that names it by its
        // simple class name.
        assertEquals("错误：SecondAuth 需添加注解@RegisterPlugin\n", ExtensionManager.getInstance().getConfigValidStr());
    }
}
