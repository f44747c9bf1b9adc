/*
 * Drives the artists and orders tabs of the signed-in main screen against the stub server: list
 * contents, paging, the province filter, detail screens and deleting an order. Each test signs in,
 * switches tab with a click, then finds the tab's list through its fragment. Artist lists are the
 * inner ListView of a PullToRefreshListView. Order lists are XListViews whose adapter is wrapped
 * in a HeaderViewListAdapter. Answers arrive on other threads, so every check after a network step
 * goes through waitFor, and rows are fetched with row or orderRow so the list scrolls them into
 * view first.
 */
package com.meltevo.artmaster;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meltevo.artmaster.adapter.ArtistListAdapter;
import com.meltevo.artmaster.adapter.OrderListAdapter;
import com.meltevo.artmaster.aty.ArtListActivity;
import com.meltevo.artmaster.aty.ArtistDetailActivity;
import com.meltevo.artmaster.aty.OrderDetailsActivity;
import com.meltevo.artmaster.aty.OtherArtDetailActivity;
import com.meltevo.artmaster.aty.ProvinceActivity;
import com.meltevo.artmaster.aty.ShowBigImageActivity;
import com.meltevo.artmaster.fragment.ArtistFragment;
import com.meltevo.artmaster.fragment.NoticeFragment;
import com.meltevo.artmaster.helper.StatusHelper;
import com.meltevo.artmaster.model.ArtistListModel.ResponseDataEntity.ArtistsEntity;
import com.meltevo.artmaster.model.OrderListModel.ResponseDataEntity.OrdersEntity;
import com.meltevo.base.utils.PreferencesUtils;
import com.meltevo.base.views.xlistview.XListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArtistsAndOrdersTest extends AppTestBase {

    @Test
    public void artistsTabListsAllThenThePickedProvince() {
        ArtMainActivity main = signIn();
        click(main, R.id.rb_artist);
        assertEquals("艺术家", text(main, R.id.tv_title));
        assertEquals("省份", text(main, R.id.tv_title_additional));
        ListView list = artistList(main);
        // Five rows is the first page of artists before any province is picked; the filtered list
        // later on is checked by name rather than by count.
        waitFor(() -> list.getAdapter().getCount() == 5);

        click(main, R.id.tv_title_additional);
        // The province screen is built from the last start made by the main screen. Its result is
        // later handed back by hand with receiveResult, because separately built activities do not
        // pass results to each other on their own.
        ProvinceActivity province = next(main, ProvinceActivity.class);
        ListView provinces = province.findViewById(R.id.lv_province);
        // The province is found by its text rather than a fixed position, so the order of
        // provinces in the list can change without breaking the test.
        int zhejiang = indexOf(provinces, "浙江");
        provinces.performItemClick(null, zhejiang, zhejiang);
        assertTrue(province.isFinishing());
        shadowOf(main).receiveResult(province.getIntent(), shadowOf(province).getResultCode(), shadowOf(province).getResultIntent());

        assertEquals("浙江", text(main, R.id.tv_title_additional));
        // The pick is also saved under the preference key "province". The artists tab shows this
        // value again when the tab is reopened, as checked in MainScreenTest.
        assertEquals("浙江", PreferencesUtils.getString(main, "province"));
        waitFor(() -> names(list).equals(List.of("陈墨轩", "林雪")));
        // A pull down reloads the list, and the filter must survive the reload, so the same two
        // names are expected again.
        pull(list, 300);
        waitFor(() -> names(list).equals(List.of("陈墨轩", "林雪")));
    }

    @Test
    public void artistPictureOpensWorksWhoseRowOpensDetailAndBigImage() {
        ArtMainActivity main = signIn();
        click(main, R.id.rb_artist);
        ListView list = artistList(main);
        waitFor(() -> list.getAdapter().getCount() == 5);
        // The first row's thumbnail, not the row itself, opens that artist's works.
        row(list, 0).findViewById(R.id.iv_thumbnail).performClick();
        ArtListActivity works = next(main, ArtListActivity.class);
        assertTrue(text(works, R.id.tv_title).endsWith("陈墨轩"));
        ListView workList = ((PullToRefreshListView) works.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
        waitFor(() -> workList.getAdapter().getCount() == 5);
        // screen() joins visible texts in view order. This prefix pins the title bar, then the
        // first work's name, type, year, price and status, then the start of the second row.
        assertTrue(screen(works).startsWith("艺术家\n作品集·陈墨轩\n江南春晓\n类型：国画\n年份：2016\n¥26,000\n已下订\n松风图"));

        // Position 1 is the second work, and row() scrolls it into view so the click gets a real
        // row view.
        workList.performItemClick(row(workList, 1), 1, 1);
        OtherArtDetailActivity detail = next(works, OtherArtDetailActivity.class);
        waitFor(() -> "松风图".equals(text(detail, R.id.tv_name)));
        // The detail screen shows the artist's name in the view whose id is tv_order_id.
        assertEquals("陈墨轩", text(detail, R.id.tv_order_id));
        assertEquals("2011年", text(detail, R.id.tv_year));
        click(detail, R.id.iv_thumbnail);
        ShowBigImageActivity big = next(detail, ShowBigImageActivity.class);
        // Only the end of the imageUrl extra handed to the big-image screen is checked.
        assertTrue(big.getIntent().getStringExtra("imageUrl").endsWith("/files/art_6.png"));
    }

    @Test
    public void artistHeadOpensTheArtistsDetail() {
        ArtMainActivity main = signIn();
        click(main, R.id.rb_artist);
        ListView list = artistList(main);
        waitFor(() -> list.getAdapter().getCount() == 5);
        // The head icon, unlike the thumbnail, opens the artist's detail screen instead of the
        // works list.
        row(list, 0).findViewById(R.id.iv_headIcon).performClick();
        ArtistDetailActivity detail = next(main, ArtistDetailActivity.class);
        assertEquals("陈墨轩", text(detail, R.id.tv_name));
        // The title and the introduction are checked by their start only, so longer texts after
        // these words still pass.
        assertTrue(text(detail, R.id.tv_jobtitle).startsWith("国家一级美术师"));
        assertTrue(text(detail, R.id.tv_introduction).startsWith("1968年生于杭州"));
        assertEquals("用笔苍润，设色清雅，画中常见江南烟雨。", text(detail, R.id.tv_personal_charm));
    }

    @Test
    public void pagingStopsAfterTheLastPage() {
        ArtMainActivity main = signIn();
        click(main, R.id.rb_artist);
        ListView list = artistList(main);
        waitFor(() -> list.getAdapter().getCount() == 5);
        // A negative dy drags up from the list's end to ask for the next page. Here it brings one
        // more row (5 to 6), and the next pull gets only the load-complete toast with the count
        // unchanged.
        pull(list, -300);
        waitFor(() -> list.getAdapter().getCount() == 6);
        pull(list, -300);
        waitForToast(main.getString(R.string.label_data_load_complete));
        assertEquals(6, list.getAdapter().getCount());
        // A pull down reloads from the first page and drops back to five rows. Paging then works
        // again, so a refresh clears the end-of-data state.
        pull(list, 300);
        waitFor(() -> list.getAdapter().getCount() == 5);
        pull(list, -300);
        waitFor(() -> list.getAdapter().getCount() == 6);

        row(list, 0).findViewById(R.id.iv_thumbnail).performClick();
        ArtListActivity works = next(main, ArtListActivity.class);
        ListView workList = ((PullToRefreshListView) works.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
        waitFor(() -> workList.getAdapter().getCount() == 5);
        pull(workList, -300);
        // The works list pages the same way but ends at seven rows, and its end is signalled by a
        // different string resource.
        waitFor(() -> workList.getAdapter().getCount() == 7);
        pull(workList, -300);
        waitForToast(works.getString(R.string.label_loading_complete));
        assertEquals(7, workList.getAdapter().getCount());
    }

    @Test
    public void jobTitleIsCutAtTheAmpersand() {
        ArtMainActivity main = signIn();
        click(main, R.id.rb_artist);
        ListView list = artistList(main);
        waitFor(() -> list.getAdapter().getCount() == 5);
        // The live row shows the job title cut before the '&'.
        assertEquals("国家一级美术师", ((TextView) row(list, 0).findViewById(R.id.tv_job_title)).getText().toString());
        // A fresh adapter checks the cut directly. The text before the '&' is kept, a title
        // without '&' is shown whole, and an empty title gives the fallback text.
        ArtistListAdapter adapter = new ArtistListAdapter(main);
        assertEquals("国家一级美术师", jobTitle(adapter, "国家一级美术师&浙江省美术家协会会员"));
        assertEquals("画家", jobTitle(adapter, "画家&教授"));
        assertEquals("青年画家", jobTitle(adapter, "青年画家"));
        assertEquals("暂无头衔", jobTitle(adapter, ""));
    }

    @Test
    public void ordersTabListsOrdersReloadsAndOpensDetail() {
        ArtMainActivity main = signIn();
        click(main, R.id.rb_order);
        assertEquals("订单", text(main, R.id.tv_title));
        XListView list = orderList(main);
        // The number of orders is not fixed here, so the test waits for any rows and then compares
        // ids before and after each reload.
        waitFor(() -> orderAdapter(list).getCount() > 0);
        OrderListAdapter adapter = orderAdapter(list);
        List<String> before = ids(adapter);
        pullToReload(list);
        assertEquals(before, ids(adapter));
        // Here every request gets a 200 answer with no body. The list must keep its earlier rows,
        // and the refresh must still end, or pullToReload times out.
        withEmptyAnswers(() -> pullToReload(list));
        assertEquals(before, ids(adapter));

        // The first adapter item is the reference for both its row and the detail screen.
        OrdersEntity first = (OrdersEntity) adapter.getItem(0);
        View row = orderRow(list, 0);
        assertEquals(first.getId(), ((TextView) row.findViewById(R.id.tv_order_id)).getText().toString());
        // The status text is the word StatusHelper gives for the numeric status turned into a
        // string.
        assertEquals(StatusHelper.GetOrderStatus(first.getOrder_status() + ""), ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        row.performClick();
        OrderDetailsActivity detail = next(main, OrderDetailsActivity.class);
        waitFor(() -> !text(detail, R.id.tv_name).isEmpty());
        assertEquals(first.getProduct_name(), text(detail, R.id.tv_name));
        assertEquals(StatusHelper.GetOrderStatus(first.getOrder_status() + ""), text(detail, R.id.tv_order_status));
        // The address is matched against a pattern (either city, ending in 号) rather than an exact
        // text, since which order comes first is not pinned.
        assertTrue(text(detail, R.id.tv_address), text(detail, R.id.tv_address).matches("(上海|北京)市.+号"));
    }

    @Test
    public void slidingARowOpenAndTappingItsMenuDeletesThatOrder() {
        ArtMainActivity main = signIn();
        click(main, R.id.rb_order);
        XListView list = orderList(main);
        waitFor(() -> orderAdapter(list).getCount() > 1);
        OrderListAdapter adapter = orderAdapter(list);
        List<String> before = ids(adapter);
        // The last order is used. The id read from its row, not the adapter position, decides
        // which id is expected to disappear.
        int pos = before.size() - 1;
        View row = orderRow(list, pos);
        String shown = ((TextView) row.findViewById(R.id.tv_order_id)).getText().toString();
        // Child 1 of the row is the sliding surface. After the swipe it must sit left by exactly
        // the menu width, within half a pixel.
        View surface = ((ViewGroup) row).getChildAt(1);
        swipeLeft(row);
        assertEquals(-row.findViewById(R.id.ll_menu).getWidth(), surface.getTranslationX(), 0.5f);
        // Tapping the revealed menu deletes the order. The adapter must then hold every earlier id
        // except that one, in the same order.
        row.findViewById(R.id.ll_menu).performClick();
        List<String> expected = new ArrayList<>(before);
        expected.remove(shown);
        waitFor(() -> ids(adapter).equals(expected));
        // Reloading shows the deletion reached the server and was not only a local change.
        pullToReload(list);
        assertEquals(expected, ids(adapter));
    }

    @Test
    public void orderStatusWordsColoursAndFinalSum() {
        assertEquals("待付款", StatusHelper.GetOrderStatus("1"));
        assertEquals("已预定", StatusHelper.GetOrderStatus("2"));
        assertEquals("待收货", StatusHelper.GetOrderStatus("3"));
        assertEquals("订单完成", StatusHelper.GetOrderStatus("4"));
        assertEquals("用户取消订单", StatusHelper.GetOrderStatus("5"));
        assertEquals("订单失败", StatusHelper.GetOrderStatus("6"));
        assertEquals("用户联系商家协议取消", StatusHelper.GetOrderStatus("7"));
        assertEquals("买家已支付余款", StatusHelper.GetOrderStatus("8"));
        // Status 0, outside the statuses listed above, is expected to give 未知.
        assertEquals("未知", StatusHelper.GetOrderStatus("0"));

        OrderListAdapter adapter = new OrderListAdapter(RuntimeEnvironment.getApplication());
        List<OrdersEntity> orders = new ArrayList<>();
        for (int s = 1; s <= 5; s++) {
            OrdersEntity e = new OrdersEntity();
            // Ids 91 to 95 carry statuses 1 to 5, so index i in the loop below checks status i +
            // 1.
            e.setId("9" + s);
            e.setOrder_status(s);
            orders.add(e);
        }
        adapter.AddAll(orders);
        // These are the expected text colours for statuses 1 to 5 as ARGB ints; statuses 3 and 5
        // share one colour.
        int[] colours = {0xFFDF3031, 0xFF2AA120, 0xFF333333, 0xFF222222, 0xFF333333};
        // The final-sum views must be visible only for statuses 2 to 4.
        boolean[] finalSum = {false, true, true, true, false};
        View row = null;
        for (int i = 0; i < 5; i++) {
            row = adapter.getView(i, row, null); // each row reuses the one before, as the list recycles them
            TextView status = row.findViewById(R.id.tv_status);
            assertEquals(StatusHelper.GetOrderStatus(String.valueOf(i + 1)), status.getText().toString());
            assertEquals("status " + (i + 1), colours[i], status.getCurrentTextColor());
            // Passing the previous row checks that colour and visibility are set again on reuse.
            // For example, index 4 (status 5) reuses the row drawn for status 4, whose final sum
            // was visible, and must hide it.
            assertEquals(finalSum[i], row.findViewById(R.id.tv_final_sum).getVisibility() == View.VISIBLE);
            assertEquals(finalSum[i], row.findViewById(R.id.tv_final).getVisibility() == View.VISIBLE);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static ListView artistList(ArtMainActivity main) {
        // The pull-to-refresh wrapper is unwrapped to the ListView inside it, which holds the
        // adapter and the rows.
        return ((PullToRefreshListView) fragment(main, ArtistFragment.class).getView().findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
    }

    private static XListView orderList(ArtMainActivity main) {
        return fragment(main, NoticeFragment.class).getView().findViewById(R.id.pull_to_refresh_listview);
    }

    private static Fragment fragment(ArtMainActivity main, Class<? extends Fragment> cls) {
        // Fragments appear only after the tab click is handled. Waiting for a non-null view avoids
        // reading a fragment whose layout is not built yet, and it also ensures findFirst below
        // finds one.
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> cls.isInstance(f) && f.getView() != null));
        return main.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).findFirst().get();
    }

    private static OrderListAdapter orderAdapter(XListView list) {
        // The XListView's header makes its adapter a HeaderViewListAdapter, which is unwrapped
        // here to reach the order entities.
        return (OrderListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static List<String> ids(OrderListAdapter adapter) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) ids.add(((OrdersEntity) adapter.getItem(i)).getId());
        return ids;
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(((ArtistsEntity) list.getAdapter().getItem(i)).getReal_name());
        return names;
    }

    private static int indexOf(ListView list, String item) {
        // Province items are plain strings. A missing name fails the test with that name as the
        // message.
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (item.equals(list.getAdapter().getItem(i))) return i;
        throw new AssertionError(item);
    }

    private static View orderRow(XListView list, int position) {
        // List positions count header views, so adapter position 0 is list position
        // getHeaderViewsCount().
        return row(list, position + list.getHeaderViewsCount());
    }

    private static String jobTitle(ArtistListAdapter adapter, String title) {
        ArtistsEntity e = new ArtistsEntity();
        e.setReal_name("测试");
        e.setJob_title(title);
        List<ArtistsEntity> one = new ArrayList<>();
        one.add(e);
        // Each call reads position 0 after AddAll on the same adapter, so the expected values hold
        // only if that row shows the entity just added.
        adapter.AddAll(one);
        return ((TextView) adapter.getView(0, null, null).findViewById(R.id.tv_job_title)).getText().toString();
    }

    /** Pulls the order list down at its top and waits until its answer has ended the refresh. */
    private static void pullToReload(XListView list) {
        // Position 0 of the wrapped adapter is the header. Its first child is the hint text, whose
        // layout height dropping to 0 is taken as the end of the refresh.
        TextView hint = (TextView) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
        pull(list, 400);
        // Right after the pull the hint must read the refreshing text, which shows the 400-pixel
        // drag was enough to start a refresh.
        assertEquals("正在刷新...", hint.getText().toString());
        waitFor(() -> hint.getLayoutParams().height == 0);
    }

    private static void swipeLeft(View row) {
        // The finger moves left from x 300 to 20 at a fixed height, then 300 ms of device time
        // pass so the row's slide can settle.
        drag(row, 300, 40, 20, 40);
        idleFor(300);
    }
}
