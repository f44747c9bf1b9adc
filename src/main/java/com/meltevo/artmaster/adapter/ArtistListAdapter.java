/*
 * Binds one artist per list row and wires two taps on each row: the thumbnail opens
 * ArtListActivity and the round head icon opens ArtistDetailActivity, each carrying the
 * ArtistsEntity as an extra. Child views are looked up once per inflated row and kept in a private
 * holder stored as the row's tag, so recycled rows skip the lookups. Name, first job-title
 * segment, formatted price and two images are filled in on each bind, with fallbacks for empty
 * values.
 */
package com.meltevo.artmaster.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltevo.artmaster.R;
import com.meltevo.artmaster.aty.ArtListActivity;
import com.meltevo.artmaster.aty.ArtistDetailActivity;
import com.meltevo.artmaster.model.ArtistListModel;
import com.meltevo.base.adapter.AdapterBase;
import com.meltevo.base.utils.FormatUtils;
import com.meltevo.base.utils.ImageLoaderUtils;
import com.meltevo.base.utils.LogUtils;
import com.meltevo.base.views.common.imageview.CircleImageView;

public class ArtistListAdapter extends AdapterBase {

    public ArtistListAdapter(Context pContext) {
        super(pContext);
    }

    /**
     * Holds the row's child views; one instance is created per inflated row and reached again
     * through the view's tag.
     */
    private class ViewHolder {
        private ImageView iv_thumbnail;
        private CircleImageView iv_headIcon;
        private TextView tv_name;
        private TextView tv_job_title;
        private TextView tv_rp_price;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder _ViewHolder;
        if (convertView == null) {
            convertView = GetLayoutInflater().inflate(R.layout.adapter_item_artist_list, null);
            _ViewHolder = new ViewHolder();
            /** 得到对象*/
            _ViewHolder.iv_thumbnail = (ImageView) convertView.findViewById(R.id.iv_thumbnail);
            _ViewHolder.iv_headIcon = (CircleImageView) convertView.findViewById(R.id.iv_headIcon);
            _ViewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            _ViewHolder.tv_job_title = (TextView) convertView.findViewById(R.id.tv_job_title);
            _ViewHolder.tv_rp_price = (TextView) convertView.findViewById(R.id.tv_rp_price);
            convertView.setTag(_ViewHolder);
        } else {
            // A recycled row carries the holder set when it was inflated in the branch above, so
            // the cast is to this same class.
            _ViewHolder = (ViewHolder) convertView.getTag();
        }

        final ArtistListModel.ResponseDataEntity.ArtistsEntity _ArtMaster = (ArtistListModel.ResponseDataEntity.ArtistsEntity) GetList().get(position);
        // A null entry skips all binding and listeners and returns the row as it is.
        if (_ArtMaster != null) {
            /** real_name */
            _ViewHolder.tv_name.setText("" + _ArtMaster.getReal_name());
            /** job_title */
            String _JobTitle = _ArtMaster.getJob_title();
            if (!TextUtils.isEmpty(_JobTitle)) {
                // Only the part before the first "&" is shown, e.g. "Painter&Teacher" shows
                // "Painter".
                _ViewHolder.tv_job_title.setText("" + _JobTitle.split("&")[0]);
            } else {
                _ViewHolder.tv_job_title.setText(R.string.without_job_title);
            }
            /** rp_price */
            String rp_price = _ArtMaster.getArtPrice();
            // The try is the body of the if. A non-empty price that parses, e.g. "12000" to
            // 12000.0, is shown after the yuan sign through FormatNumForChinese. A non-numeric one
            // is caught and shows the unknown label, as does an empty or null price.
            if (!TextUtils.isEmpty(rp_price)) try {
                _ViewHolder.tv_rp_price.setText("¥" + FormatUtils.FormatNumForChinese(Double.parseDouble(_ArtMaster.getArtPrice())));
            } catch (NumberFormatException e1) {
                _ViewHolder.tv_rp_price.setText(GetContext().getString(R.string.unkown));
            } else {
                _ViewHolder.tv_rp_price.setText(GetContext().getString(R.string.unkown));
            }

            /** headIcon */
            if (!TextUtils.isEmpty(_ArtMaster.getProfile_image_url())) {
                System.out.println(_ArtMaster.getProfile_image_url());
                ImageLoaderUtils.displayCircleImage(_ViewHolder.iv_headIcon, _ArtMaster.getProfile_image_url(), 120);
            } else {
                _ViewHolder.iv_headIcon.setImageResource(R.mipmap.pic_loading);
            }

            /** thumbnail */
            if (!TextUtils.isEmpty(_ArtMaster.getRepresentative_artwork_url())) {
                /** 加载远程图片到缓存 */
                ImageLoaderUtils.display(GetContext(), _ViewHolder.iv_thumbnail, _ArtMaster.getRepresentative_artwork_url());
            } else {
                _ViewHolder.iv_thumbnail.setImageResource(R.mipmap.pic_loading);
            }

            // Listeners are set again on every bind so that a recycled row opens the artist it now
            // shows; each captures the final _ArtMaster of this call.
            _ViewHolder.iv_thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (_ArtMaster != null) {
                            /** 跳转到艺术家作品列表 */
                            Intent _Intent = new Intent(GetContext(), ArtListActivity.class);
                            // putExtra takes an object only as Serializable or Parcelable, so
                            // ArtistsEntity must implement one of them for this to compile.
                            _Intent.putExtra("master", _ArtMaster);
                            GetContext().startActivity(_Intent);
                        }
                    } catch (Exception e) {
                        // Any failure to start the screen is only logged, so the tap does nothing
                        // visible.
                        LogUtils.i(e.getMessage());
                    }
                }
            });

            _ViewHolder.iv_headIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (_ArtMaster != null) {
                            /** 跳转到艺术家详情 */
                            Intent _Intent = new Intent(GetContext(), ArtistDetailActivity.class);
                            _Intent.putExtra("detail", _ArtMaster);
                            GetContext().startActivity(_Intent);
                        }
                    } catch (Exception e) {
                        LogUtils.i(e.getMessage());
                    }
                }
            });

        }
        return convertView;
    }
}
