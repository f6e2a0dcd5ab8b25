/*
 * Drives the profile screen against the shared test server and checks both the screen and the
 * stored account after each change. The nickname, gallery avatar and birthday are changed in turn,
 * then the user logs out. The avatar is also set from the camera. Screens started for a result are
 * opened from their intents by hand, and their results are passed back with receiveResult. The
 * test server's account object is then read to confirm each change was saved.
 */
package app.zalletix.me;

import static app.zalletix.ShopServerRule.waitUntil;
import static app.zalletix.me.MeTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import app.zalletix.R;
import app.zalletix.ShopServerRule;
import app.zalletix.common.Constants;
import app.zalletix.zpage.login.LoginActivity;
import app.zalletix.zpage.me.activity.PersonalDetailsActivity;
import app.zalletix.zpage.me.view.dialog.PhotoDialog;
import shopserver.ShopServer;

/** Job 1: the profile shows the account, changes its nickname, avatar and birthday, and logs out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static final ShopServer SERVER = ShopServerRule.SERVER;

    /** Opens the photo dialog with both permissions granted. */
    private static PhotoDialog photoDialog(Activity activity) {
        // Both permissions are granted before the click, so the photo dialog can open without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity, R.id.iv_personal_details_activity_photo);
        return (PhotoDialog) ShadowDialog.getLatestDialog();
    }

    /** The account's avatar as the server serves it, once set. */
    private static byte[] avatar(JsonObject account) throws Exception {
        // The avatar URL stays empty until the upload is done, so the wait comes before the
        // download.
        waitUntil(() -> !string(account, "avatarUrl").isEmpty());
        try (InputStream in = new URL(string(account, "avatarUrl")).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void profileShowsAndChangesTheAccountThenLogsOut() throws Exception {
        JsonObject account = newAccount();
        account.addProperty("nickName", "资料用户");
        account.addProperty("birthday", "1988-08-08");
        login(account);
        PersonalDetailsActivity activity = open(PersonalDetailsActivity.class);
        waitUntil(() -> text(activity, R.id.tv_personal_details_activity_nick_name).equals("资料用户"));
        assertEquals("1988-08-08", text(activity, R.id.tv_personal_details_activity_birthday));

        // nickname: its screen saves it on the server and hands it back
        click(activity, R.id.tv_personal_details_activity_nick_name);
        // The nickname screen is started for a result, so the test opens it from that intent
        // itself.
        ShadowActivity.IntentForResult forNick = shadowOf(activity).getNextStartedActivityForResult();
        Activity nick = open(forNick.intent);
        type(nick, R.id.et_nick_name, "新昵称");
        click(nick, R.id.btn_nick_name_save);
        waitUntil(nick::isFinishing);
        assertEquals("新昵称", string(account, "nickName"));
        // The finished screen's result is passed back by hand; only then does the profile update
        // its nickname label.
        shadowOf(activity).receiveResult(forNick.intent, Activity.RESULT_OK, shadowOf(nick).getResultIntent());
        assertEquals("新昵称", text(activity, R.id.tv_personal_details_activity_nick_name));

        // avatar: picked in the gallery through the photo dialog, uploaded, then set
        click(photoDialog(activity).findViewById(R.id.tv_photo_dialog_pic));
        ShadowActivity.IntentForResult forPhoto = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, forPhoto.intent.getAction());
        byte[] picture = {(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9};
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picked content URI serves these bytes, so the bytes the server stores can be
        // compared to them exactly.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(picture));
        shadowOf(activity).receiveResult(forPhoto.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(picture, avatar(account));

        // birthday: the date chosen in the picker is shown and saved
        click(activity, R.id.tv_personal_details_activity_birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is May, which the label shows as
        // 1990-05-01.
        picker.updateDate(1990, 4, 1);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("1990-05-01", text(activity, R.id.tv_personal_details_activity_birthday));
        // The label changes at once, but the server's copy is saved later, so this check waits.
        waitUntil(() -> "1990-05-01".equals(string(account, "birthday")));

        // logout after confirming: the login is gone and the login screen opens
        click(activity, R.id.btn_personal_details_activity_exit);
        // Logging out only happens after the confirm dialog's right-hand option is clicked.
        click(ShadowDialog.getLatestDialog(), R.id.tv_hint_right);
        started(LoginActivity.class);
        assertFalse(Constants.getLoginStatus());
        assertTrue(Constants.getToken() == null || Constants.getToken().isEmpty());
    }

    @Test
    public void avatarFromTheCamera() throws Exception {
        JsonObject account = loginNew();
        PersonalDetailsActivity activity = open(PersonalDetailsActivity.class);
        // the camera writes the photo where the dialog asked; that file is uploaded
        PhotoDialog dialog = photoDialog(activity);
        click(dialog, R.id.tv_photo_dialog_camera);
        ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        byte[] photo = {(byte) 0xff, (byte) 0xd8, 9, 8, 7, (byte) 0xff, (byte) 0xd9};
        // No real camera runs here, so the test writes the photo itself to the file the dialog
        // chose, creating its folder first.
        dialog.getPath().getParentFile().mkdirs();
        Files.write(dialog.getPath().toPath(), photo);
        // The camera's result carries no data intent because the photo is already in the dialog's
        // file.
        shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertArrayEquals(photo, avatar(account));
    }
}
