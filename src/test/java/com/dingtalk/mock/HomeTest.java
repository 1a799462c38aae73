/*
 * Drives the launcher as a logged-in user: the grid opens the About and JS test screens, the tabs
 * swap fragments, and the home plugin's wrapper starts activities for results within limits.
 * @Before marks the login in FilePreference before setup, so the launcher does not open the login
 * screen. The Home test plugin keeps the wrapper it receives in onCreate, so tests reach it
 * through the static field.
 */
package com.dingtalk.mock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.android.dingtalk.extension.plugin.IExtensionWrapperActivity;
import com.dingtalk.mock.activity.LauncherHomeActivity;
import com.dingtalk.mock.activity.WrapperActivity;
import com.dingtalk.mock.activity.about.AboutActivity;
import com.dingtalk.mock.activity.home.HomeFragment;
import com.dingtalk.mock.activity.settings.SettingsFragment;
import com.dingtalk.mock.framework.FilePreference;
import com.dingtalk.mock.js.JsTestActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class HomeTest extends AppTestSupport {
    private LauncherHomeActivity launcher;

    @BeforeClass
    public static void configurePlugins() {
        // Only the Home plugin is registered, so its static wrapper field refers to this test's
        // launcher.
        ExtensionConfig.plugins = new Class[]{TestPlugins.Home.class};
    }

    @Before
    public void openLauncherLoggedIn() {
        // Has to be written before the launcher is built. LoginTest shows that without it, the
        // launcher's first started activity is the login screen.
        FilePreference.setValue("is_login", true);
        // setup runs create, start and resume, so the home plugin has its wrapper before any test
        // body runs.
        launcher = Robolectric.buildActivity(LauncherHomeActivity.class).setup().get();
    }

    private Intent tapGridItem(int position) {
        RecyclerView grid = launcher.findViewById(R.id.grid_view);
        // View holders exist only for laid-out positions; positions 0 and 1 are laid out after
        // setup.
        click(grid.findViewHolderForAdapterPosition(position).itemView);
        // getNextStartedActivity consumes the intent, so each tap's intent has to be read before
        // the next tap.
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void gridItemsOpenAboutAndJsTest() {
        // Grid order is fixed by the launcher: position 0 opens About and position 1 opens the JS
        // test screen.
        assertEquals(AboutActivity.class.getName(), tapGridItem(0).getComponent().getClassName());
        assertEquals(JsTestActivity.class.getName(), tapGridItem(1).getComponent().getClassName());
    }

    @Test
    public void tabsSwitchFragments() {
        click(launcher.findViewById(R.id.tab_settings));
        assertTrue(launcher.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SettingsFragment);
        click(launcher.findViewById(R.id.tab_home));
        assertTrue(launcher.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);
    }

    @Test
    public void homePluginStartsActivitiesAndGetsTheirResults() {
        IExtensionWrapperActivity wrapper = TestPlugins.Home.wrapper;
        // The wrapper handed to the plugin wraps this very launcher, exposed through
        // WrapperActivity.activity.
        assertSame(launcher, ((WrapperActivity) wrapper).activity);
        // Request code 5 lies inside the accepted range of 1 to 99.
        wrapper.startActivityForResult("app", wrapper.createIntent(AboutActivity.class), 5);

        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(5, started.requestCode);
        // RESULT_OK is -1, so the launcher forwards this result to the home plugin as "home result
        // 5 -1".
        shadowOf(launcher).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertEquals(Arrays.asList("home result 5 -1"), EVENTS);
    }

    @Test
    public void wrapperRefusesCodesOutside1To99AndFinishedActivities() {
        IExtensionWrapperActivity wrapper = TestPlugins.Home.wrapper;
        Intent intent = wrapper.createIntent(AboutActivity.class);
        // Codes 0 and 100 lie just outside 1 to 99, so neither call starts anything, including the
        // four-argument overload.
        wrapper.startActivityForResult("app", intent, 0);
        wrapper.startActivityForResult("app", intent, 100, null);
        assertNull(shadowOf(launcher).getNextStartedActivity());

        // Once the launcher is finishing, the wrapper reports itself inactive and drops both plain
        // starts and starts for a result, even with the valid code 5.
        launcher.finish();
        assertFalse(wrapper.isActivityActive());
        wrapper.startActivity(intent);
        wrapper.startActivityForResult("app", intent, 5);
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void aboutShowsTheStepsAndClosesOnItsArrow() {
        AppCompatActivity about = Robolectric.buildActivity(AboutActivity.class, tapGridItem(0)).setup().get();
        String text = ((TextView) about.findViewById(R.id.text_about)).getText().toString();
        // The About text has to contain all three steps.
        assertTrue(text.contains("步骤：拷贝Bundle SDK") && text.contains("步骤：修复编译问题") && text.contains("步骤：调试JSAPI"));

        Toolbar toolbar = about.findViewById(R.id.toolbar);
        // The navigation arrow is found by type among the toolbar's children, and every
        // ImageButton there is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                click(child);
            }
        }
        assertTrue(about.isFinishing());
    }
}
