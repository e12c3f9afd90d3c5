/*
 * Robolectric tests for MainActivity: switching tabs and the tabIndex extra, leaving on a double
 * back press, the personal centre's cache size, logout and About, and the update dialog that the
 * stub server's published version drives. Tests that expect the app to exit run the step through
 * exitStatus, which catches System.exit with a SecurityManager and returns the status. The @After
 * hook republishes version 1.0 so that a release set up by an update test does not carry over into
 * later tests.
 */
package com.talvevo.baoduo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.talvevo.baoduo.activity.AboutActivity;
import com.talvevo.baoduo.activity.LoginActivity;
import com.talvevo.baoduo.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.security.Permission;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's tabs, the personal centre (PcFragment), About and the update check. */
public class MainScreenTest extends AppTest {
    /**
     * Texts that show only on the home tab and only on the exhibits tab, used to tell which page
     * is visible.
     */
    static final String HOME = "保多多顾问：车险报价与续保提醒", EXHIBITS = "展业素材：海报与产品介绍";

    @After
    public void unpublish() {
        // Puts the published release back to 1.0, not forced, with no notes, apk or store, so an
        // update test leaves no newer release behind.
        server.main.publish("1.0", false, "", "", "");
    }

    static List<String> shown(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    @Test
    public void tabsSwitchAndShowTheirPages() {
        Activity main = signIn();
        waitFor(() -> shown(main).contains(HOME));
        tap(main, R.id.zp_page_rb);
        waitFor(() -> shown(main).contains(EXHIBITS));
        assertFalse(shown(main).contains(HOME));
        tap(main, R.id.my_rb);
        assertTrue(shown(main).containsAll(List.of(MyApplication.user.phoneNumber, "V1.0", "关于我们", "退出登录")));
        assertFalse(shown(main).contains(EXHIBITS));
        tap(main, R.id.homepage_rb);
        assertTrue(shown(main).contains(HOME));
    }

    @Test
    public void homePageMadeAgainShowsAndOneLeftBeforeItsReplyStaysQuiet() {
        Activity main = signIn();
        waitFor(() -> shown(main).contains(HOME));
        FragmentManager fragments = ((FragmentActivity) main).getSupportFragmentManager();
        Fragment home = fragments.getFragments().get(0);
        // Detaching and attaching the home fragment rebuilds its view, which must show the home
        // text again.
        fragments.beginTransaction().detach(home).commitNow();
        fragments.beginTransaction().attach(home).commitNow();
        waitFor(() -> shown(main).contains(HOME));
        fragments.beginTransaction().detach(home).commitNow();
        fragments.beginTransaction().attach(home).commitNow();
        // This time the fragment is removed right after being rebuilt, before its request can
        // reply, and the stub server is expected to stay quiet for 300 ms afterwards.
        fragments.beginTransaction().remove(home).commitNow();
        waitFor(() -> server.quietFor(300));
    }

    @Test
    public void tabIndexExtraOpensThatTab() {
        signIn();
        // tabIndex 2 opens the personal centre, which is recognised by its logout text.
        Activity main = start(new Intent(app(), MainActivity.class).putExtra("tabIndex", 2));
        waitFor(() -> shown(main).contains("退出登录"));
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main,
                new Intent(app(), MainActivity.class).putExtra("tabIndex", 1));
        waitFor(() -> shown(main).contains(EXHIBITS));
        // A new intent without tabIndex leaves the current tab showing.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, new Intent(app(), MainActivity.class));
        assertTrue(shown(main).contains(EXHIBITS));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        Activity main = signIn();
        back(main);
        assertEquals("再次点击退出", toast());
        // Waiting 2100 ms, past the two-second window, makes the next back press count as a first
        // one again.
        pause(2100);
        back(main);
        assertEquals("再次点击退出", toast());
        // The third press falls within two seconds of the second, so the app exits with status 0.
        assertEquals(Integer.valueOf(0), exitStatus(() -> back(main)));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aboutShowsVersionAndCallsService() {
        Activity main = signIn();
        tap(main, R.id.my_rb);
        tap(main, R.id.about_tv);
        Activity about = follow();
        assertTrue(about instanceof AboutActivity);
        assertEquals("当前版本  1.0", text(about, R.id.version_tv));
        tap(about, R.id.phone_tv);
        // About places a direct call, so the permission grant comes before the call intent is
        // checked.
        allowPermissions(about);
        Intent call = nextIntent();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:000000000", call.getDataString());
    }

    @Test
    public void cleanCacheEmptiesTheCache() throws Exception {
        Activity main = signIn();
        waitFor(() -> shown(main).contains(HOME));
        try (RandomAccessFile file = new RandomAccessFile(new File(app().getCacheDir(), "web.cache"), "rw")) {
            // 3 << 20 is 3,145,728 bytes, which shows as 3.00MB, so the size is expected to be
            // divided by 1024 × 1024.
            file.setLength(3 << 20);
        }
        tap(main, R.id.my_rb);
        assertEquals("3.00MB", text(main, R.id.cache_size_tv));
        tap(main, R.id.clean_tv);
        assertEquals("清理成功", toast());
        assertEquals("0.00MB", text(main, R.id.cache_size_tv));
        // Cleaning must delete the files and not only reset the label.
        assertEquals(0, app().getCacheDir().list().length);
    }

    @Test
    public void logoutReturnsToLoginAndRestartStaysOut() {
        Activity main = signIn();
        tap(main, R.id.my_rb);
        tap(main, R.id.logout_tv);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The positive button confirms the logout.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(follow() instanceof LoginActivity);
        assertTrue(main.isFinishing());
        // Launching the app again must reach login, so logout has to clear the saved token.
        assertTrue(launchApp() instanceof LoginActivity);
    }

    @Test
    public void updateDialogDownloadsOrOpensTheStore() {
        String apk = server.baseUrl() + "/apk/baoduo-1.1.apk";
        // Release 1.1 has notes and an apk but no store package, so confirming is expected to
        // queue a download.
        server.main.publish("1.1", false, "修复已知问题", apk, "");
        // External storage is reported as mounted before the download branch runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signIn();
        Dialog dialog = updateDialog();
        assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains("修复已知问题"));
        dialog.findViewById(R.id.update_yes).performClick();
        assertEquals("正在后台下载新的安装文件,完成后请在通知栏查看！", toast());
        assertFalse(dialog.isShowing());
        DownloadManager downloads = app().getSystemService(DownloadManager.class);
        android.database.Cursor queued = downloads.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        // The queued DownloadManager entry must point at the published apk.
        assertEquals(apk, queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));

