/*
 * Shows the signed-in user's artworks page by page in a pull-to-refresh list and opens
 * ArtDetailActivity for a tapped row. UpdateArtWorkByPage needs a PersonalInfo with a positive id
 * from CustomApplication; without one it only ends the refresh animation. Each status "1" reply is
 * appended to the adapter and advances currentPage, and a page shorter than limit sets
 * isLoadingFinish so later pull-ups stop without a request. Pull-down clears the list and paging
 * state before refetching page 1. onCreate casts the host to ArtMainActivity and hooks its top add
 * button to open AddArtWorkActivity.
 */
package com.meltevo.artmaster.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meltevo.artmaster.ArtMainActivity;
import com.meltevo.artmaster.CustomApplication;
import com.meltevo.artmaster.R;
import com.meltevo.artmaster.adapter.ArtListAdapter;
import com.meltevo.artmaster.aty.AddArtWorkActivity;
import com.meltevo.artmaster.aty.ArtDetailActivity;
import com.meltevo.artmaster.model.ArtWorkModel;
import com.meltevo.artmaster.model.PersonalInfo;
import com.meltevo.artmaster.net.AsyncNetConnection;
import com.meltevo.base.utils.LogUtils;

import cz.msebera.android.httpclient.Header;

public class HomeFragment extends FragmentBase {

    ArtMainActivity _BaseAty;
    private PullToRefreshListView mListView;
    private ArtListAdapter mArtListAdapter;
    /**
     * One-based number of the next page to request; it advances only after a status "1" reply with
     * a non-null artworks list.
     */
    private int currentPage = 1;
    /**
     * Page size sent to the server and end-of-data threshold: 4 artworks (4 < 5) ends paging,
     * while a full page of 5 lets the next pull-up request another page.
     */
    private int limit = 5;
    /**
     * Set by a short page and cleared only by pull-down.
     */
    private boolean isLoadingFinish = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _BaseAty = (ArtMainActivity) getActivity();
        // The add listener lives on the host activity, so it stays tied to this fragment instance.
        _BaseAty.setAddClickListener(new ArtMainActivity.OnTopAddClickListener() {

            @Override
            public void onAddClick() {
                OpenActivity(AddArtWorkActivity.class);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        InitView(view);
        // The first load runs only while the end-of-data flag is clear.
        if (!isLoadingFinish) {
            UpdateArtWorkByPage();
        }
    }

    private void InitView(View view) {
        mListView = (PullToRefreshListView) view.findViewById(R.id.pull_to_refresh_listview);
        mListView.setMode(PullToRefreshBase.Mode.BOTH);//显示上拉和下拉
        mListView.setEmptyView(getActivity().getLayoutInflater().inflate(R.layout.empty_view_home, null));//设置空View

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing the adapter list and resetting the page before fetching makes page 1
                // replace the old rows rather than follow them.
                currentPage = 1;
                mArtListAdapter.GetList().clear();
                isLoadingFinish = false;
                UpdateArtWorkByPage();
                ShowToast(GetContext().getString(R.string.label_refresh_all));

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isLoadingFinish) {
                    UpdateArtWorkByPage();
                } else {
                    // Nothing is fetched here, so message 100 makes mHandler end the pull-up
                    // spinner.
                    Message msg = Message.obtain();
                    msg.what = 100;
                    mHandler.sendMessage(msg);
                    ShowToast(GetContext().getString(R.string.label_data_load_complete));
                }
            }
        });

        mArtListAdapter = new ArtListAdapter(GetContext());
        mListView.setAdapter(mArtListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row object is cast to the artwork entity, and its id is passed to
                // ArtDetailActivity as the string extra "artworkId".
                ArtWorkModel.ResponseDataEntity.ArtworksEntity _Model = (ArtWorkModel.ResponseDataEntity.ArtworksEntity) parent.getItemAtPosition(position);
                Intent _Intent = new Intent(getActivity(), ArtDetailActivity.class);
                LogUtils.i("pass artworkId：" + _Model.getId());
                _Intent.putExtra("artworkId", _Model.getId() + "");
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // context that is not an Activity.
                _Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                GetContext().startActivity(_Intent);

            }
        });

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


    /*获取作品列表 */
    public void UpdateArtWorkByPage() {
        // A missing PersonalInfo or an id of 0 or less sends no request; message 100 stops the
        // spinner and the list keeps its rows.
        PersonalInfo _PersonalInfo = CustomApplication.getInstance().getPersonalInfo();
        if (_PersonalInfo == null || _PersonalInfo.getId() <= 0) {
            mHandler.sendEmptyMessage(100);
            return;
        }

        // Parameters follow as key/value pairs: the user id as "artistId", the page number as
        // "pageSize" and limit as "size".
        AsyncNetConnection.Post("http://203.0.113.10:8080/example_ysdt/ysdt/art/artwork_list_by_user", new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ShowToast(GetContext().getString(R.string.label_network_err));
                LogUtils.e("onFailure:" + "statusCode" + statusCode + "\n" + "Message:" + responseString);
                // Failure leaves the list, currentPage and the flag unchanged, so the next pull
                // retries the same page.
                mListView.onRefreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                try {
                    LogUtils.e("onSuccess:" + responseString);
                    // Status "0" and "2" show the server's info text and "1" appends artworks; a
                    // parse error or null status throws into the empty catch below.
                    ArtWorkModel _Model = new Gson().fromJson(responseString, ArtWorkModel.class);
                    if (_Model != null) {
                        if (_Model.getResponse_status().equals("0")) {
                            ShowToast(_Model.getResponse_info());
                        } else if (_Model.getResponse_status().equals("1")) {
                            if (_Model.getResponse_data() != null && _Model.getResponse_data().getArtworks() != null) {
                                mArtListAdapter.AddToList(_Model.getResponse_data().getArtworks());
                                // A short page means no further artworks exist for this user.
                                if (_Model.getResponse_data().getArtworks().size() < limit) {
                                    isLoadingFinish = true;
                                }
                                LogUtils.i("当前页1：" + currentPage);
                                // Advancing only after rows were added keeps the page number
                                // aligned with the rows the list holds.
                                currentPage = currentPage + 1;
                            }
                        } else if (_Model.getResponse_status().equals("2")) {
                            ShowToast(_Model.getResponse_info());
                        }
                    }

                } catch (Exception e) {

                }

                // Reached on every success path, including swallowed exceptions, so the spinner
                // always stops.
                mListView.onRefreshComplete();
            }
        }, "artistId", _PersonalInfo.getId() + "", "pageSize", currentPage + "", "size", limit + "");
    }

}
