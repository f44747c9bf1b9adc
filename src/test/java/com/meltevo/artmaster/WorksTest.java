package com.meltevo.artmaster;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meltevo.artmaster.adapter.ArtListAdapter;
import com.meltevo.artmaster.aty.AddArtWorkActivity;
import com.meltevo.artmaster.aty.AddWorkActivity;
import com.meltevo.artmaster.aty.ArtDetailActivity;
import com.meltevo.artmaster.aty.EditArtWorkActivity;
import com.meltevo.artmaster.aty.ShowBigImageActivity;
import com.meltevo.artmaster.helper.StatusHelper;
import com.meltevo.artmaster.model.ArtWorkModel.ResponseDataEntity.ArtworksEntity;
import com.meltevo.artmaster.net.AsyncNetConnection;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The artist's own works: the list, adding, the detail, editing, deleting and the big picture. */
public class WorksTest extends AppTestBase {
    private static final String PIC = "http://203.0.113.20/files/art_1.png";
    private static final int[] FIELDS = {R.id.et_name, R.id.et_width, R.id.et_height, R.id.et_type, R.id.et_year, R.id.et_price};

    @Test
    public void myWorksLoadFiveAPageAndPullDownReloads() {
        ArtMainActivity main = signIn();
        PullToRefreshListView pull = main.findViewById(R.id.pull_to_refresh_listview);
        waitFor(() -> names(pull).size() == 5);
        int total = serverWorks().size();
        while (names(pull).size() < total) {
            int before = names(pull).size();
            pull(pull.getRefreshableView(), -300);
            waitFor(() -> names(pull).size() > before);
            assertTrue(names(pull).size() - before <= 5);
        }
        ShadowToast.reset();
        pull(pull.getRefreshableView(), -300);
        waitForToast(main.getString(R.string.label_data_load_complete));
        ListView list = pull.getRefreshableView();
        View row = list.getAdapter().getView(names(pull).indexOf("江南春晓"), null, list);
        assertEquals("江南春晓|类型：国画|年份：2016|¥26,000|已下订", texts(row, R.id.tv_name, R.id.tv_job_title, R.id.tv_year, R.id.tv_price, R.id.tv_status));
        pull(pull.getRefreshableView(), 300);
        waitForToast(main.getString(R.string.label_refresh_all));
        waitFor(() -> names(pull).size() == 5);
        assertEquals(serverWorks().subList(0, 5), names(pull));
    }

    @Test
    public void addAWorkFromTheTopAddAndItIsInTheList() throws Exception {
        ArtMainActivity main = signIn();
        click(main, R.id.rb_setting);
        click(main, R.id.rel_add_work);
        next(main, AddArtWorkActivity.class);
        click(main, R.id.rb_home);
        click(main, R.id.tv_title_additional);
        AddArtWorkActivity add = next(main, AddArtWorkActivity.class);
        String name = "新作" + System.nanoTime();
        String[] values = {name, "60", "90", "油画", "2024", "8800"};
        for (int i = 0; i < FIELDS.length; i++) type(add, FIELDS[i], values[i]);
        pick(add, file("new.png", fetch("/files/art_1.png")));
        withEmptyAnswers(() -> {
            click(add, R.id.btn_upload_work);
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        });
        assertFalse(add.isFinishing());
        click(add, R.id.btn_upload_work);
        waitForToast(add.getString(R.string.label_upload_success));
        assertTrue(add.isFinishing());
        PullToRefreshListView pull = main.findViewById(R.id.pull_to_refresh_listview);
        pull(pull.getRefreshableView(), 300);
        waitFor(() -> names(pull).contains(name));
        assertTrue(detail(idOf(name)).get("image_url").getAsString().contains("/files/upload_"));
        post("delete_art", "artId", "" + idOf(name));
    }

