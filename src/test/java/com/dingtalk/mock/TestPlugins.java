/*
 * Test doubles of each plugin interface the app loads. Their only channel to the tests is static
 * state: the EVENTS list they append to, the Home wrapper they store and the Auth answer they
 * read. Tests must therefore reset that state; AppTestSupport clears EVENTS and LoginTest resets
 * answer. Js also serves as its own JsModule and JsSubject, returning itself for every lookup it
 * accepts. OtherJs and EmptyJs change only the bundle id, the app id or the API list.
 */
package com.dingtalk.mock;

import static com.dingtalk.mock.AppTestSupport.EVENTS;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.dingtalk.bundle.base.BundleApplication;
import com.alibaba.android.dingtalk.extension.api.ApiCallback;
import com.alibaba.android.dingtalk.extension.js.JsModule;
import com.alibaba.android.dingtalk.extension.js.JsRequest;
import com.alibaba.android.dingtalk.extension.js.JsResponse;
import com.alibaba.android.dingtalk.extension.js.JsSubject;
import com.alibaba.android.dingtalk.extension.plugin.HomeLifecyclePlugin;
import com.alibaba.android.dingtalk.extension.plugin.IExtensionWrapperActivity;
import com.alibaba.android.dingtalk.extension.plugin.JsServicePlugin;
import com.alibaba.android.dingtalk.extension.plugin.LifecyclePlugin;
import com.alibaba.android.dingtalk.extension.plugin.LoginAuthPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.dingtalk.mock.framework.BundleContextImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Plugins as a user would write them; each writes what it is told to AppTestSupport.EVENTS.
 */
public class TestPlugins {

    @RegisterPlugin
    public static class Lifecycle implements LifecyclePlugin {
        public void onAttachBaseApplication(Context base) {
            // Records whether the default bundle context exists at attach time; AppLifecycleTest
            // expects true.
            EVENTS.add("lifecycle attach, default context " + (BundleContextImpl.DEFAULT != null));
        }

        public void onApplicationPreCreate(Application application) {
            EVENTS.add("lifecycle pre-create");
        }

        public void onApplicationCreate(Application application) {
            EVENTS.add("lifecycle create");
        }

        /**
         * AppLifecycleTest sees this only for the first started activity, and sees background only
         * on the last stop.
         */
        public void onEnterForeground() {
            EVENTS.add("foreground");
        }

        public void onEnterBackground() {
            EVENTS.add("background");
        }

        /**
         * LoginTest waits on these events to know that the lifecycle plugins were told.
         */
        public void onLogin() {
            EVENTS.add("login");
        }

        public void onLogout() {
            EVENTS.add("logout");
        }
    }

    @RegisterPlugin
    public static class Bundle implements BundleApplication {
        public void attachBaseApplication(Context base) {
            EVENTS.add("bundle attach");
        }

        public void onApplicationPreCreate(Application application) {
            EVENTS.add("bundle pre-create");
        }

        public void onApplicationCreate(Application application) {
            EVENTS.add("bundle create");
        }
    }

    @RegisterPlugin
    public static class Home implements HomeLifecyclePlugin {
        /**
         * Static so tests can reach the wrapper the launcher passed in. It keeps the last wrapper
         * received until the next onCreate.
         */
        public static IExtensionWrapperActivity wrapper;

        public void onCreate(IExtensionWrapperActivity activity) {
            wrapper = activity;
        }

        /**
         * HomeTest expects "home result 5 -1" after a RESULT_OK.
         */
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            EVENTS.add("home result " + requestCode + " " + resultCode);
        }
    }

    /**
     * Answers with the error code in ANSWER, or success while it is null.
     */
    @RegisterPlugin
    public static class Auth implements LoginAuthPlugin {
        /**
         * Static, so SecondAuth shares this same field through inheritance.
         */
        public static String answer;

        public void auth(String mobile, int type, String extra, ApiCallback<Void> callback) {
            if (answer == null) {
                callback.onSuccess(null);
            } else {
                // The message carries the mobile number, which LoginActivity toasts: answer "42"
                // with mobile "1" shows "refused 1".
                callback.onException(answer, "refused " + mobile);
            }
        }
    }

    public static class SecondAuth extends Auth {
    }

    /**
     * Bundle demo.bundle, app demo.app: the APIs demo.echo (answers with its request) and
     * demo.fail, the subject demo.clock, and request code 7 for activity results.
     */
    @RegisterPlugin
    public static class Js implements JsServicePlugin, JsModule, JsSubject {
        /**
         * Static, so OtherJs and EmptyJs share it as well.
         */
        public static OnStartActivityListener listener;

        public String getBundleId() {
            return "demo.bundle";
        }

        public String getAppId() {
            return "demo.app";
        }

        public void initJsModules() {
        }

        public void initJsSubjects() {
        }

        public List<String> getSupportApiList() {
            return Arrays.asList("demo.echo", "demo.fail");
        }

        public List<String> getSupportSubjectList() {
            return Collections.singletonList("demo.clock");
        }

        public boolean isSupportJsApi(String api) {
            return getSupportApiList().contains(api);
        }

        public JsModule getJsModule(String api) {
            // Returns itself whatever the api. The bridge test still rejects "unknown", which
            // isSupportJsApi reports as unsupported.
            return this;
        }

        public JsModule getJsModuleForActivityResult(int requestCode) {
            // Only request code 7 is claimed; the bridge test gets false for 8.
            return requestCode == 7 ? this : null;
        }

        public JsSubject getJsSubject(String subjectId) {
            return getSupportSubjectList().contains(subjectId) ? this : null;
        }

        public void setOnStartActivityListener(OnStartActivityListener l) {
            listener = l;
            // Adds "<bundle id> listener", so a subclass's getBundleId changes the recorded event.
            EVENTS.add(getBundleId() + " listener");
        }

        public void invoke(JsRequest request, JsResponse response) {
            // Only demo.fail fails. Every other api echoes the request data, which is why the
            // result shows the api and bundle_id fields.
            if ("demo.fail".equals(request.getApi())) {
                response.fail("no");
            } else {
                response.success(request.getData());
            }
        }

        public JsResponse getActivityResultResponse(int requestCode) {
            // The response records "js result <data>". Together with onActivityResult below, this
            // becomes "js result demo.bundle 7 -1".
            return new JsResponse((success, result) -> EVENTS.add("js result " + result.data));
        }

        public void onActivityResult(int requestCode, int resultCode, Intent data, JsResponse response) {
            response.success(getBundleId() + " " + requestCode + " " + resultCode);
        }

        public void subscribe(JsRequest request, JsResponse response) {
            // Uses the requester's app id rather than this plugin's, giving "tick for demo.app".
            response.success("tick for " + request.getAppId());
        }

        public void release(JsRequest request) {
            EVENTS.add("released " + request.getSubjectId());
        }
    }

    /**
     * A second bundle, without an app id and without jsapi.json data.
     */
    public static class OtherJs extends Js {
        public String getBundleId() {
            return "other.bundle";
        }

        public String getAppId() {
            // The app id is empty, while subscriptions with app_id demo.app still reach Js.
            return "";
        }
    }

    /**
     * A bundle that has jsapi.json data but offers no API.
     */
    public static class EmptyJs extends Js {
        public String getBundleId() {
            return "empty.bundle";
        }

        /**
         * No APIs are offered, so the test screen has nothing to preselect and asks the user to
         * choose one.
         */
        public List<String> getSupportApiList() {
            return Collections.emptyList();
        }
    }
}
