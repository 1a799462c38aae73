/*
 * Shows custom-layout toasts and runs code on the main thread. Every request is posted to a
 * handler bound to the main looper, so these methods can be called from any thread. They return
 * before the toast appears or the Runnable runs.
 */
package com.dingtalk.mock.framework;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dingtalk.mock.MockApplication;
import com.dingtalk.mock.R;

public class Utils {
    /**
     * Created when the class initializes and always bound to the main looper.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void toast(String info) {
        toast(info, Toast.LENGTH_SHORT);
    }

    public static void toast(String info, int time) {
        // A background of 0 keeps the layout's own background.
        toast(info, time, 0);
    }

    public static void toastErr(String info, int time) {
        // Same as toast, but with the red_btn drawable as the background.
        toast(info, time, R.drawable.red_btn);
    }

    /**
     * time is passed to setDuration, so it should be Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void toast(final String info, final int time, final int bg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                View root = LayoutInflater.from(MockApplication.getContext()).inflate(R.layout.demo_toast, null);
                // Resource ids are positive, so 0 or any negative value means no background
                // override.
                if (bg > 0) {
                    root.setBackgroundResource(bg);
                }
                TextView text = root.findViewById(R.id.tv_message);
                text.setText(info);

                // Uses the application context, because callers need not hold an Activity.
                Toast toast = new Toast(MockApplication.getContext());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(time);
                toast.setView(root);
                // Any Throwable from show is printed and dropped, so it does not escape the posted
                // message on the main thread.
                try {
                    toast.show();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

            }
        });
    }

    /**
     * This posts even when already on the main thread, so r runs later and not inline.
     */
    public static void runOnMainThread(Runnable r) {
        mainHandler.post(r);
    }

}