    @Test
    public void detailShowsTheWorkAndOpensTheEditScreenAndTheBigPicture() throws Exception {
        String name = "详情" + System.nanoTime();
        int id = addOnServer(name, "123456.5");
        ArtDetailActivity detail = openDetail(signIn(), name);
        waitFor(() -> text(detail, R.id.tv_name).equals(name));
        assertEquals("¥ 123,456.5|60cm x 90cm|国画|2020年|陈墨轩|上传", texts(detail.getWindow().getDecorView(),
                R.id.tv_price, R.id.tv_order_status, R.id.tv_type, R.id.tv_year, R.id.tv_order_id, R.id.btn_booking));
        click(detail, R.id.iv_more);
        assertEquals("" + id, next(detail, EditArtWorkActivity.class).getIntent().getStringExtra("artworkId"));
        click(detail, R.id.iv_thumbnail);
        ShowBigImageActivity big = next(detail, ShowBigImageActivity.class);
        assertEquals(PIC, big.getIntent().getStringExtra("imageUrl"));
        ImageView picture = big.findViewById(R.id.iv_big_image);
        waitFor(() -> picture.getDrawable() != null && picture.getDrawable().getIntrinsicHeight() == 400);
        post("delete_art", "artId", "" + id);
    }

    @Test
    public void editFillsTheFormUploadsANewPictureAndTheDetailShowsTheChanges() throws Exception {
        String name = "待改" + System.nanoTime();
        int id = addOnServer(name, "5000");
        ArtDetailActivity detail = openDetail(signIn(), name);
        waitFor(() -> detail.findViewById(R.id.iv_more).getVisibility() == View.VISIBLE);
        click(detail, R.id.iv_more);
        EditArtWorkActivity edit = next(detail, EditArtWorkActivity.class);
        waitFor(() -> text(edit, R.id.et_name).equals(name));
        assertEquals(name + "|60|90|国画|2020|5000.0", texts(edit.getWindow().getDecorView(), FIELDS));
        pick(edit, file("edit.gif", new byte[1000]));
        assertEquals(edit.getString(R.string.label_file_format_err), ShadowToast.getTextOfLatestToast());
        File jpg = file("edit.jpg", fetch("/files/art_2.png"));
        withEmptyAnswers(() -> {
            pick(edit, jpg);
            waitForToast(edit.getString(R.string.label_file_upload_failed));
        });
        settle(() -> pick(edit, jpg));
        type(edit, R.id.et_name, name + "新");
        type(edit, R.id.et_price, "6500");
        click(edit, R.id.btn_upload_work);
        waitForToast("作品修改成功");
        waitFor(() -> text(detail, R.id.tv_name).equals(name + "新"));
        assertEquals("¥ 6,500", text(detail, R.id.tv_price));
        assertTrue(detail(id).get("image_url").getAsString().endsWith(".jpg"));
        post("delete_art", "artId", "" + id);
    }

    @Test
    public void deleteFromTheEditScreenRemovesTheWork() throws Exception {
        String name = "待删" + System.nanoTime();
        int id = addOnServer(name, "100");
        ArtMainActivity main = signIn();
        ArtDetailActivity detail = openDetail(main, name);
        waitFor(() -> detail.findViewById(R.id.iv_more).getVisibility() == View.VISIBLE);
        click(detail, R.id.iv_more);
        EditArtWorkActivity edit = next(detail, EditArtWorkActivity.class);
        click(edit, R.id.iv_more);
        waitForToast("作品已删除");
        assertTrue(edit.isFinishing());
        PullToRefreshListView pull = main.findViewById(R.id.pull_to_refresh_listview);
        pull(pull.getRefreshableView(), 300);
        waitForToast(main.getString(R.string.label_refresh_all));
        waitFor(() -> names(pull).size() == 5);
        assertFalse(names(pull).contains(name));
        assertEquals("作品不存在", post("artwork_detail_info", "artworkId", "" + id).get("response_info").getAsString());
    }

