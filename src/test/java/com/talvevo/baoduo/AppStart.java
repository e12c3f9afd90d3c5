/*
 * Boots the app from a launcher intent, as the device would, against the stub server. It waits for
 * the splash screen's permission request, grants it, logs a new phone number in by SMS code and
 * waits until the home screen has rendered. show is called at each screen on the way and prints
 * the visible texts of that screen. It also draws the decor view into an ARGB bitmap and saves it
 * as a PNG named after the activity class. Native graphics mode is what makes that drawing produce
 * real pixels.
 */
package com.talvevo.baoduo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.talvevo.baoduo.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): boots the app as Android does, against the stub server, and
 * prints what each screen on the way shows; a PNG of each screen goes to target/screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("stub server: " + server.baseUrl());
        android.content.Intent launcher = new android.content.Intent(android.content.Intent.ACTION_MAIN)
                .addCategory(android.content.Intent.CATEGORY_LAUNCHER).setClassName(app(), SplashActivity.class.getName());
        SplashActivity splash = start(launcher);
        // Unlike launchApp, this expects a permission request and times out if the splash screen
        // moves on without one.
        waitFor(() -> shadowOf(splash).getLastRequestedPermission() != null);
        show(splash);
        System.out.println("(permissions asked: allowed)");
        allowPermissions(splash);
        Activity login = follow();
        show(login);
        String phone = newPhone();
        System.out.println("(log in as a new user " + phone + " by SMS code)");
        // Switches the login screen from password to SMS code, so the code field and its request
        // button can be used.
        tap(login, R.id.login_type_cb);
        type(login, R.id.phonenumber_et, phone);
        // Requests the code so that server.store has one for this phone at the next line.
        tap(login, R.id.vcode_tv);
        type(login, R.id.vcode_et, server.store.smsCode(phone));
        tap(login, R.id.login_tv);
        Activity main = follow();
        // the home page's text joins the title and the three tabs once it has rendered
        waitFor(() -> visibleTexts(main.getWindow().getDecorView()).size() > 4);
        show(main);
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + visibleTexts(root));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, activity.getClass().getSimpleName() + ".png");
        try {
            // Bitmap size comes from the decor view's laid-out size. A failure here or in drawing
            // is caught below and only printed, so the run still reaches the next screen.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   picture: " + png.getPath());
        } catch (RuntimeException | LinkageError e) {
            System.out.println("   (no picture: " + e + ")");
        }
    }
}
