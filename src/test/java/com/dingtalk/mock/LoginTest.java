/*
 * Follows login and logout end to end with the Lifecycle and Auth test plugins. The launcher opens
 * login while logged out. A login sets is_login and tells the lifecycle plugins, logout from
 * settings clears it and reopens login, and the auth plugin can refuse or terminate. MockLogin
 * answers from other threads, so the tests poll with waitFor rather than asserting right after the
 * click.
 */
package com.dingtalk.mock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.dingtalk.extension.api.ApiCallback;
import com.dingtalk.mock.activity.LauncherHomeActivity;
import com.dingtalk.mock.framework.FilePreference;
import com.dingtalk.mock.user.LoginActivity;
import com.dingtalk.mock.user.LoginAuthExtensions;
import com.dingtalk.mock.user.MockLogin;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTestSupport {

    @BeforeClass
    public static void configurePlugins() {
        ExtensionConfig.plugins = new Class[]{TestPlugins.Lifecycle.class, TestPlugins.Auth.class};
    }

    @Before
    public void accept() {
        // answer is static and persists across tests, so each test starts from accepting, where
        // null means success.
        TestPlugins.Auth.answer = null;
    }

    private static LoginActivity loginWith(String mobile) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_mobile)).setText(mobile);
        click(screen.findViewById(R.id.btn_login));
        return screen;
    }

    @Test
    public void launcherOpensLoginAndAMobileNumberLogsIn() throws Exception {
        Activity launcher = Robolectric.buildActivity(LauncherHomeActivity.class).setup().get();
        // This test writes no is_login first, and the launcher starts LoginActivity.
        Intent opened = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());

        final LoginActivity screen = loginWith("13800000000");
        // Waits for both the finish posted with runOnUiThread and the lifecycle plugin's onLogin;
        // waitFor idles the main looper so that the posted finish runs.
        waitFor(() -> screen.isFinishing() && EVENTS.contains("login"));
        assertTrue(FilePreference.getValue("is_login", false));
        // The success toast includes the mobile number that was typed.
        assertEquals("Login Success 13800000000", latestToast());
    }

    @Test
    public void logoutFromSettingsOpensLoginAgain() throws Exception {
        FilePreference.setValue("is_login", true);
        final Activity launcher = Robolectric.buildActivity(LauncherHomeActivity.class).setup().get();
        // Logged in, so the launcher starts nothing.
        assertNull(shadowOf(launcher).getNextStartedActivity());

        click(launcher.findViewById(R.id.tab_settings));
        click(launcher.findViewById(R.id.btn_logout));
        // Uses peek rather than get, so the intent is still there for the assertion below.
        waitFor(() -> shadowOf(launcher).peekNextStartedActivity() != null && EVENTS.contains("logout"));
        assertEquals(LoginActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertFalse(MockLogin.isLoginOK());
        assertEquals("Logout Success", latestToast());
    }

    @Test
    public void authPluginDecides() throws Exception {
        TestPlugins.Auth.answer = "42";
        final LoginActivity refused = loginWith("1");
        // "42" is not the terminate code, so it is handled as an ordinary error: the toast shows
        // the plugin's message, the screen stays open and no login event fires.
        waitFor(() -> "refused 1".equals(latestToast()));
        assertFalse(refused.isFinishing());
        assertFalse(MockLogin.isLoginOK());
        assertFalse(EVENTS.contains("login"));

        TestPlugins.Auth.answer = LoginAuthExtensions.TERMINATE_CODE;
        final LoginActivity terminated = loginWith("2");
        // The terminate code makes the screen call finishAffinity, which marks it as finishing;
        // the user stays logged out.
        waitFor(terminated::isFinishing);
        assertFalse(MockLogin.isLoginOK());
    }

    @Test
    public void noAuthPluginSucceedsAndTwoFail() {
        List<Class> classes = ClassManager.getInstance().getClassList();
        // With no auth plugin registered, auth succeeds.
        classes.remove(TestPlugins.Auth.class);
        assertEquals("success", auth());

        classes.add(TestPlugins.Auth.class);
        // With two auth plugins registered, auth reports code "0" first, before either plugin
        // could answer success.
        classes.add(TestPlugins.SecondAuth.class);
        assertEquals("0", auth());
    }

    private static String auth() {
        // The callback runs synchronously in this case, so the list already holds the answer when
        // it is read; an empty list would throw.
        final List<String> answer = new ArrayList<>();
        LoginAuthExtensions.INSTANCE.auth("1", new ApiCallback<Void>() {
            public void onSuccess(Void result) {
                answer.add("success");
            }

            public void onException(String errorCode, String errorMessage) {
                answer.add(errorCode);
            }
        });
        return answer.get(0);
    }
}
