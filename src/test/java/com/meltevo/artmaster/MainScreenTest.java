/*
 * Covers the splash's update check and the signed-in main screen. It checks update offers that are
 * accepted, fail or are declined, tab switching with its title bar, pressing back twice to exit,
 * and the settings pages with cache clearing and logout. The stub server is shared by the whole
 * run, so each test that changes the version it reports puts it back to 1.0 in a finally block.
 * splashAnswered waits until the splash has handled the update answer, and only then are dialogs
 * and the move to the main screen checked.
 */
package com.meltevo.artmaster;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltevo.artmaster.aty.AboutUsActivity;
import com.meltevo.artmaster.aty.ClauseActivity;
import com.meltevo.artmaster.aty.FeedbackActivity;
import com.meltevo.artmaster.aty.LoginActivity;
import com.meltevo.artmaster.aty.OtherSettingActivity;
import com.meltevo.artmaster.aty.UserPolicyActivity;
import com.meltevo.artmaster.aty.WelcomeBackActivity;
import com.meltevo.artmaster.fragment.ArtistFragment;
import com.meltevo.artmaster.fragment.HomeFragment;
import com.meltevo.artmaster.fragment.NoticeFragment;
import com.meltevo.artmaster.fragment.SettingsFragment;
import com.meltevo.base.utils.ImageLoaderUtils;
import com.meltevo.base.utils.PreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.cache.LruDiskCache;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {

    /** Starts the splash and runs it until the server's update answer has been handled. */
    private static WelcomeBackActivity splashAnswered() {
        WelcomeBackActivity splash = start(WelcomeBackActivity.class);
        // The splash's private fileUrl field is read by reflection; once it is non-null, the
        // update answer has been handled. The idle that follows runs whatever that answer posted.
        waitFor(() -> ReflectionHelpers.getField(splash, "fileUrl") != null);
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    private static Class<?> shownTab(ArtMainActivity main) {
        Class<?> shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                // A second visible fragment fails the test, so the result names the single tab
                // shown.
                assertNull("two tabs shown", shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    @Test
    public void newVersionIsOfferedDownloadedAndRejectedAsNotThisAppsSignedApk() {
        // Mounted storage gives the download a place to be written: mobilesafe.apk in the storage
        // root.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File apk = new File(Environment.getExternalStorageDirectory(), "mobilesafe.apk");
        server.setUpdateVersion("2.0");
        try {
            WelcomeBackActivity splash = splashAnswered();
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(offer.isShowing());
            // The offer shows the server's change notes, one per line.
            assertEquals("1. 作品上传更稳定\n2. 修复已知问题", shadowOf(offer).getMessage().toString());
            // Three seconds is past the 2.6 s after which the splash otherwise moves on, so this
            // proves the open offer holds the splash.
            idleFor(3000);
            assertFalse("the move to the main screen is dropped while the offer shows", splash.isFinishing());
            offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog progress = ShadowDialog.getLatestDialog();
            assertNotEquals(offer, progress);
            waitForToast("下载失败");
            ProgressBar pb = progress.findViewById(R.id.dilaog_download_pb);
            // The bar is full and reads 100%, so the download completed; the failure toast comes
            // only after the file has been checked and deleted.
            assertTrue(pb.getMax() > 0);
            assertEquals(pb.getMax(), pb.getProgress());
            assertEquals("100%", ((TextView) progress.findViewById(R.id.dialog_begin_tv)).getText().toString());
            assertFalse(progress.isShowing());
            assertFalse("the unsigned apk is deleted", apk.exists());
            assertTrue(splash.isFinishing());
            next(splash, ArtMainActivity.class);
        } finally {
            server.setUpdateVersion("1.0");
        }
    }

    @Test
    public void updateThatCannotBeSavedOrDownloadedShowsFailureAndEntersMain() {
        server.setUpdateVersion("2.0");
        try {
            // First case: with storage unmounted there is nowhere to save the file.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
            downloadFailsAndMainFollows();
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            File apk = new File(Environment.getExternalStorageDirectory(), "mobilesafe.apk");
            // Second case: a folder sits at the apk's path, so the file cannot be written. mkdirs
            // returning true also shows that nothing was at that path before.
            assertTrue("a folder where the apk goes makes the download fail", apk.mkdirs());
            downloadFailsAndMainFollows();
            // The folder is removed so later tests find the path free.
            assertTrue(apk.delete());
        } finally {
            server.setUpdateVersion("1.0");
        }
    }

    /** Accepts the offered update; 下载失败 shows, the progress closes and the main screen follows. */
    private static void downloadFailsAndMainFollows() {
        // Earlier toasts are cleared, so the wait below needs a new 下载失败.
        ShadowToast.reset();
        WelcomeBackActivity splash = splashAnswered();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("下载失败");
        // The latest dialog is the progress dialog, which must be closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(splash.isFinishing());
        next(splash, ArtMainActivity.class);
    }

    @Test
    public void updateOfferCancelledEntersMainAndSameVersionOffersNothing() {
        // Version 0.9, lower than the app's 1.0, still brings an offer: the test expects a
        // different version to be offered, not only a newer one.
        server.setUpdateVersion("0.9");
        try {
            WelcomeBackActivity splash = splashAnswered();
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(offer.isShowing());
            // Declining the offer still leads on to the main screen.
            offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(splash.isFinishing());
            next(splash, ArtMainActivity.class);
        } finally {
            server.setUpdateVersion("1.0");
        }
        // The dialog log is cleared, so a null latest dialog afterwards shows that the same
        // version offered nothing.
        ShadowDialog.reset();
        WelcomeBackActivity same = splashAnswered();
        assertNull(ShadowDialog.getLatestDialog());
        idleFor(2600);
        assertTrue(same.isFinishing());
        next(same, ArtMainActivity.class);
    }

    @Test
    public void tabsSwitchFragmentTitleAndHintAndBackTwiceExits() {
        ArtMainActivity main = signIn();
        assertEquals(HomeFragment.class, shownTab(main));
        // The home tab's extra title text is the add action.
        assertEquals("添加", text(main, R.id.tv_title_additional));
        click(main, R.id.rb_artist);
        assertEquals(ArtistFragment.class, shownTab(main));
        assertEquals("艺术家", text(main, R.id.tv_title));
        assertEquals(main.getString(R.string.province), text(main, R.id.tv_title_additional));
        click(main, R.id.rb_order);
        assertEquals(NoticeFragment.class, shownTab(main));
        assertEquals("订单", text(main, R.id.tv_title));
        // The orders and settings tabs hide the extra title view.
        assertFalse(main.findViewById(R.id.tv_title_additional).isShown());
        click(main, R.id.rb_setting);
        assertEquals(SettingsFragment.class, shownTab(main));
        assertEquals("个人中心", text(main, R.id.tv_title));
        assertFalse(main.findViewById(R.id.tv_title_additional).isShown());
        // The province saved while another tab is showing appears the next time the artists tab is
        // opened.
        PreferencesUtils.putString(main, "province", "北京市");
        click(main, R.id.rb_artist);
        assertEquals("北京市", text(main, R.id.tv_title_additional));
        click(main, R.id.rb_home);
        assertEquals(HomeFragment.class, shownTab(main));
        assertEquals("我的作品", text(main, R.id.tv_title));
        assertEquals("添加", text(main, R.id.tv_title_additional));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        ShadowToast.reset();
        // The first back press is consumed and only shows a warning toast; the second press, with
        // no delay between them, finishes the main screen.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void settingsPagesOpenCacheClearsAndLogoutShowsLogin() {
        ArtMainActivity main = signIn();
        click(main, R.id.rb_setting);
        click(main, R.id.rel_setting);
        OtherSettingActivity settings = next(main, OtherSettingActivity.class);
        click(settings, R.id.rel_about_us);
        AboutUsActivity about = next(settings, AboutUsActivity.class);
        assertEquals("关于我们", text(about, R.id.tv_title));
        // Each entry is tapped on the same settings screen and the activity it starts is built
        // next; the welcome entry reopens the splash.
        click(settings, R.id.rel_welcome);
        next(settings, WelcomeBackActivity.class);
        click(settings, R.id.rel_policy);
        assertEquals("隐私政策", text(next(settings, UserPolicyActivity.class), R.id.tv_title));
        click(settings, R.id.rel_clause);
        ClauseActivity clause = next(settings, ClauseActivity.class);
        assertEquals("使用条款", text(clause, R.id.tv_title));
        // The about text must equal its string resource and must differ from the clause screen's
        // text in the view with the same id.
        assertEquals(about.getString(R.string.label_about_us_text), text(about, R.id.tv_about_text));
        assertNotEquals("about us has its own text", text(clause, R.id.tv_about_text), text(about, R.id.tv_about_text));
        click(settings, R.id.rel_feedback);
        assertEquals(settings.getString(R.string.label_feedback), text(next(settings, FeedbackActivity.class), R.id.tv_title));

        // a freshly cached picture (xutils keeps one disk cache folder for the whole run)
        File imageCache = ReflectionHelpers.getField(LruDiskCache.getDiskCache("xUtils_img"), "cacheDir");
        // The unique query string makes the picture a fresh request, so the disk cache folder
        // gains a file to clear.
        ImageLoaderUtils.display(settings, new ImageView(settings), "http://203.0.113.20/files/art_1.png?" + System.nanoTime());
        waitFor(() -> imageCache.list() != null && imageCache.list().length > 0);
        click(settings, R.id.rel_clear_cache);
        waitForToast(settings.getString(R.string.label_clear_cache_1));
        // Clearing is checked on disk: the folder ends up empty or gone.
        waitFor(() -> imageCache.list() == null || imageCache.list().length == 0);

        click(settings, R.id.btn_logout);
        // Logout drops the profile at once, opens login, and finishes both the settings screen and
        // the main screen.
        assertNull(CustomApplication.getInstance().getPersonalInfo());
        next(settings, LoginActivity.class);
        assertTrue(settings.isFinishing());
        assertTrue(main.isFinishing());
    }
}
