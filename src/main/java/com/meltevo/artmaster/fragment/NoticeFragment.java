/*
 * Lists orders for the signed-in user's artist id in an XListView with pull-down refresh. Update
 * posts that id with no page parameter and passes the returned orders to the adapter's AddAll.
 * Every outcome, whether failure, a handled status or a caught exception, sends message 104, which
 * makes mHandler stop the list's refresh animation. Both listener callbacks call the same Update.
 */
package com.meltevo.artmaster.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meltevo.artmaster.CustomApplication;
import com.meltevo.artmaster.R;
import com.meltevo.artmaster.adapter.OrderListAdapter;
import com.meltevo.artmaster.model.OrderListModel;
import com.meltevo.artmaster.net.AsyncNetConnection;
import com.meltevo.base.utils.LogUtils;
import com.meltevo.base.views.xlistview.XListView;

import cz.msebera.android.httpclient.Header;

public class NoticeFragment extends FragmentBase {
    private OrderListAdapter mOrderListAdapter;
    private XListView lv_order;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notice, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        InitView(view);
        // The first load starts as soon as the view and adapter exist, since the callbacks write
        // into mOrderListAdapter.
        Update();
    }

    /*更新订单信息 */
    private void Update() {
        // CustomApplication must hold PersonalInfo, because its id is read while the request
        // arguments are built, before anything is sent.
        AsyncNetConnection.Post("http://203.0.113.10:8080/example_ysdt/ysdt/order/order_list_artist_id", new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ShowToast(GetContext().getString(R.string.label_network_err));
                LogUtils.e("onFailure:" + "statusCode" + statusCode + "\n" + "Message:" + responseString);
                Message msg = Message.obtain();
                msg.what = 104;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    LogUtils.e("onSuccess:" + responseString);
                    OrderListModel _model = new Gson().fromJson(responseString, OrderListModel.class);
                    // Status "1" with non-null orders adds them and "0" shows the server's info; a
                    // null model or status throws into the catch, which shows the network error
                    // toast.
                    if (_model.getResponse_status().equals("1")) {
                        if (_model.getResponse_data().getOrders() != null) {
                            mOrderListAdapter.AddAll(_model.getResponse_data().getOrders());
                        }
                    } else if (_model.getResponse_status().equals("0")) {
                        ShowToast(_model.getResponse_info());
                    }
                    // Sent on every non-throwing success path, so the spinner stops even when no
                    // orders were added.
                    Message msg = Message.obtain();
                    msg.what = 104;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    ShowToast(GetContext().getString(R.string.label_network_err));
                    mHandler.sendEmptyMessage(104);
                }
            }
        }, "artistId", CustomApplication.getInstance().getPersonalInfo().getId() + "");
    }

    private void InitView(View view) {
        mOrderListAdapter = new OrderListAdapter(GetContext());
        lv_order = (XListView) view.findViewById(R.id.pull_to_refresh_listview);
        lv_order.setAdapter(mOrderListAdapter);
        // Pull-up loading is switched off and pull-down refresh on, so onRefresh is the callback
        // the user triggers.
        lv_order.setPullLoadEnable(false);
        lv_order.setPullRefreshEnable(true);
        lv_order.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                Update();
            }

            @Override
            public void onLoadMore() {
                Update();
            }
        });
    }

    /**
     * Codes 104 and 105 both stop the refresh animation; only 104 is sent from this class, and
     * other codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 104:
                    lv_order.stopRefresh();
                    break;
                case 105:
                    lv_order.stopRefresh();
                    break;
            }
        }
    };
}
