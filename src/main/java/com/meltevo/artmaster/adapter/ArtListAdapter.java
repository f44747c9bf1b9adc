/*
 * Binds one artwork per list row. A newly inflated or recycled row gets its name, type, year,
 * price, thumbnail and status filled from the ArtworksEntity at that position of the list held by
 * AdapterBase. The price text is built from the parsed number and falls back to the unknown label.
 * The thumbnail falls back to a placeholder when there is no URL.
 */
package com.meltevo.artmaster.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltevo.artmaster.R;
import com.meltevo.artmaster.helper.StatusHelper;
import com.meltevo.artmaster.model.ArtWorkModel;
import com.meltevo.base.adapter.AdapterBase;
import com.meltevo.base.adapter.ViewHolder;
import com.meltevo.base.utils.FormatUtils;
import com.meltevo.base.utils.ImageLoaderUtils;

public class ArtListAdapter extends AdapterBase {
    public ArtListAdapter(Context pContext) {
        super(pContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means the list has no recycled row to offer, so a fresh one is
        // inflated; otherwise the old row is reused and every field below is overwritten.
        if (convertView == null)
            convertView = GetLayoutInflater().inflate(R.layout.adapter_item_art_list, null);
        /** 得到对象*/
        ImageView iv_thumbnail = ViewHolder.get(convertView, R.id.iv_thumbnail);
        TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
        TextView tv_type = ViewHolder.get(convertView, R.id.tv_job_title);
        TextView tv_year = ViewHolder.get(convertView, R.id.tv_year);
        TextView tv_price = ViewHolder.get(convertView, R.id.tv_price);
        TextView tv_status = ViewHolder.get(convertView, R.id.tv_status);
        // The cast expects the list to hold only ArtworksEntity objects; any other type throws
        // ClassCastException here.
        ArtWorkModel.ResponseDataEntity.ArtworksEntity _Art = (ArtWorkModel.ResponseDataEntity.ArtworksEntity) GetList().get(position);
        // Concatenating with "" shows a null name as the text "null".
        tv_name.setText("" + _Art.getName());
        tv_type.setText(GetContext().getString(R.string.type) + _Art.getType());
        tv_year.setText(GetContext().getString(R.string.label_year) + _Art.getCreate_year());
        try {
            /** price */
            tv_price.setText(GetContext().getString(R.string.label_rmb) + FormatUtils.FormatNumForChinese(Double.parseDouble(_Art.getPrice())));
        } catch (NumberFormatException | NullPointerException e) {
            // A missing price, or one that isn't a number, shows the unknown label instead.
            tv_price.setText(GetContext().getString(R.string.unkown));
        }
        String picUrl = _Art.getImage_url();
        iv_thumbnail.setTag(picUrl);
        /** image */
        if (!TextUtils.isEmpty(picUrl)) {
            ImageLoaderUtils.display(GetContext(), iv_thumbnail, picUrl);
        } else {
            iv_thumbnail.setImageResource(R.mipmap.pic_loading);
        }
        tv_status.setText(StatusHelper.GetArtStatus(_Art.getArtwork_status()));
        return convertView;
    }
}