    @Test
    public void addFormChecksEachFieldInOrderThenThePicturesSizeAndType() throws Exception {
        AddArtWorkActivity add = start(AddArtWorkActivity.class);
        String[] values = {"山水", "60", "90", "国画", "2020", "8000"};
        int[] messages = {R.string.label_work_name_can_not_empty, R.string.label_work_width_can_not_empty,
                R.string.label_work_height_can_not_empty, R.string.label_work_type_can_not_empty,
                R.string.label_work_year_can_not_empty, R.string.label_work_price_can_not_empty};
        for (int i = 0; i < FIELDS.length; i++) {
            click(add, R.id.btn_upload_work);
            assertEquals(add.getString(messages[i]), ShadowToast.getTextOfLatestToast());
            type(add, FIELDS[i], values[i]);
        }
        click(add, R.id.btn_upload_work);
        assertEquals(add.getString(R.string.label_select_pic), ShadowToast.getTextOfLatestToast());

        pickChecked(add, file("small.png", new byte[99]), R.string.label_file_size_err, R.string.label_work_size_err1);
        pickChecked(add, file("big.jpg", 10_000_001), R.string.label_file_size_err, R.string.label_work_size_err1);
        pickChecked(add, file("pic.gif", new byte[1000]), R.string.label_file_format_err, R.string.label_work_format_err1);
        for (File ok : new File[]{file("least.png", new byte[100]), file("most.JPEG", 10_000_000), file("pic.jpg", new byte[500])}) {
            ShadowToast.reset();
            pick(add, ok);
            assertEquals(ok.getName(), 0, ShadowToast.shownToastCount());
        }
    }

    @Test
    public void olderAddFormChecksItsFieldsAndRowsShowStatusWordsAndUnknownPrice() {
        AddWorkActivity old = start(AddWorkActivity.class);
        click(old, R.id.tv_title_additional);
        assertEquals("作品名称不能为空", ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.et_name, R.id.et_width, R.id.et_height, R.id.et_type, R.id.et_year}) type(old, id, "1");
        click(old, R.id.tv_title_additional);
        assertEquals("作品载体不能为空", ShadowToast.getTextOfLatestToast());
        type(old, R.id.et_paper, "宣纸");
        click(old, R.id.tv_title_additional);
        assertEquals("作品价格不能为空", ShadowToast.getTextOfLatestToast());

        ArtworksEntity work = new ArtworksEntity();
        work.setPrice("面议");
        work.setArtwork_status("1");
        ArtListAdapter adapter = new ArtListAdapter(old);
        adapter.AddToList(Collections.singletonList(work));
        View row = adapter.getView(0, null, null);
        assertEquals(old.getString(R.string.unkown), ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("购买", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        ArtworksEntity noPrice = new ArtworksEntity();
        noPrice.setArtwork_status("1");
        adapter.AddToList(Collections.singletonList(noPrice));
        assertEquals(old.getString(R.string.unkown), ((TextView) adapter.getView(1, null, null).findViewById(R.id.tv_price)).getText().toString());
        String[] words = {"上传", "购买", "已预定", "已售出", "已下订", "未知", "未知"};
        String[] codes = {"0", "1", "2", "3", "4", "5", ""};
        for (int i = 0; i < codes.length; i++) assertEquals(words[i], StatusHelper.GetArtStatus(codes[i]));
    }

    @Test
    public void editIconOnlyForStatusZeroAndOneAndTheServerRefusesDeletingAWorkWithOrders() throws Exception {
        String[][] cases = {{"3", "购买", "true"}, {"5", "已预定", "false"}, {"6", "已售出", "false"}};
        for (String[] c : cases) {
            ArtDetailActivity d = Robolectric.buildActivity(ArtDetailActivity.class,
                    new Intent().putExtra("artworkId", c[0])).setup().get();
            waitFor(() -> text(d, R.id.btn_booking).equals(c[1]));
            assertEquals(c[0], Boolean.parseBoolean(c[2]), d.findViewById(R.id.iv_more).getVisibility() == View.VISIBLE);
        }
        String orderId = post("order_list_artist_id", "artistId", "1").getAsJsonObject("response_data")
                .getAsJsonArray("orders").get(0).getAsJsonObject().get("id").getAsString();
        String ordered = post("order_detail_info", "orderId", orderId).getAsJsonObject("response_data")
                .getAsJsonObject("order").get("artId").getAsString();
        EditArtWorkActivity edit = Robolectric.buildActivity(EditArtWorkActivity.class,
                new Intent().putExtra("artworkId", ordered)).setup().get();
        waitFor(() -> text(edit, R.id.et_name).length() > 0);
        settle(() -> click(edit, R.id.iv_more));
        assertEquals(edit.getString(R.string.label_fetch_err2), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals("1", post("artwork_detail_info", "artworkId", ordered).get("response_status").getAsString());
    }

    // ------------------------------------------------------------------ helpers

    /** The gallery: resolves content://media/external/images/media/N to the file registered under N. */
    public static class Gallery extends ContentProvider {
        static final Map<Long, String> paths = new HashMap<>();
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{paths.get(ContentUris.parseId(uri))});
            return c;
        }
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Taps the picture, then answers the gallery's pick with the file, as the system would. */
    private static void pick(Activity a, File f) {
        Robolectric.setupContentProvider(Gallery.class, "media");
        click(a, R.id.iv_thumbnail);
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        long n = Gallery.paths.size() + 1;
        Gallery.paths.put(n, f.getAbsolutePath());
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, n)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickChecked(Activity a, File f, int pickMessage, int submitMessage) {
        pick(a, f);
        assertEquals(f.getName(), a.getString(pickMessage), ShadowToast.getTextOfLatestToast());
        click(a, R.id.btn_upload_work);
        assertEquals(f.getName(), a.getString(submitMessage), ShadowToast.getTextOfLatestToast());
    }

    private static File file(String name, byte[] data) throws Exception {
        return Files.write(new File(CustomApplication.getInstance().getCacheDir(), name).toPath(), data).toFile();
    }

    private static File file(String name, long size) throws Exception {
        File f = file(name, new byte[0]);
        try (RandomAccessFile r = new RandomAccessFile(f, "rw")) { r.setLength(size); }
        return f;
    }

    /** Does what sends one request on the app's shared client (once the earlier ones are done) and runs its answer. */
    private static void settle(ThrowingRunnable action) throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncNetConnection.mHttpClient.getThreadPool();
        waitFor(() -> pool.getActiveCount() == 0);
        long done = pool.getCompletedTaskCount();
        action.run();
        waitFor(() -> pool.getCompletedTaskCount() > done);
        ShadowLooper.idleMainLooper();
    }