        // Release 1.2 names a store package and no apk, so confirming is expected to open the
        // market link for the app, aimed at that package.
        server.main.publish("1.2", false, "", "", "com.example.store");
        start(MainActivity.class);
        updateDialog().findViewById(R.id.update_yes).performClick();
        Intent store = nextIntent();
        assertEquals("market://details?id=com.talvevo.baoduo", store.getDataString());
        assertEquals("com.example.store", store.getPackage());

        server.main.publish("1.3", false, "", apk, "com.example.missing");
        // checkActivities(true) makes Robolectric fail any start of an activity that no installed
        // app handles, so the missing store of release 1.3 can't be opened and the expected result
        // is the apk download instead.
        shadowOf(app()).checkActivities(true);
        start(MainActivity.class);
        updateDialog().findViewById(R.id.update_yes).performClick();
        assertEquals("正在后台下载新的安装文件,完成后请在通知栏查看！", toast());
    }

    @Test
    public void forcedUpdateRefusedExits() {
        server.main.publish("2.0", true, "重要更新", server.baseUrl() + "/apk/baoduo-2.0.apk", "");
        Activity main = signIn();
        // Refusing a forced update shows the warning toast, and the exit comes later.
        updateDialog().findViewById(R.id.update_no).performClick();
        assertEquals("此版本需要强制更新！不更新将无法使用后续功能！系统即将自动退出！", toast());
        // The exit is expected within the 2000 ms pause that follows the refusal, with status 0.
        assertEquals(Integer.valueOf(0), exitStatus(() -> pause(2000)));
        assertTrue(main.isFinishing());
    }

    private static Dialog updateDialog() {
        // Waits until a dialog exists and is showing, since the update check answers after the
        // screen starts.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Runs the step with System.exit stopped; returns the status the app exited with, or null. */
    @SuppressWarnings("removal")
    private static Integer exitStatus(Runnable step) {
        // A one-element array lets the anonymous SecurityManager record the exit code in this
        // method's local state.
        Integer[] status = {null};
        System.setSecurityManager(new SecurityManager() {
            // An empty checkPermission lets every other permission through, so only exits are
            // stopped.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing keeps System.exit from stopping the test JVM, and the exception unwinds
                // out of step.run.
                throw new SecurityException("exit " + code);
            }
        });
        try {
            step.run();
        } catch (RuntimeException e) {
            // A RuntimeException is accepted only when an exit was recorded, and any other
            // exception fails the test with its text.
            assertTrue(String.valueOf(e), status[0] != null);
        } finally {
            // The manager is always removed, so a later System.exit behaves normally.
            System.setSecurityManager(null);
        }
        return status[0];
    }
}
