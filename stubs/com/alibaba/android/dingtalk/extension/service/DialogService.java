// Stand-in for the extension SDK type com.alibaba.android.dingtalk.extension.service.DialogService; the maker's SDK is not served by any registry.
package com.alibaba.android.dingtalk.extension.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public abstract class DialogService implements OpenService {
    public abstract void safeShow(Activity activity, Dialog dialog);

    public abstract void safeHide(Activity activity, Dialog dialog);

    public abstract Dialog createProgressDialog(Activity activity, boolean cancelable, String msg);

    public abstract Builder createDialogBuilder(Activity activity);

    public interface Builder {
        Builder setTitle(String title);

        Builder setMessage(String msg);

        Builder setPositiveButton(String text, DialogInterface.OnClickListener listener);

        Builder setNegativeButton(String text, DialogInterface.OnClickListener listener);

        Builder setCancelable(boolean cancelable);

        Builder setOnCancelListener(DialogInterface.OnCancelListener listener);

        Dialog create(Context context);
    }
}
