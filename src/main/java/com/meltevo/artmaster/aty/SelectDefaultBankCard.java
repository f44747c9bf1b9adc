/*
 * Lists the current user's bank cards and hands the tapped one back through EventBus. onCreate
 * attaches the adapter and calls QueryBankCards, which posts the user id and adds the returned
 * card entries to the adapter. Tapping a row posts that entry on the default EventBus and closes
 * the screen, so subscribers for that entity type receive the choice.
 */
package com.meltevo.artmaster.aty;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meltevo.artmaster.CustomApplication;
import com.meltevo.artmaster.R;
import com.meltevo.artmaster.model.BankCardModel;
import com.meltevo.artmaster.net.AsyncNetConnection;
import com.meltevo.base.adapter.AdapterBase;
import com.meltevo.base.utils.LogUtils;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

public class SelectDefaultBankCard extends ActivityFrameIOS {
    private ListView lv_default_bank_card;
    private DefaultBankCardAdapter mDefaultBankCardAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        AppendMainBody( R.layout.activity_select_default_bank_card );
        SetTopTitle( getString( R.string.label_select_bankcard ) );
        SetTopBackHint( getString( R.string.label_withdraw ) );

        lv_default_bank_card = (ListView) findViewById( R.id.lv_default_bank_card );
        mDefaultBankCardAdapter = new DefaultBankCardAdapter( this );
        lv_default_bank_card.setAdapter( mDefaultBankCardAdapter );
        lv_default_bank_card.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on the adapter holding only BankCardModelEntity items, which are
                // all QueryBankCards adds.
                BankCardModel.ResponseDataEntity.BankCardModelEntity entity = (BankCardModel.ResponseDataEntity.BankCardModelEntity) parent.getItemAtPosition( position );
                //通知所有的订阅者
                EventBus.getDefault().post( entity );
                // The entity is posted before finish, so the choice is sent even though this
                // screen closes right away.
                finish();
            }
        } );
        QueryBankCards();
    }

    public void QueryBankCards() {
        // The user id is turned into a string by concatenation with "" and sent as the userId
        // parameter.
        AsyncNetConnection.Post( "http://203.0.113.10:8080/yunxin_ysdt/ysdt/bank/query_Bank_Card", new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ShowMsg( GetContext().getString( R.string.label_network_err ) );
                LogUtils.e( "onFailure:statusCode" + statusCode + "\nMessage:" + responseString );
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    LogUtils.e( "onSuccess:" + responseString );
                    BankCardModel _model = new Gson().fromJson( responseString, BankCardModel.class );
                    // Each level is null-checked, so a reply without data leaves the list as it
                    // was; any exception is swallowed and shows nothing.
                    if (_model != null && _model.getResponse_data() != null && _model.getResponse_data().getBankCardModel() != null) {
                        // Cards are added once for each successful reply.
                        mDefaultBankCardAdapter.AddAll( _model.getResponse_data().getBankCardModel() );
                    }
                } catch (Exception e) {

                }
            }
        }, "userId", CustomApplication.getInstance().getPersonalInfo().getUser_id() + "" );

    }


    class DefaultBankCardAdapter extends AdapterBase {
        public DefaultBankCardAdapter(Context pContext) {
            super( pContext );
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and only a new row is inflated, with a null parent.
            if (convertView == null) {
                convertView = GetLayoutInflater().inflate( R.layout.adapter_item_default_bank_card, null );
            }
            // There is no view holder, so both TextViews are looked up again on every call.
            TextView tv_default_card_affiliation = (TextView) convertView.findViewById( R.id.tv_default_card_affiliation );
            TextView tv_default_card_num = (TextView) convertView.findViewById( R.id.tv_default_card_num );
            // GetList() is the list AddAll filled, so position indexes the cards in the order the
            // server returned them.
            BankCardModel.ResponseDataEntity.BankCardModelEntity _BankCard = (BankCardModel.ResponseDataEntity.BankCardModelEntity) GetList().get( position );

            tv_default_card_affiliation.setText( _BankCard.getBankName() );
            tv_default_card_num.setText( _BankCard.getBankcardNo() );
            return convertView;
        }

    }

}
