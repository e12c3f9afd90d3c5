package com.talvevo.baoduo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.talvevo.baoduo.activity.SplashActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one stub server for the whole run, the app pointed at it by its
 * setting, and the moves a user makes (start, type, tap, follow to the next screen).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void pointAppAtStubServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("baoduo.configAddress", server.configAddress());
    }

    @org.junit.After
    public void closeScreens() {
        // Replies still on their way (a page loading) reach the screens before these close.
        waitFor(() -> server.quietFor(150));
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the screen the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T start(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            started.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(new Intent(app(), cls));
    }

    /** The launcher's start: splash, permissions allowed, then wherever it goes. */
    protected Activity launchApp() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app(), SplashActivity.class.getName());
        SplashActivity splash = start(launcher);
        waitFor(() -> shadowOf(splash).getLastRequestedPermission() != null
                || shadowOf(app()).peekNextStartedActivity() != null);
        if (shadowOf(splash).getLastRequestedPermission() != null) {
            allowPermissions(splash);
        }
        return follow();
    }

    /** Answers the permission dialog with "allow". */
    protected void allowPermissions(Activity activity) {
        String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(app()).grantPermissions(permissions);
        shadowOf(app()).clearNextStartedActivities();
        int[] results = new int[permissions.length];
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                permissions, results);
    }

    /** Waits for the next screen the app starts, and starts it. */
    protected <T extends Activity> T follow() {
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return start(shadowOf(app()).getNextStartedActivity());
    }

    /** The screen the app asked for last, without starting it. */
    protected Intent nextIntent() {
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Runs the main thread until the condition holds (replies from the stub server come back there). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The user waits this long; timers and delayed work on the main thread run. */
    protected static void pause(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Waits for a toast and returns its text. */
    protected static String toast() {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    protected static void type(Activity activity, int id, String text) {
        EditText editText = activity.findViewById(id);
        assertNotNull(editText);
        editText.setText(text);
    }

    protected static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        String name = activity.getResources().getResourceEntryName(id);
        assertTrue("not shown: " + name, view.isShown());
        assertTrue("not enabled: " + name, view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts a user sees on the screen, in order. */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static int nextPhone = 0;

    /** A phone number no other test has used. */
    protected static String newPhone() {
        return String.format("139%08d", ++nextPhone);
    }

    /** A new user with a password, logged in through the login screen; returns the main screen. */
    protected Activity signIn() {
        String phone = newPhone();
        server.store.addAccount(phone, "secret1");
        Activity login = launchApp();
        type(login, R.id.phonenumber_et, phone);
        type(login, R.id.pwd_et, "secret1");
        tap(login, R.id.login_tv);
        return follow();
    }

    protected static final String[] START_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /** signIn(), then waits until the older screens' user and settings are in the prefs. */
    protected Activity signInForOlderScreens() {
        Activity main = signIn();
        waitFor(() -> !com.talvevo.baoduo.util.PrefUtil.getString("WeChatDomain", "").isEmpty());
        return main;
    }

    /** Scrolls the list to its end, drags it up by 200 px and lets go: a pull-up past the end. */
    protected static void pullUp(View view) {
        android.widget.ListView list = ((com.talvevo.baoduo.view.pulltorefrsh.PullToRefreshListView) view).getRefreshableView();
        list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
        pause(20);
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() - 10;
        for (int i = 0; i <= 5; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == 5 ? android.view.MotionEvent.ACTION_UP
                    : android.view.MotionEvent.ACTION_MOVE;
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + i * 20, action, x, y - Math.min(i, 4) * 50, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** waitFor, letting the screen lay out and draw (a frame passes) each round. */
    protected static void waitShown(BooleanSupplier condition) {
        waitFor(() -> {
            pause(20);
            return condition.getAsBoolean();
        });
    }
}
