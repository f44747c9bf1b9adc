/*
 * Wallet screen that shows the user's balance, with rows leading to the bank card list and the
 * withdrawal screen. The balance is fetched in onCreate and again in every onResume, so it
 * refreshes after returning from a withdrawal; on first start both calls run. Only a reply whose
 * status is 1 and that carries data changes the label.
 */
package com.meltevo.artmaster.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meltevo.artmaster.CustomApplication;
import com.meltevo.artmaster.R;
import com.meltevo.artmaster.model.UserBalance;
import com.meltevo.artmaster.net.AsyncNetConnection;
import com.meltevo.base.utils.FormatUtils;
import com.meltevo.base.utils.LogUtils;

import cz.msebera.android.httpclient.Header;

public class YunxinWalletActivity extends ActivityFrameIOS implements View.OnClickListener {
	private RelativeLayout rel_bank_card, rel_recharge, rel_withdraw_deposit;
	private TextView tv_balance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.activity_wallet);
		SetTopTitle(getString(R.string.label_my_wallet));
		SetTopBackHint(getString(R.string.label_personal_center));
		InitView();
		QueryUserBalance();

	}

	private void InitView() {
		// The bank card row is bound to the rel_about_us view id, which onClick matches to open
		// the card list.
		rel_bank_card = (RelativeLayout) findViewById(R.id.rel_about_us);
		rel_recharge = (RelativeLayout) findViewById(R.id.rel_recharge);
		rel_withdraw_deposit = (RelativeLayout) findViewById(R.id.rel_withdraw_deposit);
		tv_balance = (TextView) findViewById(R.id.tv_balance);
		rel_bank_card.setOnClickListener(this);
		rel_recharge.setOnClickListener(this);
		rel_withdraw_deposit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The recharge row also uses this listener but has no case, so clicking it has no effect.
		switch (v.getId()) {
		case R.id.rel_about_us:
			OpenActivity(BankCardActivity.class);
			break;
		case R.id.rel_withdraw_deposit:
			OpenActivity(WithDrawDepositActivity.class);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		QueryUserBalance();
	}

	public void QueryUserBalance() {
		AsyncNetConnection.Post("http://203.0.113.10:8080/app_ysdt/ysdt/user/user_balance", new TextHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				ShowMsg(GetContext().getString(R.string.label_network_err));
				LogUtils.e("onFailure:" + "statusCode" + statusCode + "\n" + "Message:" + responseString);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				LogUtils.e("onSuccess:" + responseString);
				Gson gson = new Gson();
				UserBalance model = gson.fromJson(responseString, UserBalance.class);
				if (model == null) {
					return;
				} else {
					// Only status 1 with non-null data updates the label; a formatting exception
					// shows the unknown label instead.
					if (model.getResponse_status().equals("1")) {
						// success
						if (model.getResponse_data() != null) {
							try {
								tv_balance.setText(FormatUtils.FormatNumForChinese(model.getResponse_data().getUser_balance()));
							} catch (Exception e) {
								tv_balance.setText(GetContext().getString(R.string.unkown));
							}
						}
					}

				}

			}
		}, "userId", "" + CustomApplication.getInstance().getPersonalInfo().getUser_id());
	}
}
