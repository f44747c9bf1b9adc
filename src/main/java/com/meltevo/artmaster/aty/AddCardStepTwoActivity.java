/*
 * Second step of adding a bank card: it takes the card number from the "cardNum" extra, shows it,
 * and asks a remote service for the issuing bank and card type. The top-right action checks the
 * real name and phone. It then packs number, bank name, card type, name, user id and phone into a
 * CardInfo, which opens AddCardStepThreeActivity and is also posted on EventBus. The activity
 * registers with EventBus at the end of onCreate, closes itself on an EventMsg of category 500,
 * and unregisters in onDestroy.
 */
package com.meltevo.artmaster.aty;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meltevo.artmaster.CustomApplication;
import com.meltevo.artmaster.R;
import com.meltevo.artmaster.model.CardInfo;
import com.meltevo.artmaster.model.CardInfoModel;
import com.meltevo.artmaster.model.EventMsg;
import com.meltevo.artmaster.net.AsyncNetConnection;
import com.meltevo.base.utils.CheckUtil;
import com.meltevo.base.utils.LogUtils;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

public class AddCardStepTwoActivity extends ActivityFrameIOS {

	private EditText et_name;
	private EditText et_phoneNum;
	private TextView tv_bank_name;
	private TextView tv_card_num;
	/**
	 * Card number as received, possibly with spaces; spaces are stripped before the lookup and
	 * before building CardInfo, so "1234 5678" becomes "12345678".
	 */
	private String mBankCardNum;
	/**
	 * Bank name and card type stay null until queryCardInfo succeeds with a QCARDBINRSP block; the
	 * next-step handler copies whatever they hold at the moment of the tap.
	 */
	private String mBankCardName;
	private String mBankCardType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.activity_add_card_step_two);
		SetTopTitle(getString(R.string.label_step_two));
		SetTopBackHint(getString(R.string.label_step_one));
		SetTopAdditionalHint(getString(R.string.label_next_step));
		SetTopAdditionalListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String realname = et_name.getText().toString().trim();
				String phoneNum = et_phoneNum.getText().toString().trim();

				if(TextUtils.isEmpty(realname)){
					ShowMsg(getString(R.string.label_input_realname));
				}
				else if(TextUtils.isEmpty(phoneNum)){
					ShowMsg(getString(R.string.label_input_phone_no));
				}
				else if(!CheckUtil.checkNumber(phoneNum)){
					ShowMsg(getString(R.string.label_input_eleven_phone_num));
				}
				else if(!CustomApplication.getInstance().getPersonalInfo().getUser_phone().equals(phoneNum))
				{
					ShowMsg("非法手机号码，请填写注册手机号码");
				}
				else{
					//跳转下一步

					String cardNum = mBankCardNum.replaceAll(" ", "");

					System.out.println("bankName" + mBankCardName);

					CardInfo _cardInfo = new CardInfo(cardNum,mBankCardName,mBankCardType,realname,CustomApplication.getInstance().getPersonalInfo().getUser_id()+"",phoneNum);

					Bundle _Bundle = new Bundle();
					_Bundle.putSerializable("cardInfo", _cardInfo);
					OpenActivity(AddCardStepThreeActivity.class, _Bundle);

					// This class subscribes only to EventMsg, so it does not receive the CardInfo
					// it posts here.
					EventBus.getDefault().post(_cardInfo);
				}
			}
		});

		// The extra must be read before InitView, which either shows the number and starts the
		// lookup or shows both failure labels.
		Bundle _bundle = getIntent().getExtras();
		if(_bundle != null){
			mBankCardNum = _bundle.getString("cardNum");
		}

		InitView();

		EventBus.getDefault().register(this);

	}


	/**
	 * EventBus delivers plain onEvent methods on the posting thread; category 500 finishes this
	 * step, and other categories are ignored.
	 */
	public void onEvent(EventMsg msg){

		if (msg.getCategory() == 500){
			finish();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		//注销事件
		EventBus.getDefault().unregister(this);

	}

	private void InitView(){
		tv_bank_name = (TextView)findViewById(R.id.tv_card_type);
		tv_card_num = (TextView)findViewById(R.id.tv_card_num);
		et_name = (EditText)findViewById(R.id.et_name);
		et_phoneNum = (EditText)findViewById(R.id.et_phoneNum);

		if(!TextUtils.isEmpty(mBankCardNum)){
			tv_card_num.setText(mBankCardNum);

			queryCardInfo(mBankCardNum.replaceAll(" ",""));
		}
		else{
			tv_card_num.setText(R.string.label_fetch_card_num_failed);
			tv_bank_name.setText(R.string.label_fetch_bank_num_failed);
		}
	}

	/**
	 * 查询卡信息
	 * @param cardNum
	 */
	private void queryCardInfo (String cardNum){

		// Sends the space-free number as form field ACCTNO; on failure the bank label shows the
		// failure text and a network error message appears.
		AsyncNetConnection.Post("http://203.0.113.10:9090/example-managent/allinPayController/qurycardmassage",
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String responseString, Throwable throwable) {
						tv_bank_name.setText(R.string.label_fetch_bank_num_failed);
						ShowMsg(GetContext().getString(R.string.label_network_err));
						LogUtils.e("onFailure:" + responseString);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String responseString) {
						LogUtils.e("onSuccess:" + responseString);
						try{

							// Gson returns null for an empty body, so the next getter throws and
							// the catch sets the failure label, the same as for malformed JSON.
							CardInfoModel _model = new Gson().fromJson(responseString,CardInfoModel.class);
							if(_model.getQCARDBINRSP() != null){
								tv_bank_name.setText(_model.getQCARDBINRSP().getISSNAME());
								mBankCardName = _model.getQCARDBINRSP().getISSNAME();
							}else{
								tv_bank_name.setText(R.string.label_fetch_bank_num_failed);
							}

							if(_model.getQCARDBINRSP() != null){
								mBankCardType =  _model.getQCARDBINRSP().getCARDTYPE();
							}

						}catch (Exception e){
							tv_bank_name.setText(R.string.label_fetch_bank_num_failed);
						}
					}
				},
				"ACCTNO", cardNum
		);

	}
}
