/*
 * Exercises the JS test screen and the mock JS bridge against the Js test plugin, which offers
 * demo.echo, demo.fail and the demo.clock subject. Each test builds the screen fresh. Some tests
 * edit ClassManager's list after the application has started, so only a screen or bridge built
 * afterwards sees the changed plugin set. AppTestSupport clears that list after each test.
 */
package com.dingtalk.mock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.dingtalk.extension.js.JsCallback;
import com.alibaba.android.dingtalk.extension.js.JsRequest;
import com.alibaba.android.dingtalk.extension.plugin.JsServicePlugin;
import com.alibaba.android.dingtalk.extension.slot.ExtensionJsBridgeService;
import com.dingtalk.mock.js.JsTestActivity;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class JsTestScreenTest extends AppTestSupport {

    @BeforeClass
    public static void configurePlugins() {
        ExtensionConfig.plugins = new Class[]{TestPlugins.Js.class};
    }

    private static JsTestActivity open() {
        return Robolectric.buildActivity(JsTestActivity.class).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void moduleModeRunsTheChosenApiWithItsDefaults() {
        JsTestActivity screen = open();
        // With a single bundle registered, the first supported API is preselected. Its default
        // parameters are filled in from the bundle's jsapi.json data.
        assertEquals("demo.echo", text(screen, R.id.btn_select_api));
        assertEquals("{\"text\":\"hi\"}", text(screen, R.id.param_view));
        click(screen.findViewById(R.id.btn_run_jsapi));
        String result = text(screen, R.id.result_view);
        // The success text echoes the request, because demo.echo answers with its own request
        // data, which includes the api field.
        assertTrue(result, result.startsWith("执行成功") && result.contains("\"api\":\"demo.echo\"") && result.contains("\"text\":\"hi\""));

        click(screen.findViewById(R.id.btn_h5_code));
        String code = shadowOf(latestDialog()).getMessage().toString();
        // The H5 code dialog shows the same call as JavaScript, with the api and the parameter
        // written as literals.
        assertTrue(code, code.contains("api:'demo.echo'") && code.contains("text: 'hi'"));

        click(screen.findViewById(R.id.btn_select_api));
        // Item 1 of the picker is demo.fail, the second entry of getSupportApiList. Picking it
        // swaps in that API's parameters.
        shadowOf(latestDialog()).clickOnItem(1);
        assertEquals("demo.fail", text(screen, R.id.btn_select_api));
        assertEquals("{\"n\":1}", text(screen, R.id.param_view));
        click(screen.findViewById(R.id.btn_run_jsapi));
        assertTrue(text(screen, R.id.result_view).startsWith("执行失败"));
        // The failure also raises JsResultChecker's error toast, so this screen runs its checks
        // with toasts on.
        assertEquals("demo.fail 执行失败", latestToast());
    }

    @Test
    public void subjectModeShowsWhatTheSubjectSends() {
        JsTestActivity screen = open();
        // Subject mode relabels the run button and preselects the plugin's only subject.
        click(screen.findViewById(R.id.btn_test_subject));
        assertEquals("监听", text(screen, R.id.btn_run_jsapi));
        assertEquals("demo.clock", text(screen, R.id.btn_select_api));
        click(screen.findViewById(R.id.btn_run_jsapi));
        // The subject answers with the app id from the request, so the screen sends the plugin's
        // app id, demo.app.
        assertTrue(text(screen, R.id.result_view).contains("tick for demo.app"));
    }

    @Test
    public void withSeveralBundlesTheChosenOneIsSetUp() {
        // Appended after startup, so only screens built from here on see two bundles; the screen
        // then opens a bundle picker before anything else.
        ClassManager.getInstance().appendClass(TestPlugins.OtherJs.class);
        JsTestActivity screen = open();
        // Bundles are listed in registration order.
        assertArrayEquals(new CharSequence[]{"demo.bundle", "other.bundle"}, shadowOf(latestDialog()).getItems());
        shadowOf(latestDialog()).clickOnItem(0);
        // The chosen bundle id is appended to the title.
        assertEquals("JS 测试 : demo.bundle", screen.getTitle().toString());
        click(screen.findViewById(R.id.btn_run_jsapi));
        assertTrue(text(screen, R.id.result_view).startsWith("执行成功"));
    }

    @Test
    public void errorsAreShown() {
        JsTestActivity screen = open();
        ((EditText) screen.findViewById(R.id.param_view)).setText("not json");
        click(screen.findViewById(R.id.btn_run_jsapi));
        assertTrue(text(screen, R.id.result_view).contains("执行发生了异常"));

        List<Class> classes = ClassManager.getInstance().getClassList();
        // Replacing the plugin in place keeps its position. EmptyJs offers no API, so nothing is
        // preselected and a run only toasts a prompt.
        classes.set(classes.indexOf(TestPlugins.Js.class), TestPlugins.EmptyJs.class);
        click(open().findViewById(R.id.btn_run_jsapi));
        assertEquals("请先选择一个你要测试的 JsApi", latestToast());

        classes.set(classes.indexOf(TestPlugins.EmptyJs.class), TestPlugins.OtherJs.class);
        // OtherJs has no jsapi.json data, so the screen shows a warning that names its bundle id.
        assertEquals("警告：jsapi.json未配置[other.bundle]的Mock数据", text(open(), R.id.text_alert));

        classes.remove(TestPlugins.OtherJs.class);
        // With no JS plugin left, the screen shows an error alert instead.
        assertEquals("错误：ExtensionConfig中未配置可用的JsServiePlugin，请确认", text(open(), R.id.text_alert));
    }

    @Test
    public void bridgeRoutesByBundleAppSubjectAndRequestCode() throws Exception {
        ClassManager.getInstance().appendClass(TestPlugins.OtherJs.class);
        // Built after OtherJs is appended, so the bridge knows both bundles.
        ExtensionJsBridgeService bridge = ExtensionJsBridgeService.buildInstance();
        JsCallback callback = (success, result) -> EVENTS.add(success + " " + result.data);

        // Returns true when the bundle id matches a registered plugin that supports the api. An
        // unknown bundle or api returns false, and no callback is recorded for either.
        assertTrue(bridge.invokeApi(request("api", "demo.echo", "bundle_id", "demo.bundle"), callback));
        assertFalse(bridge.invokeApi(request("api", "demo.echo", "bundle_id", "nobody"), callback));
        assertFalse(bridge.invokeApi(request("api", "unknown", "bundle_id", "demo.bundle"), callback));

        // Subscriptions are matched by app_id: demo.app reaches Js, while "other" matches no
        // plugin.
        assertTrue(bridge.subscribe(request("app_id", "demo.app", "subject_id", "demo.clock"), callback));
        assertFalse(bridge.subscribe(request("app_id", "other", "subject_id", "demo.clock"), callback));
        // unsubscribe reaches the plugin's release only for a known subject, so "unknown" returns
        // false.
        assertTrue(bridge.unsubscribe(request("app_id", "demo.app", "subject_id", "demo.clock")));
        assertFalse(bridge.unsubscribe(request("app_id", "demo.app", "subject_id", "unknown")));

        // Js claims request code 7 for activity results. No plugin claims 8, so the call returns
        // false.
        assertTrue(bridge.onActivityResult(7, Activity.RESULT_OK, null));
        assertFalse(bridge.onActivityResult(8, Activity.RESULT_OK, null));
        // The listener reaches demo.bundle's plugin, which records it as an event; no entry
        // appears for other.bundle.
        bridge.setOnStartActivityListener(new JsServicePlugin.OnStartActivityListener() {
        });

        // The expected events follow the calls above in order: the echo response, the subject
        // tick, the release, the activity result (-1 is RESULT_OK) and finally the listener.
        assertEquals(Arrays.asList("true {\"api\":\"demo.echo\",\"bundle_id\":\"demo.bundle\"}", "true tick for demo.app",
                "released demo.clock", "js result demo.bundle 7 -1", "demo.bundle listener"), EVENTS);
    }

    /**
     * Arguments must come as key, value pairs. All routing data travels in the JSON object.
     */
    private static JsRequest request(String... keysAndValues) throws Exception {
        JSONObject data = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new JsRequest(null, data);
    }
}
