/*
 * Shows the details of one artwork whose id arrives as the "artworkId" intent extra. onCreate
 * reads the id, appends the detail layout, binds the views in InitView and then calls Update.
 * Update posts the id to the server and, when the parsed response has status "1", passes the
 * artwork entity to UpdateView to fill the text fields, thumbnail and status button. The activity
 * registers with EventBus after the first request and unregisters in onDestroy. An event of
 * category 100 reruns the same request with the stored id.
 */
package com.meltevo.artmaster.aty;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meltevo.artmaster.R;
import com.meltevo.artmaster.helper.StatusHelper;
import com.meltevo.artmaster.model.ArtDetailModel;
import com.meltevo.artmaster.model.EventMsg;
import com.meltevo.artmaster.net.AsyncNetConnection;
import com.meltevo.base.utils.FormatUtils;
import com.meltevo.base.utils.ImageLoaderUtils;
import com.meltevo.base.utils.LogUtils;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

/**
 * 艺术品详情界面
 */
public class OtherArtDetailActivity extends ActivityFrameIOS  {

    private TextView tv_name, tv_year, tv_price, tv_transactionTime, tv_confirmTime, tv_bookTime, tv_size, tv_type, tv_special_point,
            tv_detailInfo;
    private TextView tv_artist_name, btn_booking;
    private ImageView iv_thumbnail;
    /**
     * Set once in onCreate from the extras and reused by every refresh triggered through EventBus.
     */
    String artworkId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras may be absent, in which case artworkId stays null and Update shows the fetch
        // error toast instead of sending a request.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            artworkId = b.getString("artworkId");
        }
        System.out.println("artworkId:" + artworkId);
        AppendMainBody(R.layout.activity_art_detail);
        SetTopTitle(getString(R.string.label_art_detail));
        SetTopBackHint(getString(R.string.label_art_list));
        InitView();
        Update(artworkId);
        EventBus.getDefault().register(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With the de.greenrobot EventBus naming convention, this runs on the main thread, so views
     * can be touched directly. Only category 100 is handled and any other category is ignored.
     */
    public void onEventMainThread(EventMsg msg) {
        switch (msg.getCategory())
        {

            case 100:
                Update(artworkId);
                break;

        }
    }
    private void Update(String artworkId) {
        // TextUtils.isEmpty treats both null and "" as empty, so a missing extra ends here with a
        // toast and no network call.
        if (TextUtils.isEmpty(artworkId)) {
            Toast.makeText(GetContext(), R.string.label_fetch_art_err1, Toast.LENGTH_LONG).show();

        } else {

            AsyncNetConnection.Post("http://203.0.113.10:8080/api/art/artwork_detail_info", new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    ShowMsg(GetContext().getString(R.string.label_network_err));
                    LogUtils.e("onFailure:" + responseString);

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    // Any exception while parsing or reading the model is only logged, and the
                    // views keep whatever they showed before. This covers malformed JSON and a
                    // null status or data field.
                    try {
                        ArtDetailModel model = new Gson().fromJson(responseString, ArtDetailModel.class);
                        if (model != null) {
                            // Only a response_status of exactly "1" counts as success; any other
                            // value shows the generic fetch error.
                            if (model.getResponse_status().equals("1")) {
                                LogUtils.i("获取艺术品详情成功:" + model.getResponse_data().toString());
                                UpdateView(model.getResponse_data().getArtwork());
                            } else {
                                LogUtils.i("获取艺术品详情失败1");
                                ShowMsg(getString(R.string.label_fetch_err2));
                            }
                            System.out.println(responseString);
                        } else {
                            LogUtils.i("获取艺术品详情失败2");
                            ShowMsg(getString(R.string.label_fetch_err2));
                        }
                    } catch (Exception e) {
                        LogUtils.e(e.getMessage());

                    }
                }
            }, "artworkId", artworkId);
        }
    }

    private void UpdateView(final ArtDetailModel.ResponseDataEntity.ArtworkEntity model) {

        // The price formatting is wrapped on its own so that a bad or missing price shows the
        // "unknown" string while the remaining fields still fill in.
        try {
            tv_price.setText(getString(R.string.label_rmb) + " " + FormatUtils.FormatNumForChinese(model.getPrice()));
        } catch (Exception e) {
            tv_price.setText(GetContext().getString(R.string.unkown));
        }

        // String concatenation turns null values into the text "null" instead of throwing. For
        // example, width 60 and height 80 give "60cm x 80cm".
        tv_size.setText(model.getWidth() + "cm" + " x " + model.getHeight() + "cm");
        tv_type.setText(model.getType() + "");

        tv_name.setText(model.getName() + "");
        tv_year.setText(model.getCreate_year() + "年");
        tv_artist_name.setText(model.getArtist_name() + "");

        // With no image URL the loading placeholder is shown. The click listener below is still
        // attached and opens the large-image screen with that empty or null URL.
        if (!TextUtils.isEmpty(model.getImage_url())) {
            ImageLoaderUtils.display(GetContext(), iv_thumbnail, model.getImage_url());

        } else {
            iv_thumbnail.setImageResource(R.mipmap.pic_loading);
        }
        // Copied to a final local so the anonymous click listener can read it after this method
        // returns.
        final String imageUrl = model.getImage_url();
        iv_thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OtherArtDetailActivity.this, ShowBigImageActivity.class);
                intent.putExtra("imageUrl", imageUrl);
                startActivity(intent);
            }
        });

        // The button label comes from StatusHelper for the status code, and every branch disables
        // the button, so here it only displays the status.
        String status = model.getArtwork_status();
        btn_booking.setText( StatusHelper.GetArtStatus(status));
        if (status.equals("0")) {
            btn_booking.setEnabled(false);

        } else if (status.equals("1")) {
            btn_booking.setEnabled(false);

        } else {
            btn_booking.setEnabled(false);

        }


    }

    /**
     * Each view is looked up once. tv_size is bound to the tv_order_status id and tv_artist_name
     * to tv_order_id, so those layout ids carry the size and artist name on this screen.
     */
    private void InitView() {
        iv_thumbnail = (ImageView) findViewById(R.id.iv_thumbnail);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_size = (TextView) findViewById(R.id.tv_order_status);
        tv_type = (TextView) findViewById(R.id.tv_type);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_year = (TextView) findViewById(R.id.tv_year);
        tv_artist_name = (TextView) findViewById(R.id.tv_order_id);
        btn_booking = (TextView) findViewById(R.id.btn_booking);

        //进度条
        circleview1 = findViewById(R.id.circleview1);
        circleview2 = findViewById(R.id.circleview2);
        circleview3 = findViewById(R.id.circleview4);

        lineview1 = findViewById(R.id.lineview1);
        lineview2 = findViewById(R.id.lineview2);
        lineview3 = findViewById(R.id.lineview3);
        lineview4 = findViewById(R.id.lineview4);

    }

    private View circleview1, circleview2, circleview3, lineview1, lineview2, lineview3, lineview4;


}