    private interface ThrowingRunnable { void run() throws Exception; }

    private static List<String> names(PullToRefreshListView v) {
        ListAdapter adapter = v.getRefreshableView().getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) names.add(((ArtworksEntity) adapter.getItem(i)).getName());
        return names;
    }

    private static String texts(View root, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) sb.append('|').append(((TextView) root.findViewById(id)).getText());
        return sb.substring(1);
    }

    /** Waits for the work in the list of the main screen and taps its row. */
    private static ArtDetailActivity openDetail(ArtMainActivity main, String name) {
        PullToRefreshListView pull = main.findViewById(R.id.pull_to_refresh_listview);
        waitFor(() -> names(pull).contains(name));
        ListView list = pull.getRefreshableView();
        idleFor(100);
        int at = names(pull).indexOf(name);
        list.performItemClick(list.getChildAt(at - list.getFirstVisiblePosition()), at, list.getItemIdAtPosition(at));
        return next(main, ArtDetailActivity.class);
    }

    /** The seed artist's work names as the server lists them, newest first. */
    private static List<String> serverWorks() {
        List<String> names = new ArrayList<>();
        post("artwork_list_by_user", "artistId", "1", "pageSize", "1", "size", "1000").getAsJsonObject("response_data")
                .getAsJsonArray("artworks").forEach(e -> names.add(e.getAsJsonObject().get("name").getAsString()));
        return names;
    }

    private static int idOf(String name) {
        return post("artwork_list_by_user", "artistId", "1", "pageSize", "1", "size", "1000").getAsJsonObject("response_data")
                .getAsJsonArray("artworks").get(serverWorks().indexOf(name)).getAsJsonObject().get("id").getAsInt();
    }

    private static JsonObject detail(int id) {
        return post("artwork_detail_info", "artworkId", "" + id).getAsJsonObject("response_data").getAsJsonObject("artwork");
    }

    private static int addOnServer(String name, String price) {
        post("upload_artwork", "artistId", "1", "name", name, "width", "60", "height", "90", "createYear", "2020",
                "price", price, "type", "国画", "imageUrl", PIC, "imageWidth", "200", "imageHeight", "400");
        return idOf(name);
    }

    private static byte[] fetch(String path) throws Exception {
        try (InputStream in = connect(path).getInputStream()) { return in.readAllBytes(); }
    }

    private static HttpURLConnection connect(String path) throws Exception {
        return (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection(Proxy.NO_PROXY);
    }
}
