/*
 * Shows a paged list of artists for a chosen province in a pull-to-refresh list. Update posts the
 * province, page size and current page, appends each successful page to the adapter and advances
 * currentPage, while a page shorter than limit sets isLoadingFinish so later pull-ups only stop
 * the spinner. Pull-down and a province picked in ProvinceActivity both reset the page to 1, clear
 * the adapter list and the flag, then fetch again. The host must be an ArtMainActivity, because
 * onCreate casts it and registers the province button listener there.
 */
package com.meltevo.artmaster.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meltevo.artmaster.ArtMainActivity;
import com.meltevo.artmaster.R;
import com.meltevo.artmaster.adapter.ArtistListAdapter;
import com.meltevo.artmaster.aty.ProvinceActivity;
import com.meltevo.artmaster.model.ArtistListModel;
import com.meltevo.artmaster.net.AsyncNetConnection;
import com.meltevo.base.utils.LogUtils;
import com.meltevo.base.utils.PreferencesUtils;

import cz.msebera.android.httpclient.Header;

public class ArtistFragment extends FragmentBase {

    /**
     * Request code for launching ProvinceActivity, matched again in onActivityResult to pick out
     * its result.
     */
    public static final int REQUEST_CODE = 1929;
    ArtMainActivity _BaseAty;
    private PullToRefreshListView mListView;
    private ArtistListAdapter mArtistListAdapter;
    /**
     * One-based number of the next page to request; it advances only after a status "1" reply
     * whose artists list is non-null.
     */
    private int currentPage = 1;
    /**
     * Page size sent to the server and end-of-data threshold: a page of 3 artists (3 < 5) sets
     * isLoadingFinish, while a full page of 5 leaves it clear so the next pull-up asks for the
     * following page.
     */
    private int limit = 5;
    /**
     * Once true, pull-up sends no request; only pull-down or a new province clears it.
     */
    private boolean isLoadingFinish = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_artist, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        InitView(view);
        // The first load reads the province saved in preferences under "province" and runs only
        // while the end-of-data flag is clear.
        if (!isLoadingFinish) {
            Update(PreferencesUtils.getString(getActivity(), "province"));
        }

    }

    private void InitView(View view) {
        mListView = (PullToRefreshListView) view.findViewById(R.id.pull_to_refresh_listview);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
        // page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);//显示上拉和下拉
        mListView.setEmptyView(getActivity().getLayoutInflater().inflate(R.layout.empty_view_artist, null));//设置空View

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Paging state and the adapter list are reset before the fetch so page 1 replaces
                // the old rows instead of being appended after them.
                currentPage = 1;
                mArtistListAdapter.GetList().clear();
                isLoadingFinish = false;
                Update(PreferencesUtils.getString(getActivity(), "province"));
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isLoadingFinish) {
                    Update(PreferencesUtils.getString(getActivity(), "province"));
                } else {
                    // No request is made here, so no network callback will end the pull-up
                    // spinner; message 100 makes mHandler call onRefreshComplete.
                    Message msg = Message.obtain();
                    msg.what = 100;
                    mHandler.sendMessage(msg);
                    ShowToast(GetContext().getString(R.string.label_data_load_complete));
                }
            }
        });

        mArtistListAdapter = new ArtistListAdapter(GetContext());
        mListView.setAdapter(mArtistListAdapter);
    }

    /**
     * Handles only message 100, which ends the list's refresh animation; other codes are ignored.
     */
    Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    mListView.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    };

    /*获取艺术家列表 */
    public void Update(String p_Province) {
        // Parameters follow as key/value pairs; on the first load this sends size "5" and the page
        // number "1" under the key "pageSize".
        AsyncNetConnection.Post("http://203.0.113.10:8080/example_ysdt/ysdt/art/artist_list", new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Failure leaves the list, currentPage and the flag unchanged, so the next pull-up
                // retries the same page.
                ShowToast(GetContext().getString(R.string.label_network_err));
                LogUtils.e("onFailure:" + "statusCode" + statusCode + "\n" + "Message:" + responseString);
                mListView.onRefreshComplete();
                mArtistListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtils.e("onSuccess:" + responseString);
                try {
                    // Status "0" only shows a toast, "1" appends artists and "2" shows the
                    // server's info text; a parse error or null status throws into the empty catch
                    // below.
                    ArtistListModel _Model = new Gson().fromJson(responseString, ArtistListModel.class);
                    if (_Model != null) {
                        if (_Model.getResponse_status().equals("0")) {
                            ShowToast("数据加载完毕");
                        } else if (_Model.getResponse_status().equals("1")) {
                            if (_Model.getResponse_data() != null && _Model.getResponse_data().getArtists() != null) {
                                mArtistListAdapter.AddToList(_Model.getResponse_data().getArtists());
                                // A short page means the server has no more artists for this
                                // province.
                                if (_Model.getResponse_data().getArtists().size() < limit) {
                                    isLoadingFinish = true;
                                }
                                LogUtils.i("当前页1：" + currentPage);
                                // Advancing only after rows were added keeps the page number
                                // aligned with what the list holds.
                                currentPage = currentPage + 1;
                            }
                        } else if (_Model.getResponse_status().equals("2")) {
                            ShowToast(_Model.getResponse_info());
                        }
                    }

                } catch (Exception e) {

                }

                // Reached on every success path, including swallowed exceptions, so the spinner
                // always stops and the adapter redraws.
                mListView.onRefreshComplete();
                mArtistListAdapter.notifyDataSetChanged();

            }
        }, "province", p_Province, "size", limit + "", "pageSize", currentPage + "");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is stored on the host activity; tapping its province button opens
        // ProvinceActivity with a slide transition.
        _BaseAty = (ArtMainActivity) getActivity();
        _BaseAty.setProvinceClickListener(new ArtMainActivity.OnProvinceClickListener() {
            @Override
            public void onProvinceClick() {
                OpenActivityForResult(ProvinceActivity.class, REQUEST_CODE);
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match; any other result leaves the list as it
        // is.
        if (requestCode == REQUEST_CODE) {
            LogUtils.w("requestCode:" + requestCode);
            if (resultCode == Activity.RESULT_OK) {
                // The chosen province is shown on the host's top bar, then paging is reset and
                // that province is fetched from page 1.
                String province = data.getExtras().getString("province");
                ((ArtMainActivity) getActivity()).SetTopAdditionalHint(province);
                currentPage = 1;
                mArtistListAdapter.GetList().clear();
                isLoadingFinish = false;
                Update(province);
                LogUtils.i(province);
            }
        }
    }

}
