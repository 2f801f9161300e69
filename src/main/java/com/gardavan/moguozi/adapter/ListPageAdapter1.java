/*
 * Shows the same ListPage data beans as ListPageAdapter, but through a ListView-style BaseAdapter.
 * Each item_list_page row gets a banner, read count, title and formatted creation time. Item ids
 * are simply positions, and getItem returns the bean at that position.
 */
package com.gardavan.moguozi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gardavan.moguozi.R;
import com.gardavan.moguozi.model.ListPage;
import com.gardavan.moguozi.utils.TimeUtils;

import java.util.List;

public class ListPageAdapter1 extends android.widget.BaseAdapter {

    private Context mContext;
    private List<ListPage.DataBeanX.DataBean> mData;


    public ListPageAdapter1(Context mContext, List<ListPage.DataBeanX.DataBean> mData) {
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
        // A new row is inflated only when there is no view to reuse. Its child views are looked up
        // once and kept in the tag as a ViewHolder, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_list_page, null);
            holder = new ViewHolder();
            holder.img = convertView.findViewById(R.id.iv_list_img);
            holder.title = convertView.findViewById(R.id.tv_title);
            holder.time = convertView.findViewById(R.id.tv_time);
            holder.readNum = convertView.findViewById(R.id.tv_read_num);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is rebound on each call because a reused row still shows the previous item's
        // values. A failed banner load falls back to home_banner.
        ListPage.DataBeanX.DataBean dataBean = mData.get(position);
        Glide.with(mContext).load(dataBean.getBanner()).error(R.mipmap.home_banner).into(holder.img);
        holder.readNum.setText("人数:" + dataBean.getRead_count() + "人学习");
        holder.title.setText(dataBean.getTitle());
        holder.time.setText("时间：" + TimeUtils.MonthDay("" + dataBean.getCreate_time()));

        return convertView;
    }

    class ViewHolder {
        private TextView title;
        private TextView time;
        private TextView readNum;
        private ImageView img;
    }
}
