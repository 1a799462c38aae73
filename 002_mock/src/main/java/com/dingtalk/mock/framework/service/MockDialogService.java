/*
 * Shows, hides and builds dialogs for the extension framework using stock Android dialogs.
 * safeShow and safeHide post their work to the main thread through Utils.runOnMainThread and act
 * only while the given activity is non-null and not finishing, so a call from a background thread
 * or after the activity starts finishing does nothing instead of touching a closing window.
 * createProgressDialog and createDialogBuilder build dialogs tied to the passed activity but never
 * show them.
 */
package com.dingtalk.mock.framework.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.dingtalk.extension.service.DialogService;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.dingtalk.mock.framework.Utils;

@RegisterPlugin
public class MockDialogService extends DialogService {
    @Override
    public void safeShow(final Activity activity, final Dialog dialog) {
        // The null and isFinishing checks run inside the posted Runnable, so they test the
        // activity's state when the main thread runs it, not when safeShow was called.
        Utils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (activity != null && !activity.isFinishing()) {
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            }
        });
    }

    @Override
    public void safeHide(final Activity activity, final Dialog dialog) {
        Utils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (activity != null && !activity.isFinishing()) {
                    // Only a dialog that is currently visible is hidden; hide keeps the dialog
                    // object, so the same dialog can later be passed to safeShow again.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.hide();
                    }
                }
            }
        });

    }


    @Override
    public Dialog createProgressDialog(Activity activity, boolean cancelable, String msg) {
        // The dialog uses the activity's window and gets its message and cancelable flag here, but
        // it is returned unshown.
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    @Override
    public Builder createDialogBuilder(Activity activity) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // Each setter forwards to the wrapped AlertDialog.Builder and returns this wrapper, so
        // calls chain as on the Android builder.
        return new Builder() {
            @Override
            public Builder setTitle(String title) {
                builder.setTitle(title);
                return this;
            }

            @Override
            public Builder setMessage(String msg) {
                builder.setMessage(msg);
                return this;
            }

            @Override
            public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {

                builder.setPositiveButton(text, listener);
                return this;
            }

            @Override
            public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
                builder.setNegativeButton(text, listener);
                return this;
            }

            @Override
            public Builder setCancelable(boolean b) {
                builder.setCancelable(b);
                return this;
            }

            @Override
            public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
                builder.setOnCancelListener(listener);
                return this;
            }

            // The context argument is ignored; the dialog always comes from the builder made with
            // the activity passed to createDialogBuilder.
            @Override
            public Dialog create(Context context) {
                return builder.create();
            }
        };

    }

    @Override
    public void init() {

    }
}
