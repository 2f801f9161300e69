/*
 * Renders MainFragmentList data beans in a ListView the same way MainFragmentListAdapter does,
 * except that getItemId returns the position. Each item_main_fragment_list row contains a text
 * layout and a video layout, and getView shows one of them according to the bean's type. It fills
 * the text side with a rounded banner, read count, date and top marker, or the video side with a
 * title and a MyJzvdStd player. A ViewHolder stored in the row's tag carries the looked-up child
 * views between reuses.
 */
package com.gardavan.moguozi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gardavan.moguozi.R;
import com.gardavan.moguozi.custom.MyJzvdStd;
import com.gardavan.moguozi.model.MainFragmentList;
import com.gardavan.moguozi.utils.GlideRoundTransform;
import com.gardavan.moguozi.utils.TimeUtils;

import java.util.List;

public class MainFragmentListAdapter1 extends android.widget.BaseAdapter {
    private Context mContext;
    private List<MainFragmentList.DataBeanX.DataBean> mData;

    public MainFragmentListAdapter1(Context mContext, List<MainFragmentList.DataBeanX.DataBean> mData) {
        this.mContext = mContext;
        this.mData = mData;

    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // findViewById runs only for newly inflated rows; recycled rows reuse the holder from the
        // tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_main_fragment_list, null);
            holder = new ViewHolder();
            holder.rlViewText = convertView.findViewById(R.id.rl_view_text);
            holder.llViewVideo = convertView.findViewById(R.id.ll_view_video);
            holder.tvTitleText = convertView.findViewById(R.id.tv_title_text);
            holder.tvTitleVideo = convertView.findViewById(R.id.tv_title_video);
            holder.tvTime = convertView.findViewById(R.id.tv_time);
            holder.tvReadCount = convertView.findViewById(R.id.tv_read_count);
            holder.ivImg = convertView.findViewById(R.id.iv_img);
            holder.myjzvdstd = convertView.findViewById(R.id.myjzvdstd);
            holder.tvTop = convertView.findViewById(R.id.tv_top);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MainFragmentList.DataBeanX.DataBean dataBean = mData.get(position);
        // A null type throws NullPointerException here. Any type besides text and video leaves the
        // recycled row exactly as the previous item left it.
        if (dataBean.getType().equals("text")) {
            holder.llViewVideo.setVisibility(View.GONE);
            holder.rlViewText.setVisibility(View.VISIBLE);
            holder.tvTitleText.setText(dataBean.getTitle());
            // Rounded corners of radius 10 come from GlideRoundTransform, and home_banner replaces
            // a banner that fails to load.
            Glide.with(mContext).load(dataBean.getBanner()).transform(new GlideRoundTransform(mContext, 10)).error(R.mipmap.home_banner).into(holder.ivImg);
            holder.tvReadCount.setText(dataBean.getRead_count() + "阅读");
            long create_time = dataBean.getCreate_time();
            // The time is in seconds, so it is multiplied by 1000L to get milliseconds; for
            // example, 60 seconds becomes 60000 ms. Only year, month and day are shown.
            holder.tvTime.setText(TimeUtils.getDate2String(create_time * 1000L, "yyyy-MM-dd"));
            // Both outcomes set visibility so a reused row does not keep the top marker from an
            // earlier item whose top was 1.
            if (dataBean.getTop() == 1) {
                holder.tvTop.setVisibility(View.VISIBLE);
            } else {
                holder.tvTop.setVisibility(View.GONE);
            }
        } else if (dataBean.getType().equals("video")) {
            holder.rlViewText.setVisibility(View.GONE);
            holder.llViewVideo.setVisibility(View.VISIBLE);
            holder.tvTitleVideo.setText(dataBean.getTitle());
            // An empty title is passed to the player, and Glide loads the thumbnail from
            // video_image.
            holder.myjzvdstd.setUp(dataBean.getVideo_url(), "");
            Glide.with(mContext).load(dataBean.getVideo_image()).into(holder.myjzvdstd.thumbImageView);
            holder.myjzvdstd.fullscreenButton.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        RelativeLayout rlViewText;
        LinearLayout llViewVideo;
        TextView tvTitleText;
        TextView tvTitleVideo;
        TextView tvTime;
        TextView tvReadCount;
        ImageView ivImg;
        MyJzvdStd myjzvdstd;
        TextView tvTop;
    }
}
