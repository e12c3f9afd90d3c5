/*
 * Tests the verification screens by playing the device's part in photo picking. takePhoto clicks
 * the camera or gallery button in the newest dialog that has it and writes a 64x48 PNG where the
 * app expects it. It then feeds back the pick result, checks the crop request and returns the
 * cropped bitmap. assertUploaded matches the server's UserApi.files by owner, name and byte count
 * against the file the app saved. The tests then check the status text on the AuthActivity left
 * behind, and use UserApi.review to change what the server reports.
 */
package com.talvevo.baoduo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.talvevo.baoduo.ui.me.AuthActivity;
import com.talvevo.baoduo.ui.me.IDAuthActivity;
import com.talvevo.baoduo.util.PrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.UserApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Verification status, the identity-card and enterprise forms with their photos, the company types. */
public class AuthTest extends AppTest {

    /**
     * Taps a photo slot and takes a picture (a PNG the test makes) by camera or from the gallery,
     * answering the device's screens: the camera writes the file it is given, the gallery hands its
     * address, and the crop screen gives the picture back. Returns whether the upload's loading
     * dialog has come and gone.
     */
    static BooleanSupplier takePhoto(Activity screen, int slot, boolean camera) throws IOException {
        tap(screen, slot);
        int button = camera ? R.id.head_by_taking_photo : R.id.head_by_gallery;
        // Several dialogs may have been shown during the test; reduce keeps the last one that
        // holds the button, and get() fails the test if none does.
        ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(button) != null).reduce((a, b) -> b).get()
                .findViewById(button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF3366CC);
        // For the camera, the file is the path of the EXTRA_OUTPUT URI the app handed over; for
        // the gallery, a temp file whose URI goes back as the result's data.
        File file = camera ? new File(((Uri) pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())
                : File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The camera result carries no data intent, because the picture is already in the file the
        // app named.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(file)));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // Cross-multiplied so the aspect ratio matches the output size without division, e.g.
        // aspect 3:2 with output 300x200 gives 3*200 = 2*300 = 600.
        assertEquals(crop.intent.getIntExtra("aspectX", 0) * crop.intent.getIntExtra("outputY", 0),
                crop.intent.getIntExtra("aspectY", 0) * crop.intent.getIntExtra("outputX", 0));
        // Remembers the newest dialog before the crop result, so the returned check passes only
        // once a newer dialog (the upload's loading dialog) has appeared and closed.
        Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", BitmapFactory.decodeFile(file.getPath())));
        // Clears queued screens so that a later follow or nextIntent does not pick up the pick or
        // crop requests.
        shadowOf(app()).clearNextStartedActivities();
        return () -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing();
    }

    /** The user's upload of that file name kept by the server, with the size of the file the app sent. */
    static void assertUploaded(String name, File sent) {
        String user = PrefUtil.getString("userID", "");
        // Requiring sent.length() > 0 ensures the app really wrote a file, and equal lengths tie
        // the upload to that file.
        assertTrue(UserApi.files.values().stream().anyMatch(upload -> upload.owner.equals(user)
                && upload.name.equals(name) && upload.bytes.length == sent.length() && sent.length() > 0));
    }

    @Test
    public void idCardPhotosAreUploadedAndSubmittedForReview() throws IOException {
        signInForOlderScreens();
        Activity auth = start(AuthActivity.class);
        tap(auth, R.id.rel_id_auth);
        Activity idCard = follow();
        type(idCard, R.id.et_id_card, "11010519491231002X");
        tap(idCard, R.id.btn_submit_auth);
        // A valid ID number alone is refused until photos are uploaded.
        assertEquals("请上传身份证", toast());
        // The back card is taken before the front card's upload has answered.
        takePhoto(idCard, R.id.iv_cam_card_front1, false);
        takePhoto(idCard, R.id.iv_cam_card_back1, true);
        String user = PrefUtil.getString("userID", "");
        // Both of this user's uploads must be on the server, and the server quiet for 150 ms,
        // before the saved files are compared.
        waitFor(() -> UserApi.files.values().stream().filter(f -> f.owner.equals(user)).count() == 2 && server.quietFor(150));
        File storage = idCard.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        assertUploaded("frontCard.png", new File(storage, "frontCard.png"));
        assertUploaded("backCard.png", new File(storage, "backCard.png"));
        tap(idCard, R.id.btn_submit_auth);
        assertEquals("请耐心等待后台审核", toast());
        assertTrue(idCard.isFinishing());
        // The AuthActivity underneath refreshes its status from the server after the form closes;
        // the enterprise status stays unverified.
        waitFor(() -> text(auth, R.id.tv_auth_status).equals("审核中"));
        assertEquals("未认证", text(auth, R.id.tv_enterprise_auth_status));

        // After this server-side review, a freshly started AuthActivity must show the passed
        // status in the gray colour and hide the submit button on the form.
        UserApi.review(PrefUtil.getString("userID", ""), "1", true, "");
        Activity again = start(AuthActivity.class);
        waitFor(() -> text(again, R.id.tv_auth_status).equals("审核已通过"));
        assertEquals(again.getColor(R.color.gray_aa), again.<android.widget.TextView>findViewById(R.id.tv_auth_status).getCurrentTextColor());
        tap(again, R.id.rel_id_auth);
        Activity passed = follow();
        assertEquals("身份证审核已通过", text(passed, R.id.tv_auth_status_text));
        assertFalse(passed.findViewById(R.id.btn_submit_auth).isShown());
    }

