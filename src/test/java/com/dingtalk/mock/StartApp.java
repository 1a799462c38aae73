/*
 * Not an assertion test: it renders the launcher and then the login screen with native graphics
 * and saves each one as a PNG. The login screen is built from the exact intent the launcher
 * started, so it opens as it would in the app.
 */
package com.dingtalk.mock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dingtalk.mock.activity.LauncherHomeActivity;
import com.dingtalk.mock.user.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn test -Dtest=StartApp -Dandroid.resource.apk=app.ap_): the
 * manifest's MockApplication starts, the launcher opens and, while logged out, opens the login
 * screen. Each screen is written to a PNG under target/ and its path printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity launcher = Robolectric.buildActivity(LauncherHomeActivity.class).setup().get();
        Intent login = shadowOf(launcher).getNextStartedActivity();
        save(launcher, "launcher");
        save(Robolectric.buildActivity(LoginActivity.class, login).setup().get(), "login");
    }

    private static void save(Activity activity, String name) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the size of the decor view, which setup has already measured and laid
        // out; a zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target directory has to exist, as
        // it does under a Maven run.
        File file = new File("target", name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // The quality value of 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + name + ": " + file.getAbsolutePath());
    }
}
