/*
 * Edits a logged-in user's profile from its screen and checks each change by polling the stored
 * session. The change only shows there once the backend has answered. The fields covered are name,
 * introduction, gender, birthday, address and avatar, and each is picked through a dialog, a
 * separate edit screen or a gallery result. It ends by logging out, which must clear the session
 * and close the screen.
 */
package com.privavan.culturalheadlines.activity.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.privavan.culturalheadlines.R;
import com.privavan.culturalheadlines.ScreenTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalInformationTest extends ScreenTestBase {

    /** Edits a text on its own screen: an empty one is warned about, then the text is saved. */
    private void edit(Activity a, int row, String warning, String text, String key) throws Exception {
        // A whitespace-only text must be refused with the warning, and the edit screen must stay
        // open. The text with a trailing space is then accepted, and the session is expected to
        // hold it trimmed.
        a.findViewById(row).performClick();
        Activity edit = next(a);
        EditText et = (EditText) edit.findViewById(R.id.et_username);
        et.setText(" ");
        tap(edit, R.id.tv_submit);
        assertEquals(warning, prompt());
        assertFalse(edit.isFinishing());
        et.setText(text + " ");
        tap(edit, R.id.tv_submit);
        assertTrue(edit.isFinishing());
        // The edit screen's result is handed back to the profile screen by hand, since each screen
        // here is built on its own. The profile screen then sends the change.
        shadowOf(a).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor(() -> text.equals(session().getString(key)));
    }

    /**
     * Clicks the item at the given index in the most recent list dialog.
     */
    private void pick(int which) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
    }

    @Test
    public void profileIsEditedSavedAndLoggedOut() throws Exception {
        logIn("13900000004");
        Mine_Personal_informationActivity a = Robolectric.buildActivity(Mine_Personal_informationActivity.class).setup().get();
        assertEquals("用户0004", ((TextView) a.findViewById(R.id.tv_username)).getText().toString());
        edit(a, R.id.ll_name, "用户名不能为空", "新昵称", "nickname");
        edit(a, R.id.ll_jieshao, "介绍不能为空", "爱听昆曲", "brief");

        tap(a, R.id.ll_sex);
        pick(1);
        // The second gender item is stored as "0" and shown as the female label.
        waitFor(() -> "0".equals(session().getString("gender")));
        assertEquals("女", ((TextView) a.findViewById(R.id.tv_sex)).getText().toString());

        tap(a, R.id.ll_birthday);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so (2000, 0, 2) must be saved as "2000-01-02".
        date.updateDate(2000, 0, 2);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "2000-01-02".equals(session().getString("birthday")));

        tap(a, R.id.ll_address);
        // The province dialog is kept, so that the wait can spot the city dialog that replaces it.
        // The second item in each dialog makes up the expected address.
        final AlertDialog provinces = ShadowAlertDialog.getLatestAlertDialog();
        pick(1);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != provinces);
        pick(1);
        waitFor(() -> "浙江省宁波市".equals(session().getString("address")));
        // The nickname from the first edit survives the later saves.
        assertEquals("新昵称", session().getString("nickname"));

        tap(a, R.id.ll_uploadpic);
        // The third item opens the gallery. Its result is a 40 by 20 PNG written to the cache
        // directory and returned as a file URI.
        pick(2);
        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File picture = new File(a.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> prompt().equals("头像更换成功"));
        String avatar = session().getString("avatar");
        // The uploaded avatar must come back as a URL under the backend's files/ path.
        assertTrue(avatar, avatar.startsWith(backend.baseUrl() + "files/"));
        assertEquals(session().getString("token"), Hawk.get("token"));

        // Logging out clears the session synchronously, so no wait is needed.
        tap(a, R.id.tv_outlogin);
        assertFalse(Hawk.contains("usersession"));
        assertTrue(a.isFinishing());
    }
}