    @Test
    public void aCardPhotoTakenWhileTheScreenWasRebuiltGoesToItsCard() {
        signInForOlderScreens();
        // Built with its own controller rather than start(), so the test destroys it at the end
        // instead of closeScreens.
        ActivityController<IDAuthActivity> screen = Robolectric.buildActivity(IDAuthActivity.class).setup();
        tap(screen.get(), R.id.iv_cam_card_back1);
        ShadowDialog.getLatestDialog().findViewById(R.id.head_by_taking_photo).performClick();
        Intent camera = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        // The activity is rebuilt between starting the camera and getting its result. The crop
        // request must still name the camera's output URI, so the new instance knows which card
        // the picture belongs to.
        screen.recreate();
        shadowOf(screen.get()).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), shadowOf(screen.get()).getNextStartedActivityForResult().intent.getData());
        screen.pause().stop().destroy();
    }

    @Test
    public void enterpriseFormTakesATypeAndPhotosAndIsSubmitted() throws IOException {
        signInForOlderScreens();
        Activity auth = start(AuthActivity.class);
        tap(auth, R.id.rel_enterprise_auth);
        Activity form = follow();
        tap(form, R.id.tv_enterprise_type);
        // The type list is started for a result; the test starts it itself from that intent and
        // clears the queue so no other screen is followed.
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(app()).clearNextStartedActivities();
        Activity options = start(pick.intent);
        ListView list = options.findViewById(R.id.listView);
        // The options arrive from the server, so the test waits for all five before clicking
        // position 3.
        waitFor(() -> list.getCount() == 5);
        list.performItemClick(null, 3, 3);
        assertTrue(options.isFinishing());
        // The picker's own result code and intent are handed back to the form, as Android would do
        // when it finishes.
        shadowOf(form).receiveResult(pick.intent, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
        assertEquals("合伙企业", text(form, R.id.tv_enterprise_type));
        tap(form, R.id.tv_enterprise_type);
        ListView again = start(shadowOf(form).getNextStartedActivityForResult().intent).findViewById(R.id.listView);
        waitFor(() -> again.getCount() == 5);
        View marked = again.getAdapter().getView(3, null, again);
        assertEquals(View.VISIBLE, marked.findViewById(R.id.iv_option_select).getVisibility());
        // Reuses the marked row as convertView for position 0, so the adapter must clear the mark
        // when it recycles a row.
        assertEquals(View.INVISIBLE, again.getAdapter().getView(0, marked, again).findViewById(R.id.iv_option_select).getVisibility());
        shadowOf(app()).clearNextStartedActivities();

        // Fields and values are parallel arrays of equal length.
        int[] fields = {R.id.et_name, R.id.et_address, R.id.et_tel, R.id.et_code, R.id.et_contact, R.id.et_phone};
        String[] values = {"保多多汽车服务", "上海市浦东新区1号", "021-12345678", "91310000123456789X", "李经理", "13800001111"};
        for (int i = 0; i < fields.length; i++) {
            type(form, fields[i], values[i]);
        }
        tap(form, R.id.btn_save);
        // With all text fields filled in, the form still refuses to save until the store photo is
        // uploaded.
        assertEquals("请上传门店照片", toast());
        takePhoto(form, R.id.tv_upload_store1, true);
        // Each slot's placeholder text disappears once its upload has come back.
        waitFor(() -> !form.findViewById(R.id.tv_upload_store1).isShown());
        takePhoto(form, R.id.iv_upload_enterprise1, false);
        waitFor(() -> !form.findViewById(R.id.tv_upload_enterprise1).isShown());
        assertUploaded("bdd_licence1.png", new File(form.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "bdd_licence1.png"));
        tap(form, R.id.btn_save);
        assertEquals("提交成功", toast());
        assertTrue(form.isFinishing());
        waitFor(() -> text(auth, R.id.tv_enterprise_auth_status).equals("审核中"));
        // The server's record under key "100" keeps the company type the user picked.
        assertEquals("合伙企业", UserApi.records(PrefUtil.getString("userID", "")).get("100").getString("CompanyType"));
    }
}
