/*
 * Artwork detail screen: it reads "artworkId" from the extras, loads that artwork's details from a
 * remote service and fills the views with them. The top-right action opens EditArtWorkActivity
 * with the same id. The activity listens on EventBus, reloads when an EventMsg of category 100
 * arrives on the main thread, and unregisters in onDestroy. Update sends the request, and only a
 * response_status of "1" passes the artwork to UpdateView. UpdateView formats price, size and
 * year, loads the image with a tap-to-enlarge handler, and sets the status label and the edit
 * icon.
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
 *
 * 作品详情
 */
public class ArtDetailActivity extends ActivityFrameIOS {

	private TextView tv_price;
	private TextView tv_size;
	private TextView tv_type;
	private TextView tv_name;
	private TextView tv_year;
	private TextView tv_artist_name;
	private ImageView iv_thumbnail;
	private TextView btn_booking;

	private View circleview1;
	private View circleview2;
	private View circleview3;
	private View lineview1;
	private View lineview2;
	private View lineview3;
	private View lineview4;
	private TextView tv_detailInfo;
	private TextView tv_bookTime;
	private TextView tv_confirmTime;
	private TextView tv_transactionTime;
	private TextView tv_special_point;


	/**
	 * Id of the artwork shown; it is reused for every reload and handed to the edit screen.
	 */
	String artworkId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle _bundle = getIntent().getExtras();
		if(_bundle != null){
			artworkId = _bundle.getString("artworkId");
		}

		System.out.println("artworkId:"+artworkId);

		AppendMainBody(R.layout.activity_art_detail);

		SetTopTitle(getString(R.string.label_art_detail));
		SetTopBackHint(getString(R.string.label_art_list));
		// The edit action is wired here, but UpdateView sets its icon only for statuses "0" and
		// "1".
		SetTopAdditionalImageListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Bundle _Bundle = new Bundle();
				_Bundle.putString("artworkId", artworkId);
				OpenActivity(EditArtWorkActivity.class, _Bundle);
			}
		});

		// Views must be bound before Update, whose callback writes into them.
		InitView();

		Update(artworkId);

		// Registration follows the first request, so events posted before this point are not
		// received.
		EventBus.getDefault().register(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//注销事件
		EventBus.getDefault().unregister(this);

	}

	/**
	 * The onEventMainThread name makes EventBus deliver on the main thread; category 100 reloads
	 * the detail with the stored id, and other categories are ignored.
	 */
	public void onEventMainThread(EventMsg msg){

		switch(msg.getCategory()){
			case 100:
				Update(artworkId);
				break;
		}

	}

	private void Update(String artworkId){

		// A null or empty id shows a toast and sends no request.
		if(TextUtils.isEmpty(artworkId)){
			Toast.makeText(GetContext(), R.string.label_fetch_art_err1, Toast.LENGTH_LONG).show();
			return;
		}

		// Sends artworkId as a form field; the failure path only shows a network message and logs
		// the body.
		AsyncNetConnection.Post("http://203.0.113.10:8080/example_ysdt/ysdt/art/artwork_detail_info",
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
						ShowMsg(GetContext().getString(R.string.label_network_err));
						LogUtils.e("onFailure:" + responseString);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String responseString) {

						try{
							ArtDetailModel _Model = new Gson().fromJson(responseString,ArtDetailModel.class);

							if(_Model != null){
								// Any status other than "1", or a null model, shows
								// label_fetch_err2. An exception from parsing or from updating the
								// views ends in the empty catch with no message.
								if(_Model.getResponse_status().equals("1")){
									LogUtils.i("获取艺术品详情成功:"+_Model.getResponse_data().toString());
									UpdateView(_Model.getResponse_data().getArtwork());
								}else{
									LogUtils.i("获取艺术品详情失败1");
									ShowMsg(getString(R.string.label_fetch_err2));
								}

								System.out.println(responseString);

							}else{
								LogUtils.i("获取艺术品详情失败2");
								ShowMsg(getString(R.string.label_fetch_err2));
							}

						}catch(Exception e){

						}
					}
				},
				"artworkId", artworkId
		);
	}

	private void UpdateView(ArtDetailModel.ResponseDataEntity.ArtworkEntity model){

		try {
			// Any exception from the price getter or FormatNumForChinese falls back to the unknown
			// string.
			tv_price.setText(getString(R.string.label_rmb) + " " + FormatUtils.FormatNumForChinese(model.getPrice()));
		}catch(Exception e){
			tv_price.setText(GetContext().getString(R.string.unkown));
		}

		// Width 60 and height 40 display as "60cm x 40cm"; these concatenations show a null value
		// as the text "null".
		tv_size.setText(model.getWidth()+"cm x " + model.getHeight()+"cm");
		tv_type.setText(""+model.getType());
		tv_name.setText(""+model.getName());
		tv_year.setText(model.getCreate_year()+"年");
		tv_artist_name.setText(""+model.getArtist_name());

		if(!TextUtils.isEmpty(model.getImage_url())){

			ImageLoaderUtils.display(GetContext(),iv_thumbnail,model.getImage_url());

		}else{
			iv_thumbnail.setImageResource(R.mipmap.pic_loading);
		}

		// The URL is captured per load, so the big-image screen opens the image of the latest
		// refresh; each UpdateView call replaces the listener.
		final String _Image_Url = model.getImage_url();
		iv_thumbnail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent _Intent = new Intent(ArtDetailActivity.this, ShowBigImageActivity.class);
				_Intent.putExtra("imageUrl",_Image_Url);
				startActivity(_Intent);
			}
		});

		String status = model.getArtwork_status();

		// The label comes from StatusHelper; the button is disabled for every status, and only "0"
		// and "1" also show the edit icon.
		btn_booking.setText(StatusHelper.GetArtStatus(status));

		//0是未上架，可以编辑
		//1已上架,可以编辑
		//其他不可编辑

		if(status.equals("0")){
			btn_booking.setEnabled(false);
			SetTopAdditionalImage(R.mipmap.ic_edit);
		}
		else if( status.equals("1")){
			btn_booking.setEnabled(false);
			SetTopAdditionalImage(R.mipmap.ic_edit);
		}
		else{
			btn_booking.setEnabled(false);
		}

	}

	private void InitView() {

		iv_thumbnail = (ImageView)findViewById(R.id.iv_thumbnail);
		tv_price = (TextView)findViewById(R.id.tv_price);
		// Size and artist name are bound to the views with ids tv_order_status and tv_order_id.
		tv_size = (TextView)findViewById(R.id.tv_order_status);
		tv_type = (TextView)findViewById(R.id.tv_type);
		tv_name = (TextView)findViewById(R.id.tv_name);
		tv_year = (TextView)findViewById(R.id.tv_year);
		tv_artist_name = (TextView)findViewById(R.id.tv_order_id);
		btn_booking = (TextView)findViewById(R.id.btn_booking);


		circleview1 = findViewById(R.id.circleview1);
		circleview2 = findViewById(R.id.circleview2);
		circleview3 =findViewById(R.id.circleview4);

		lineview1 = findViewById(R.id.lineview1);
		lineview2 = findViewById(R.id.lineview2);
		lineview3 = findViewById(R.id.lineview3);
		lineview4 = findViewById(R.id.lineview4);
	}
}
