/*
 * Withdrawal screen that loads the user's default bank card and current balance from the server
 * when created. It also listens on the EventBus for a card chosen elsewhere. The chosen card is
 * kept in mEntity, which the withdraw button needs, and tapping the card row opens the card
 * picker. A withdrawal posts card number, holder name and amount, shows the raw server reply and
 * then refreshes the balance. Each request sends the user id taken from CustomApplication.
 */
package com.meltevo.artmaster.aty;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meltevo.artmaster.CustomApplication;
import com.meltevo.artmaster.R;
import com.meltevo.artmaster.model.BankCardModel;
import com.meltevo.artmaster.model.DefaultBankcard;
import com.meltevo.artmaster.model.UserBalance;
import com.meltevo.artmaster.net.AsyncNetConnection;
import com.meltevo.base.utils.FormatUtils;
import com.meltevo.base.utils.LogUtils;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

public class WithDrawDepositActivity extends ActivityFrameIOS {
	private ImageView iv_select_default_bank_card;
	private LinearLayout lay_withdraw;
	private TextView tv_default_card_affiliation, tv_default_card_num, tv_remain_money;
	private EditText et_input_money;
	private Button btn_withdraw;
	/**
	 * Card used for withdrawals; it is null until the default-card reply or an EventBus event
	 * supplies one, and while it is null the withdraw button does nothing.
	 */
	private BankCardModel.ResponseDataEntity.BankCardModelEntity mEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.activity_withdraw_deposit);
		SetTopTitle(getString(R.string.label_withdraw));
		SetTopBackHint(getString(R.string.label_wallet));
		InitView();
		// Registered here and unregistered in onDestroy, so card events reach this screen for its
		// whole life, including while another activity is on top.
		EventBus.getDefault().register(this);

		// 获取默认银行卡
		GetDefaultBankCard();
		QueryUserBalance();

	}

	private void GetDefaultBankCard() {
		// 网络访问
		AsyncNetConnection.Post("http://203.0.113.10:8080/app_ysdt/ysdt/bank/default_Bank_Card", new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				ShowMsg(GetContext().getString(R.string.label_network_err));
				LogUtils.e("onFailure:" + "statusCode" + statusCode + "\n" + "Message:" + responseString);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

				// Parsing or view errors anywhere in this block are swallowed, leaving the labels
				// unchanged.
				try {
					LogUtils.e("onSuccess:" + responseString);
					Gson gson = new Gson();
					DefaultBankcard model = gson.fromJson(responseString, DefaultBankcard.class);
					if (model != null) {
						// Each level of the reply is null-checked; when data is present but there
						// is no default card, the label prompts the user to select a card.
						if (model.getResponse_data() != null) {
							if (model.getResponse_data().getDefaultCard() != null) {
								String no = model.getResponse_data().getDefaultCard().getBankcardNo();
								String name = model.getResponse_data().getDefaultCard().getRealName();
								int id = model.getResponse_data().getDefaultCard().getCardId();
								// Concatenating with the empty string turns these values into
								// text, so a null becomes the text null.
								String cardType = "" + model.getResponse_data().getDefaultCard().getCardType();
								String belongBankname = "" + model.getResponse_data().getDefaultCard().getBankName();
								String cardStatus = "" + model.getResponse_data().getDefaultCard().getCardStatus();
								// Copies the default-card fields into the same entity type the
								// EventBus delivers, so withdrawals read from one kind of object.
								mEntity = new BankCardModel.ResponseDataEntity.BankCardModelEntity();
								mEntity.setBankcardNo(no);
								mEntity.setBankName(belongBankname);
								mEntity.setCardId(id);
								mEntity.setRealName(name);
								mEntity.setCardType(cardType);
								mEntity.setCardStatus(cardStatus);
								updateView(mEntity);
							} else {
								tv_default_card_affiliation.setText(R.string.label_select_bank_card);
							}
						}
					}

				} catch (Exception ex) {
				}

			}
		}, "userId", "" + CustomApplication.getInstance().getPersonalInfo().getUser_id());
	}

	private void updateView(BankCardModel.ResponseDataEntity.BankCardModelEntity model) {
		tv_default_card_affiliation.setText(model.getBankName());
		tv_default_card_num.setText(model.getBankcardNo());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus calls this on the main thread for each posted card entity; it replaces mEntity, so
	 * the next withdrawal uses that card.
	 */
	public void onEventMainThread(BankCardModel.ResponseDataEntity.BankCardModelEntity model) {
		mEntity = model;
		tv_default_card_affiliation.setText(model.getBankName());
		tv_default_card_num.setText(model.getBankcardNo());
	}

	private void InitView() {
		iv_select_default_bank_card = (ImageView) findViewById(R.id.iv_select_default_bank_card);
		lay_withdraw = (LinearLayout) findViewById(R.id.lay_withdraw);
		tv_default_card_affiliation = (TextView) findViewById(R.id.tv_default_card_affiliation);
		tv_default_card_num = (TextView) findViewById(R.id.tv_default_card_num);
		et_input_money = (EditText) findViewById(R.id.et_input_money);
		btn_withdraw = (Button) findViewById(R.id.btn_withdraw);
		tv_remain_money = (TextView) findViewById(R.id.tv_remain_money);
		btn_withdraw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The amount is trimmed and only checked for emptiness; its format is left to the
				// server.
				String amount = et_input_money.getText().toString().trim();
				if (TextUtils.isEmpty(amount)) {
					ShowMsg(getString(R.string.label_input_cash_amount));
				} else {
					// When no card is known yet, the tap is ignored and no message is shown.
					if (mEntity != null) {
						String num = mEntity.getBankcardNo();
						String name = mEntity.getRealName();
						withdraw(num, name, amount);
					}
				}
			}
		});

		// The whole card row opens the card picker; a card posted on the EventBus from there
		// arrives in onEventMainThread.
		lay_withdraw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenActivity(SelectDefaultBankCard.class);
			}
		});
	}

	/**
	 * 提现请求网络
	 */
	private void withdraw(String account_no, String account_name, String amount) {
		// 网络访问
		AsyncNetConnection.Post("http://203.0.113.10:9090/app-managent/allinPayController/queryTrans", new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				ShowMsg(GetContext().getString(R.string.label_network_err));
				LogUtils.e("onFailure:" + "statusCode" + statusCode + "\n" + "Message:" + responseString);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				// The server's raw reply text is shown as the result, and the balance is refreshed
				// after every successful HTTP response, whether or not the withdrawal was
				// accepted.
				LogUtils.e("onSuccess:" + responseString);
				ShowMsg(responseString);
				QueryUserBalance();
			}
		}, "ACCOUNT_NO", account_no, "ACCOUNT_NAME", account_name, "ACCOUNT_PROP", "0", "AMOUNT", amount, "userid", "" + CustomApplication.getInstance().getPersonalInfo().getUser_id());
	}

	/**
	 * The balance is shown only when the reply status is the string 1 and data is present. A
	 * formatting failure shows the unknown label, and any other error is swallowed.
	 */
	public void QueryUserBalance() {
		AsyncNetConnection.Post("http://203.0.113.10:8080/app_ysdt/ysdt/user/user_balance", new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				ShowMsg(GetContext().getString(R.string.label_network_err));
				LogUtils.e("onFailure:" + "statusCode" + statusCode + "\n" + "Message:" + responseString);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {

				try {
					LogUtils.e("onSuccess:" + responseString);
					Gson gson = new Gson();
					UserBalance model = gson.fromJson(responseString, UserBalance.class);
					if (model == null) {
						return;
					} else {
						if (model.getResponse_status().equals("1")) {
							// success
							if (model.getResponse_data() != null) {
								try {
									tv_remain_money.setText(FormatUtils.FormatNumForChinese(model.getResponse_data().getUser_balance()));
								} catch (Exception e) {
									tv_remain_money.setText(GetContext().getString(R.string.unkown));
								}
							}
						}

					}
				} catch (Exception e) {
				}

			}
		}, "userId", "" + CustomApplication.getInstance().getPersonalInfo().getUser_id());
	}
}
