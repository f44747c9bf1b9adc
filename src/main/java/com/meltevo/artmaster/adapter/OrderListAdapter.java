/*
 * Shows orders in a list whose rows can be swiped to reveal a delete menu. The swipe base class
 * asks generateView for a new row and fillValues to bind it. fillValues stores the row's position
 * under the R.id.swipe tag key, and the delete click reads that tag back to find which order to
 * delete. Deleting posts the order id to the server, and only when the reply's status is "1" is
 * the order removed from the shared list and the list refreshed. Tapping a bound row opens
 * OrderDetailsActivity with its order.
 */
package com.meltevo.artmaster.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.meltevo.artmaster.R;
import com.meltevo.artmaster.aty.OrderDetailsActivity;
import com.meltevo.artmaster.helper.StatusHelper;
import com.meltevo.artmaster.model.ModelBase;
import com.meltevo.artmaster.model.OrderListModel;
import com.meltevo.artmaster.net.AsyncNetConnection;
import com.meltevo.base.adapter.ViewHolder;
import com.meltevo.base.utils.FormatUtils;
import com.meltevo.base.utils.ImageLoaderUtils;
import com.meltevo.base.utils.LogUtils;
import com.meltevo.base.views.swipe.SwipeLayout;
import com.meltevo.base.views.swipe.adapters.BaseSwipeAdapter;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseSwipeAdapter implements View.OnClickListener {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Raw list shared by every method here; rows cast its items to OrdersEntity, so it should hold
     * only those.
     */
    private List mList;

    public OrderListAdapter(Context pContext) {
        this.mContext = pContext;
        this.mList = new ArrayList();
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    public LayoutInflater GetLayoutInflater() {
        return mLayoutInflater;
    }

    public Context GetContext() {
        return mContext;
    }

    public List GetList() {
        return mList;
    }

    /**
     * Replaces the whole content with p_List and refreshes, while AddToList appends and refreshes.
     */
    public void AddAll(List p_List) {
        GetList().clear();
        GetList().addAll(p_List);
        notifyDataSetChanged();
    }

    public void AddToList(List p_List) {
        GetList().addAll(p_List);
        notifyDataSetChanged();
    }

    /**
     * Unlike the two methods above, this does not call notifyDataSetChanged, so callers must
     * refresh the list themselves after adding.
     */
    public void Add(Object p_Object) {
        GetList().add(p_Object);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int pPosition) {
        return mList.get(pPosition);
    }

    @Override
    public long getItemId(int pPosition) {
        // The id is just the position, so it changes for later rows whenever an order is removed.
        return pPosition;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same SwipeLayout id, and fillValues also reuses this id as the tag
        // key for the row position.
        return R.id.swipe;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        // Passing parent with false gives the root layout params from the parent without attaching
        // it to the parent.
        final View v = LayoutInflater.from(mContext).inflate(R.layout.listview_item, parent, false);
        final SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
        v.findViewById(R.id.ll_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /** 请求服務器 刪除該定單 */
                final OrderListModel.ResponseDataEntity.OrdersEntity entity = (OrderListModel.ResponseDataEntity.OrdersEntity) GetList().get((Integer) v.getTag(R.id.swipe));
                AsyncNetConnection.Post("http://203.0.113.10:8080/example_app/api/order/delete_order", new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // A failed request only shows a network error toast and logs the reply;
                        // the order stays in the list.
                        Toast.makeText(GetContext(), GetContext().getString(R.string.label_network_err), Toast.LENGTH_LONG).show();
                        LogUtils.e("onFailure:" + responseString);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        LogUtils.e("onSuccess:" + responseString);
                        try {
                            ModelBase _model = new Gson().fromJson(responseString, ModelBase.class);
                            // Only a response_status of "1" removes the order, by object rather
                            // than by index; any other status shows the delete-failed message.
                            if (_model != null) {
                                if (_model.getResponse_status().equals("1")) {
                                    /** 刪除該訂單 */
                                    GetList().remove(entity);
                                    /** 更新列表 */
                                    notifyDataSetChanged();
                                } else {
                                    Toast.makeText(GetContext(), R.string.delete_failed, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }, "orderId", "" + entity.getId());

                // The menu closes straight after the request is sent, without waiting for the
                // reply.
                swipeLayout.close();
            }
        });
        return v;
    }

    @Override
    public void fillValues(int position, View convertView) {
        /** 得到对象 */
        convertView.setTag(R.id.swipe, position);
        ImageView iv_thumbnail = ViewHolder.get(convertView, R.id.iv_thumbnail);
        TextView tv_shortcut = ViewHolder.get(convertView, R.id.tv_shortcut);
        TextView tv_order_id = ViewHolder.get(convertView, R.id.tv_order_id);
        TextView tv_price = ViewHolder.get(convertView, R.id.tv_price);
        TextView tv_count = ViewHolder.get(convertView, R.id.tv_count);
        TextView tv_status = ViewHolder.get(convertView, R.id.tv_status);
        TextView tv_order_time = ViewHolder.get(convertView, R.id.tv_order_time);
        TextView tv_final_sum = ViewHolder.get(convertView, R.id.tv_final_sum);
        TextView tv_final = ViewHolder.get(convertView, R.id.tv_final);
        final OrderListModel.ResponseDataEntity.OrdersEntity entity = (OrderListModel.ResponseDataEntity.OrdersEntity) GetList().get(position);

        /** image */
        if (!TextUtils.isEmpty(entity.getArtwork_image_url_small())) {
            ImageLoaderUtils.displayCircleImage(iv_thumbnail, entity.getArtwork_image_url_small(), 120);
        } else {
            iv_thumbnail.setImageResource(R.mipmap.pic_loading);
        }
        /** shortcut */
        if (!TextUtils.isEmpty(entity.getProduct_name())) {
            tv_shortcut.setText(entity.getProduct_name());
        }
        /** price */
        if (!TextUtils.isEmpty(entity.getPrice() + "")) {
            try {
                tv_price.setText("¥" + FormatUtils.FormatNumForChinese(entity.getPrice()));
            } catch (Exception e) {
                tv_price.setText(GetContext().getString(R.string.unkown));
            }
        }
        /** time */
        if (!TextUtils.isEmpty(entity.getOrder_generate_time() + "")) {
            tv_order_time.setText(entity.getOrder_generate_time() + "");
        }
        /** order_id */
        if (!TextUtils.isEmpty(entity.getId() + "")) {
            tv_order_id.setText(entity.getId() + "");
        }

        // Appending "" turns the status into text, so it can be compared with "1" to "4" and
        // passed to GetOrderStatus.
        String status = entity.getOrder_status() + "";
        tv_status.setText(StatusHelper.GetOrderStatus(status));
        // "1" only recolors the status. "2" and "4" recolor it and also show the final-sum fields.
        // "3" only shows the final-sum fields. Others keep the layout's colour and hide them.
        tv_status.setTextColor(mContext.getResources().getColor(R.color.text_main));
        tv_final_sum.setVisibility(View.GONE);
        tv_final.setVisibility(View.GONE);
        if (status.equals("1")) {
            tv_status.setTextColor(mContext.getResources().getColor(R.color.color_df3031));
        } else if (status.equals("2")) {
            tv_status.setTextColor(mContext.getResources().getColor(R.color.green_2AA120));
            tv_final_sum.setVisibility(View.VISIBLE);
            tv_final.setVisibility(View.VISIBLE);
        } else if (status.equals("3")) {
            tv_final_sum.setVisibility(View.VISIBLE);
            tv_final.setVisibility(View.VISIBLE);
        } else if (status.equals("4")) {
            tv_status.setTextColor(mContext.getResources().getColor(R.color.black_deep));
            tv_final_sum.setVisibility(View.VISIBLE);
            tv_final.setVisibility(View.VISIBLE);
        }


        // The listener is replaced on each bind so the tap opens the order now shown; putExtra
        // needs OrdersEntity to be Serializable or Parcelable.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent _Intent = new Intent(mContext, OrderDetailsActivity.class);
                _Intent.putExtra("orderDetail", entity);
                mContext.startActivity(_Intent);
            }
        });

    }

    @Override
    public void onClick(View v) {
    }
}
