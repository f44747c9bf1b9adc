/*
 * Shows one artist's artworks as a paged pull-to-refresh list and opens an artwork's detail screen
 * when a row is tapped. The artist arrives as the "master" extra, and its id drives every page
 * request made by UpdateArtWorkByPage. currentPage, limit and isLoadingFinish are shared between
 * the request callback and the two pull handlers. A successful page appends to the adapter and
 * advances currentPage, a short page marks the list finished, and pulling down resets all three
 * before reloading from page one. Every path, including a skipped request, ends with
 * onRefreshComplete so the pull indicator stops.
 */
package com.meltevo.artmaster.aty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meltevo.artmaster.CustomApplication;
import com.meltevo.artmaster.R;
import com.meltevo.artmaster.adapter.ArtListAdapter;
import com.meltevo.artmaster.model.ArtWorkModel;
import com.meltevo.artmaster.model.ArtistListModel;
import com.meltevo.artmaster.model.PersonalInfo;
import com.meltevo.artmaster.net.AsyncNetConnection;
import com.meltevo.base.utils.LogUtils;

import cz.msebera.android.httpclient.Header;

/**
 * 大师作品列表
 */
public class ArtListActivity extends ActivityFrameIOS {

    private PullToRefreshListView mListView;
    private ArtListAdapter mArtListAdapter;
    private ArtistListModel.ResponseDataEntity.ArtistsEntity master;
    /**
     * Next page number to request. It starts at 1 and only advances after a page with status "1"
     * and a non-null artwork list.
     */
    private int currentPage = 1; // 当前页
    /**
     * Page size sent as "size", and also the threshold for detecting the last page.
     */
    private int limit = 5;

    /**
     * Becomes true once a page returns fewer than limit items; only a pull-down clears it again.
     */
    private boolean isLoadingFinish = false;
    ImageView iv_headIcon;
    TextView tv_name;
    TextView tv_jobtitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast assumes the extra is present, since master is dereferenced just below for the
        // title and later for every request.
        master = (ArtistListModel.ResponseDataEntity.ArtistsEntity) getIntent().getSerializableExtra("master");

        AppendMainBody(R.layout.fragment_home);
        SetTopTitle(getString(R.string.label_art_list1) + master.getReal_name());
        SetTopBackHint(getString(R.string.label_artist));

        InitView();

        // Always true on a fresh create because the flag starts false, so the first page loads
        // immediately.
        if (!isLoadingFinish)
            UpdateArtWorkByPage(master.getId() + "");
    }

    private void InitView() {
        mListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listview);

        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        View header = getLayoutInflater().inflate(R.layout.header_view, mListView, false);
        iv_headIcon = (ImageView) header.findViewById(R.id.iv_headIcon);
        tv_name = (TextView) header.findViewById(R.id.tv_name);
        tv_jobtitle = (TextView) header.findViewById(R.id.tv_jobtitle);
        header.setLayoutParams(layoutParams);

        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setEmptyView(getLayoutInflater().inflate(R.layout.empty_view_none, null));
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Paging state is reset and loaded items are dropped before the request, so the
                // response rebuilds the list from page one.
                currentPage = 1;
                mArtListAdapter.GetList().clear();
                isLoadingFinish = false;
                UpdateArtWorkByPage(master.getId() + "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Once the last page has been reached, no request is made. Message 100 makes the
                // handler end the refresh animation, and a notice says loading is complete.
                if (!isLoadingFinish) UpdateArtWorkByPage(master.getId() + "");
                else {
                    Message msg = Message.obtain();
                    msg.what = 100;
                    mHandler.sendMessage(msg);
                    ShowMsg(getString(R.string.label_loading_complete));
                }
            }
        });
        mArtListAdapter = new ArtListAdapter(GetContext());
        mListView.setAdapter(mArtListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are artwork entities from the adapter, and the id is passed as a string
                // under "artworkId".
                ArtWorkModel.ResponseDataEntity.ArtworksEntity artwork = (ArtWorkModel.ResponseDataEntity.ArtworksEntity) parent.getItemAtPosition(position);

                Intent intent = new Intent(ArtListActivity.this, OtherArtDetailActivity.class);
                intent.putExtra("artworkId", artwork.getId() + "");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                GetContext().startActivity(intent);
            }
        });

    }

    /**
     * 根据大艺术家ID 获取作品
     */
    public void UpdateArtWorkByPage(String artistId) {
        PersonalInfo personalInfo = CustomApplication.getInstance().getPersonalInfo();
        // Requests only go out for a user with personal info and a positive id; otherwise message
        // 100 below just stops the refresh indicator.
        if (personalInfo != null && personalInfo.getId() > 0) {
            // The current page number travels under the "pageSize" key and limit under "size".
            AsyncNetConnection.Post(
                    "http://203.0.113.10:8080/api/art/artwork_list_by_user"
                    , new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                            // On failure the page number and finished flag stay unchanged, so the
                            // next pull retries the same page.
                            ShowMsg(GetContext().getString(R.string.label_network_err));
                            LogUtils.e("onFailure:" + s);
                            mListView.onRefreshComplete();
                        }

                        @Override
                        public void onSuccess(int i, Header[] headers, String s) {
                            try {
                                LogUtils.e("onSuccess:" + s);
                                ArtWorkModel model = new Gson().fromJson(s, ArtWorkModel.class);
                                // Statuses "0" and "2" only show the server's message; only "1"
                                // changes the list or the paging state.
                                if (model.getResponse_status().equals("0")) {
                                    ShowMsg(model.getResponse_info());
                                } else if (model.getResponse_status().equals("1")) {
                                    if (model.getResponse_data() != null && model.getResponse_data().getArtworks() != null) {
                                        mArtListAdapter.AddToList(model.getResponse_data().getArtworks());
                                        // With limit 5, a page of 3 artworks sets the flag and
                                        // further pull-ups stop requesting. A page of exactly 5
                                        // leaves it false, so another request is needed before a
                                        // shorter or empty page ends paging.
                                        if (model.getResponse_data().getArtworks().size() < limit)
                                            isLoadingFinish = true;
                                        LogUtils.i("当前页1：" + currentPage);
                                        currentPage++;
                                    }
                                } else if (model.getResponse_status().equals("2")) {
                                    ShowMsg(model.getResponse_info());
                                }
                            } catch (Exception ex) {
                            }
                            // This sits outside the try block, so the indicator stops even when
                            // parsing throws or the status is unrecognized.
                            mListView.onRefreshComplete();
                        }
                    }, "artistId", artistId + "", "pageSize", currentPage + "", "size", limit + "");
        } else {
            mHandler.sendEmptyMessage(100);
        }
    }

    /**
     * 刷新完成
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Code 100 is the only message handled and ends the pull-to-refresh state; any other
            // code is ignored.
            switch (msg.what) {
                case 100:
                    mListView.onRefreshComplete();
                    break;

                default:
                    break;
            }
        }
    };
}
