/*
 * Shows one order's details. The starting intent must carry the list row as a serializable
 * OrdersEntity under "orderDetail"; only its id is taken and posted to the order_detail_info
 * service. The reply's order record fills the order id, product name, address, status label,
 * prices and thumbnail. If the request fails or the record is absent, the views keep their layout
 * content.
 */
package com.meltevo.artmaster.aty;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meltevo.artmaster.R;
import com.meltevo.artmaster.helper.StatusHelper;
import com.meltevo.artmaster.model.OrderDetailModel;
import com.meltevo.artmaster.model.OrderListModel;
import com.meltevo.artmaster.net.AsyncNetConnection;
import com.meltevo.base.utils.FormatUtils;
import com.meltevo.base.utils.ImageLoaderUtils;
import com.meltevo.base.utils.LogUtils;

import cz.msebera.android.httpclient.Header;

/**
 * 说明:订单详情页面
 */
public class OrderDetailsActivity extends ActivityFrameIOS {
    private TextView tv_order_id;// 订单id
    private TextView tv_name;//产品名称
    private TextView tv_address;//寄送地址
    private TextView tv_order_status;//订单状态
    private TextView tv_final_payment;//尾款
    private TextView tv_apppointment_price;//预付
    private TextView tv_price;//成交价格
    //artwork_image_url_small
    private ImageView iv_thumbnail;
    /**
     * The row passed in from the order list; only its id is used. The entity inside onSuccess is a
     * separate local holding the detail record.
     */
    OrderListModel.ResponseDataEntity.OrdersEntity entity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.activity_order_details);
        SetTopBackHint(getString(R.string.label_order));
        SetTopTitle(getString(R.string.label_order_detail));
        initView();
         // Without the "orderDetail" extra this is null and getId() throws, so every launcher must
         // supply it.
         entity = (OrderListModel.ResponseDataEntity.OrdersEntity) getIntent().getSerializableExtra("orderDetail");
        GetOrderDetails(entity.getId());
    }

    private void initView() {
        tv_order_id = (TextView) findViewById(R.id.tv_order_id);// 订单id
        tv_name = (TextView) findViewById(R.id.tv_name);//产品名称
        tv_address = (TextView) findViewById(R.id.tv_address);//寄送地址
        tv_order_status = (TextView) findViewById(R.id.tv_order_status);//订单状态
        tv_final_payment = (TextView) findViewById(R.id.tv_final_payment);//尾款
        tv_apppointment_price = (TextView) findViewById(R.id.tv_apppointment_price);//预付
        tv_price = (TextView) findViewById(R.id.tv_price);//成交价格
        //artwork_image_url_small
        iv_thumbnail = (ImageView) findViewById(R.id.iv_thumbnail);
        iv_thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }


    /**
     * Posts orderId and fills the views from the reply; a network failure only shows the
     * network-error message.
     */
    public void GetOrderDetails(final String p_OrderId) {
        AsyncNetConnection.Post(
                "http://203.0.113.10:8080/service/order/order_detail_info", new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        ShowMsg(GetContext().getString(R.string.label_network_err));
                        LogUtils.e("onFailure:" + responseString);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try {
                            LogUtils.e("onSuccess:" + responseString);
                            OrderDetailModel _model = new Gson().fromJson(responseString, OrderDetailModel.class);
                            if (_model != null) {
                                // Both response_data and order must be present; otherwise nothing
                                // is filled and no message is shown.
                                if (_model.getResponse_data() != null && _model.getResponse_data().getOrder() != null) {
                                    OrderDetailModel.ResponseDataEntity.OrderEntity entity = _model.getResponse_data().getOrder();

                                    // Status is turned to text with +"" and mapped to a display
                                    // label by StatusHelper.GetOrderStatus.
                                    tv_order_status.setText(StatusHelper.GetOrderStatus(entity.getStatus()+""));

                                    tv_order_id.setText(entity.getUorder_id());//订单id
                                    tv_name.setText(entity.getProduct_name());//产品名称
                                    tv_address.setText(entity.getConsignee_address());//寄送地址
                                    tv_apppointment_price.setText(" 5,000");
                                    // Each price is parsed as a double and formatted by
                                    // FormatUtils.FormatNumForChinese. A non-numeric value such as
                                    // "abc" shows the unknown label, and the two prices fall back
                                    // independently. A null price throws NullPointerException
                                    // instead, which goes to the outer catch.
                                    try {
                                        tv_price.setText(" " + FormatUtils.FormatNumForChinese(Double.parseDouble(entity.getTotal_price())));
                                    }catch (NumberFormatException e){
                                        tv_price.setText(GetContext().getString(R.string.unkown));
                                    }
                                    try {
                                        tv_final_payment.setText(FormatUtils.FormatNumForChinese(Double.parseDouble(entity.getFinal_payment())));
                                    }catch (NumberFormatException e){
                                        tv_final_payment.setText(GetContext().getString(R.string.unkown));
                                    }
                                    // Loaded last, so it is skipped whenever an earlier step
                                    // throws into the outer catch.
                                    ImageLoaderUtils.display(GetContext(), iv_thumbnail, entity.getArtwork_image_url_small());
                                }
                            }
                        } catch (Exception ex) {
                            // Any other exception, including a body that fails to parse, is
                            // printed and leaves the remaining views unset.
                            ex.printStackTrace();
                        }
                    }

                }, "orderId", p_OrderId);
    }

}
