/*
 * Sends the mobile field's text, unchecked, to MockLogin.login, and the callback decides what
 * happens next. Success closes the screen, the plugin's terminate code closes every activity in
 * the task's affinity, and any other error is toasted while the screen stays open.
 */
package com.dingtalk.mock.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.dingtalk.extension.api.ApiCallback;
import com.dingtalk.mock.R;
import com.dingtalk.mock.framework.Utils;

/**
 * Login screen: a mobile number logs in through MockLogin. Its callbacks arrive on the IO thread,
 * so the screen is closed on the main thread.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Opens the login screen while nobody is logged in.
     */
    public static void start(Context context) {
        // The check runs at call time, so callers can call start unconditionally; if someone is
        // already logged in, nothing opens.
        if (!MockLogin.isLoginOK()) {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle("登录");
        // Final so the anonymous listener can read it. Its text is read when the button is tapped,
        // not when the screen is created.
        final EditText mobileView = findViewById(R.id.et_mobile);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MockLogin.login(mobileView.getText().toString(), new ApiCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onException(final String errorCode, String errorMessage) {
                        // The plugin's terminate code closes the app; any other error only shows.
                        if (TextUtils.equals(errorCode, LoginAuthExtensions.TERMINATE_CODE)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // finishAffinity also closes the activities below this one
                                    // that share its affinity, such as the launcher. LoginTest
                                    // waits for isFinishing after this.
                                    finishAffinity();
                                }
                            });
                        } else {
                            // Unlike finish, this runs on the callback's own thread. LoginTest
                            // expects the plugin's message, "refused <mobile>", and checks that
                            // the screen stays open.
                            Utils.toast(errorMessage);
                        }
                    }
                });
            }
        });
    }
}
