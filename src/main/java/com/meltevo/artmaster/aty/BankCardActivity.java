/*
 * Lists the user's bound bank cards and lets the user add a card, set one as default or unbind it.
 * QueryBankCards fetches cards for the logged-in user's id and hands them to the inner adapter.
 * Tapping a row opens a dialog whose buttons call SetDefaultBankCard or UnBindBankCard with that
 * row's entity. The activity listens on the default EventBus between onCreate and onDestroy, and
 * an EventMsg with category 300 triggers another query. The top bar's add action opens
 * AddCardStepOneActivity.
 */
package com.meltevo.artmaster.aty;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meltevo.artmaster.CustomApplication;
import com.meltevo.artmaster.R;
import com.meltevo.artmaster.model.BankCardModel;
import com.meltevo.artmaster.model.EventMsg;
import com.meltevo.artmaster.model.ModelBase;
import com.meltevo.artmaster.net.AsyncNetConnection;
import com.meltevo.base.adapter.AdapterBase;
import com.meltevo.base.utils.LogUtils;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

/**
 * 银行卡
 */
public class BankCardActivity extends ActivityFrameIOS {
    private ListView lv_bank_card;
    private DefaultBankCardAdapter mDefaultBankCardAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.activity_add_bank_card);
        SetTopTitle(getString(R.string.label_bind_bank_card));
        SetTopBackHint(getString(R.string.label_wallet));
        SetTopAdditionalHint(getString(R.string.label_add));
        SetTopAdditionalListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenActivity(AddCardStepOneActivity.class);
            }
        });
        InitView();
        lv_bank_card.setAdapter(mDefaultBankCardAdapter);
        // This runs before the event registration, so the initial list comes from this call and
        // not from a category-300 event.
        QueryBankCards();

        /** 注册事件 **/
        EventBus.getDefault().register(this);
    }

    /**
     * 刷新
     **/
    public void onEventMainThread(EventMsg msg) {
        // EventBus delivers onEventMainThread calls on the main thread, so the adapter can be
        // updated from here. Categories other than 300 are ignored.
        if (msg.getCategory() == 300) {
            QueryBankCards();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /** 反注册 **/
        EventBus.getDefault().unregister(this);
    }

    private void InitView() {
        lv_bank_card = (ListView) findViewById(R.id.lv_bank_card);
        mDefaultBankCardAdapter = new DefaultBankCardAdapter(this);
        lv_bank_card.setAdapter(mDefaultBankCardAdapter);
        lv_bank_card.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The entity is final so the dialog's button listeners, which run later, can pass
                // this row's entity to the server calls.
                final BankCardModel.ResponseDataEntity.BankCardModelEntity entity = (BankCardModel.ResponseDataEntity.BankCardModelEntity) parent.getItemAtPosition(position);
                new AlertDialog.Builder(BankCardActivity.this)
                        .setTitle(R.string.label_bankcard_setting)
                        .setPositiveButton(R.string.label_default, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SetDefaultBankCard(entity);
                            }
                        })
                        .setNeutralButton(R.string.label_unbind, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                UnBindBankCard(entity);
                            }
                        }).create().show();
            }
        });
    }

    /**
     * Renders each bank card row with the bank name, the card number and a card-type label, all
     * taken from the adapter's list.
     */
    class DefaultBankCardAdapter extends AdapterBase {
        public DefaultBankCardAdapter(Context pContext) {
            super(pContext);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is offered; the child views are still
            // looked up on every call.
            if (convertView == null) {
                convertView = GetLayoutInflater().inflate(R.layout.adapter_item_default_bank_card, null);
            }

            TextView tv_default_card_affiliation = (TextView) convertView.findViewById(R.id.tv_default_card_affiliation);
            TextView tv_default_card_num = (TextView) convertView.findViewById(R.id.tv_default_card_num);
            TextView tv_card_type = (TextView) convertView.findViewById(R.id.tv_card_type);

            BankCardModel.ResponseDataEntity.BankCardModelEntity bankCard = (BankCardModel.ResponseDataEntity.BankCardModelEntity) GetList().get(position);
            tv_default_card_affiliation.setText(bankCard.getBankName());
            tv_default_card_num.setText(bankCard.getBankcardNo());
            // Card type "1" shows the deposit label and "3" the credit label; any other value,
            // such as "2", falls through to the unknown label.
            if (bankCard.getCardType().equals("1")) {
                tv_card_type.setText(R.string.label_deposit_card);
            } else if (bankCard.getCardType().equals("3")) {
                tv_card_type.setText(R.string.label_credit_card);
            } else
                tv_card_type.setText(R.string.unkown);

            return convertView;
        }
    }

    /**
     * 设置为默认银行卡
     */
    private void SetDefaultBankCard(final BankCardModel.ResponseDataEntity.BankCardModelEntity entity) {
        // Sends the card id as "cardId" with status "1". The local list is not changed, only
        // redrawn, on both success and failure.
        AsyncNetConnection.Post("http://203.0.113.10:8080/api/bank/update_Bank_Card", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ShowMsg(GetContext().getString(R.string.label_network_err));
                LogUtils.e("onFailure:" + s);
                mDefaultBankCardAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    LogUtils.e("onSuccess:" + s);
                    ModelBase model = new Gson().fromJson(s, ModelBase.class);
                    // The server's message is shown without checking the response status.
                    Snackbar.make(lv_bank_card, model.getResponse_info(), Snackbar.LENGTH_LONG).show();
                } catch (Exception ex) {
                }
                mDefaultBankCardAdapter.notifyDataSetChanged();
            }
        }, "cardId", entity.getCardId() + "", "status", "1");
    }

    /**
     * 解绑
     */
    private void UnBindBankCard(final BankCardModel.ResponseDataEntity.BankCardModelEntity entity) {
        // This request uses the key "bankCardId", unlike "cardId" in the set-default request.
        AsyncNetConnection.Post("http://203.0.113.10:8080/api/bank/delete_Bank_Card", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ShowMsg(GetContext().getString(R.string.label_network_err));
                LogUtils.e("onFailure:" + s);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    LogUtils.e("onSuccess:" + s);
                    ModelBase model = new Gson().fromJson(s, ModelBase.class);
                    // Any response that parses to a model removes the row locally and redraws the
                    // list, without inspecting the response status. A network failure leaves the
                    // list untouched.
                    if (model != null) {
                        Snackbar.make(lv_bank_card, model.getResponse_info(), Snackbar.LENGTH_LONG).show();
                        mDefaultBankCardAdapter.GetList().remove(entity);
                        mDefaultBankCardAdapter.notifyDataSetChanged();
                    }
                } catch (Exception ex) {
                }
            }
        }, "bankCardId", entity.getCardId() + "");
    }

    public void QueryBankCards() {
        //查询用户银行卡信息
        AsyncNetConnection.Post("http://203.0.113.10:8080/api/bank/query_Bank_Card", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ShowMsg(GetContext().getString(R.string.label_network_err));
                LogUtils.e("onFailure:" + s);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    LogUtils.e("onSuccess:" + s);
                    BankCardModel model = new Gson().fromJson(s, BankCardModel.class);
                    // Cards reach the adapter only when the response parses and carries a non-null
                    // card list; otherwise the adapter keeps its current contents.
                    if (model != null && model.getResponse_data().getBankCardModel() != null) {
                        mDefaultBankCardAdapter.AddAll(model.getResponse_data().getBankCardModel());
                    }

                } catch (JsonSyntaxException e) {
                    // Only malformed JSON is caught and logged here.
                    e.printStackTrace();
                }
            }
        }, "userId", CustomApplication.getInstance().getPersonalInfo().getUser_id() + "");
    }
}
