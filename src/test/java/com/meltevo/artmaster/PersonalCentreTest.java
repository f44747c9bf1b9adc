/*
 * Robolectric tests for the personal centre tab and the screens it opens, each starting from a
 * sign-in through the shared test base. Where the centre or the data page starts a screen for a
 * result, Robolectric only records the intent, so the tests build that screen from the recorded
 * intent and hand its result back to the caller with receiveResult. Edits are checked by what the
 * app shows and stores: the tests reopen a screen or sign in again and expect the new value to
 * come back. Values typed in are made unique with System.nanoTime, so a check cannot pass on text
 * saved by an earlier run.
 */
package com.meltevo.artmaster;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.meltevo.artmaster.aty.AddArtWorkActivity;
import com.meltevo.artmaster.aty.EditArtistInfoActivity;
import com.meltevo.artmaster.aty.EditMasterResume;
import com.meltevo.artmaster.aty.EditMasterStyle;
import com.meltevo.artmaster.aty.MasterResumeActivity;
import com.meltevo.artmaster.aty.MasterStyleActivity;
import com.meltevo.artmaster.aty.OtherSettingActivity;
import com.meltevo.artmaster.aty.PersonalDataSetActivity;
import com.meltevo.artmaster.aty.YunxinWalletActivity;
import com.meltevo.artmaster.model.PersonalInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalCentreTest extends AppTestBase {

    /** Signs in and opens the fourth tab, the personal centre. */
    private static ArtMainActivity centre() {
        // The nickname-editing test signs in with a different number, so this account keeps the
        // nickname the other tests expect.
        return centre("13800000000");
    }

    private static ArtMainActivity centre(String mobile) {
        // The password is the one every seed account here signs in with; the returned main screen
        // is the one the tab click below acts on.
        ArtMainActivity main = signIn(mobile, "123456");
        click(main, R.id.rb_setting);
        return main;
    }

    /** The request the given activity made last with startActivityForResult (its intent and request code). */
    private static ShadowActivity.IntentForResult nextForResult(Activity from) {
        // Each call takes the next recorded request off the queue, so a second call returns a
        // later request; the assertion fails here with a message instead of a NullPointerException
        // further on.
        ShadowActivity.IntentForResult r = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("nothing started for result", r);
        return r;
    }

    /** The address of the picture an image view shows (xutils keeps it on the loaded drawable). */
    private static String shownUrl(Activity a, int id) {
        try {
            Object drawable = ((ImageView) a.findViewById(id)).getDrawable();
            // getMethod finds only public methods, but invoking one reflectively still needs
            // setAccessible when the drawable's class itself is not public.
            Method keyOf = drawable.getClass().getMethod("getMemCacheKey");
            keyOf.setAccessible(true);
            Object key = keyOf.invoke(drawable);
            Field url = key.getClass().getField("url");
            url.setAccessible(true);
            return (String) url.get(key);
        } catch (Exception e) {
            // Any failure, such as no drawable yet (getClass on null) or a placeholder drawable
            // without that method, gives null, which never equals a URL, so callers' waitFor keeps
            // polling until the real picture has loaded.
            return null;
        }
    }

    @Test
    public void centreShowsArtistAndItsRowsOpenTheirScreens() {
        ArtMainActivity main = centre();
        assertEquals("墨轩", text(main, R.id.tv_login_hint));
        // Read into a local so the lambda below can capture it; sign-in fills this from the
        // server's answer.
        String picture = CustomApplication.getInstance().getPersonalInfo().getUser_picurl();
        // The picture loads asynchronously, so the test polls until the view holds a drawable for
        // exactly this URL.
        waitFor(() -> picture.equals(shownUrl(main, R.id.Head_portrait)));
        // rows and screens are parallel arrays: a tap on rows[i] must start screens[i].
        int[] rows = {R.id.rel_remain_money, R.id.rel_jianjie, R.id.rel_qianbao, R.id.rel_add_work, R.id.rel_setting};
        Class<?>[] screens = {MasterStyleActivity.class, MasterResumeActivity.class, YunxinWalletActivity.class,
                AddArtWorkActivity.class, OtherSettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            // getNextStartedActivity removes the intent it returns, so each row must start exactly
            // one screen or the next iteration reads the wrong intent (or null).
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void styleEditedIsShownWhenOpenedAgain() {
        ArtMainActivity main = centre();
        click(main, R.id.rel_remain_money);
        MasterStyleActivity style = next(main, MasterStyleActivity.class);
        // Waiting for the saved text to arrive first keeps the late answer from overwriting the
        // value typed next.
        waitFor(() -> text(style, R.id.et_content).length() > 0);
        String value = "风格" + System.nanoTime();
        type(style, R.id.et_content, value);
        // The title bar's extra action saves; the toast below is the server's confirmation.
        click(style, R.id.tv_title_additional);
        waitForToast("修改成功");
        // A fresh screen from the centre must load the value back from the server, not from the
        // edit screen's own field.
        click(main, R.id.rel_remain_money);
        MasterStyleActivity again = next(main, MasterStyleActivity.class);
        waitFor(() -> value.equals(text(again, R.id.et_content)));
    }

    @Test
    public void resumeEditedIsShownWhenOpenedAgain() {
        ArtMainActivity main = centre();
        click(main, R.id.rel_jianjie);
        MasterResumeActivity resume = next(main, MasterResumeActivity.class);
        waitFor(() -> text(resume, R.id.et_content).length() > 0);
        String value = "简历" + System.nanoTime();
        type(resume, R.id.et_content, value);
        click(resume, R.id.tv_title_additional);
        waitForToast("修改成功");
        click(main, R.id.rel_jianjie);
        MasterResumeActivity again = next(main, MasterResumeActivity.class);
        waitFor(() -> value.equals(text(again, R.id.et_content)));
    }

    @Test
    public void olderEditScreensSaveStyleAndResume() {
        // The sign-in gives the older screens a current user; they are then built directly with
        // their extras, as nothing in the centre starts them here.
        ArtMainActivity main = centre();
        String style = "旧风格" + System.nanoTime(), resume = "旧简历" + System.nanoTime();
        EditMasterStyle es = Robolectric.buildActivity(EditMasterStyle.class,
                new Intent().putExtra("artist_charm", "原风格")).setup().get();
        assertEquals("原风格", text(es, R.id.et_master_style));
        type(es, R.id.et_master_style, style);
        // Clearing earlier toasts makes waitForToast match this save's answer and not the
        // sign-in's or the previous save's.
        ShadowToast.reset();
        click(es, R.id.tv_title_additional);
        // The screen finishes as soon as save is tapped, yet the toast still arrives afterwards,
        // so the request outlives the screen.
        assertTrue(es.isFinishing());
        waitForToast("修改成功");
        EditMasterResume er = Robolectric.buildActivity(EditMasterResume.class,
                new Intent().putExtra("artist_introduction", "原简历")).setup().get();
        assertEquals("原简历", text(er, R.id.et_master_style));
        type(er, R.id.et_master_style, resume);
        ShadowToast.reset();
        click(er, R.id.tv_title_additional);
        assertTrue(er.isFinishing());
        waitForToast("修改成功");
        // Opening the newer screens proves both older screens wrote to the same style and resume
        // fields they read.
        click(main, R.id.rel_remain_money);
        MasterStyleActivity s = next(main, MasterStyleActivity.class);
        waitFor(() -> style.equals(text(s, R.id.et_content)));
        click(main, R.id.rel_jianjie);
        MasterResumeActivity r = next(main, MasterResumeActivity.class);
        waitFor(() -> resume.equals(text(r, R.id.et_content)));
    }

    @Test
    public void avatarPickedFromGalleryIsUploadedSavedAndShownInCentre() throws Exception {
        ArtMainActivity main = centre();
        click(main, R.id.Head_portrait);
        ShadowActivity.IntentForResult open = nextForResult(main);
        // The data page is built from the centre's recorded intent, so it sees the extras the
        // centre sent.
        PersonalDataSetActivity data = Robolectric.buildActivity(PersonalDataSetActivity.class, open.intent).setup().get();
        click(data, R.id.rel_head_portrait);
        ShadowActivity.IntentForResult pick = nextForResult(data);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // A real 8×8 PNG in the cache dir gives the picked Uri an image the app can open and
        // upload.
        File png = new File(data.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the gallery's answer as a file Uri, the same way the system would return the
        // chosen picture.
        shadowOf(data).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitForToast("上传成功");
        String url = CustomApplication.getInstance().getPersonalInfo().getUser_picurl();
        // The stored address must point at a newly uploaded file, not the seed picture.
        assertTrue(url, url.startsWith("http://203.0.113.20/files/upload_"));
        // The centre already shows the new picture before the data page returns.
        waitFor(() -> url.equals(shownUrl(main, R.id.Head_portrait)));
        data.finish();
        // Finishing reports RESULT_OK because the avatar changed.
        assertEquals(Activity.RESULT_OK, shadowOf(data).getResultCode());
        // Forwarding the data page's result to the centre must keep both the nickname and the new
        // picture.
        shadowOf(main).receiveResult(open.intent, shadowOf(data).getResultCode(), shadowOf(data).getResultIntent());
        assertEquals("墨轩", text(main, R.id.tv_login_hint));
        waitFor(() -> url.equals(shownUrl(main, R.id.Head_portrait)));
        // the user keeps it: the next sign-in reads it back
        signIn();
        assertEquals(url, CustomApplication.getInstance().getPersonalInfo().getUser_picurl());
    }

    @Test
    public void nicknameEditedOnDataPageStaysInCentreOnReturnAndAfterSigningInAgain() {
        ArtMainActivity main = centre("13800000002");
        click(main, R.id.Head_portrait);
        ShadowActivity.IntentForResult open = nextForResult(main);
        PersonalDataSetActivity data = Robolectric.buildActivity(PersonalDataSetActivity.class, open.intent).setup().get();
        // The name row is filled asynchronously; tapping it earlier could send an empty current
        // value.
        waitFor(() -> text(data, R.id.tv_user_name).length() > 0);
        click(data, R.id.rel_user_name);
        ShadowActivity.IntentForResult edit = nextForResult(data);
        // The editor learns which field to change only from the key extra; its title comes from
        // the same key.
        assertEquals("user_name", edit.intent.getStringExtra("key"));
        EditArtistInfoActivity info = Robolectric.buildActivity(EditArtistInfoActivity.class, edit.intent).setup().get();
        assertEquals(data.getString(R.string.label_user_name), text(info, R.id.tv_title));
        String value = "昵称" + System.nanoTime();
        type(info, R.id.et_param_value, value);
        click(info, R.id.tv_title_additional);
        waitFor(() -> screen(info).contains("修改成功"));
        info.finish();
        // Hands the editor's result back to the data page, which must then show the new nickname.
        shadowOf(data).receiveResult(edit.intent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        waitFor(() -> value.equals(text(data, R.id.tv_user_name)));
        // The app-wide PersonalInfo and the centre, still behind the data page, both update before
        // the data page returns.
        assertEquals(value, CustomApplication.getInstance().getPersonalInfo().getUser_nickName());
        assertEquals(value, text(main, R.id.tv_login_hint));
        data.finish();
        shadowOf(main).receiveResult(open.intent, shadowOf(data).getResultCode(), shadowOf(data).getResultIntent());
        assertEquals(value, text(main, R.id.tv_login_hint));
        // Signing in again from scratch checks that the server kept the nickname.
        assertEquals(value, text(centre("13800000002"), R.id.tv_login_hint));
    }

    @Test
    public void dataPageAnswersOkOnlyWhenSomethingChanged() {
        ArtMainActivity main = centre();
        click(main, R.id.Head_portrait);
        ShadowActivity.IntentForResult open = nextForResult(main);
        // Masking keeps the low 16 bits; a start made through a fragment carries the fragment's
        // index in the bits above. For example, a code of 5 from the first fragment becomes (1 <<
        // 16) + 5, and masking gives 5 back.
        assertEquals(ArtConstants.UPDATE_HEAD_ICON, open.requestCode & 0xffff);
        PersonalDataSetActivity data = Robolectric.buildActivity(PersonalDataSetActivity.class, open.intent).setup().get();
        waitFor(() -> text(data, R.id.tv_user_name).length() > 0);
        ShadowToast.reset();
        click(data, R.id.rel_head_portrait);
        // A cancelled pick arrives with null data; the page must handle that without uploading
        // anything.
        shadowOf(data).receiveResult(nextForResult(data).intent, Activity.RESULT_CANCELED, null);
        // Runs everything posted to the main looper, so a late toast would exist before the check
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        // No toast means no upload was attempted for the cancelled pick.
        assertNull(ShadowToast.getLatestToast());
        data.finish();
        // With nothing changed, finishing leaves RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(data).getResultCode());
    }

    @Test
    public void editInfoRefusesEmptyValueOrKey() {
        signIn();
        // A key without a title makes the editor fall back to its generic title.
        EditArtistInfoActivity info = Robolectric.buildActivity(EditArtistInfoActivity.class,
                new Intent().putExtra("key", "user_hobby")).setup().get();
        assertEquals(info.getString(R.string.label_edit_info), text(info, R.id.tv_title));
        // Spaces only count as empty input.
        type(info, R.id.et_param_value, "   ");
        click(info, R.id.tv_title_additional);
        waitFor(() -> screen(info).contains(info.getString(R.string.label_input_content)));
        // A title with no key has no field to save, so the editor reports its internal-error
        // message.
        EditArtistInfoActivity noKey = Robolectric.buildActivity(EditArtistInfoActivity.class,
                new Intent().putExtra("title", "爱好")).setup().get();
        type(noKey, R.id.et_param_value, "书法");
        click(noKey, R.id.tv_title_additional);
        waitFor(() -> screen(noKey).contains(noKey.getString(R.string.label_internal_err)));
    }

    @Test
    public void centreFallsBackWhenTheArtistHasNoName() {
        ArtMainActivity main = signIn();
        PersonalInfo p = CustomApplication.getInstance().getPersonalInfo();
        // Only the local copy is blanked; stored back so the centre reads it when the tab is
        // selected next.
        p.setUser_nickName("");
        CustomApplication.getInstance().setPersonalInfo(p);
        click(main, R.id.rb_setting);
        // An empty nickname makes the centre show this fallback instead of a blank name.
        assertEquals("无法获取昵称", text(main, R.id.tv_login_hint));
    }
}
