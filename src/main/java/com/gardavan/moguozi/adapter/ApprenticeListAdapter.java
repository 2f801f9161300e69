/*
 * Binds each apprentice in the list to one row of four text fields. getView reuses a recycled row
 * through the ViewHolder in its tag, so the four findViewById lookups run only when a row view is
 * first inflated.
 */
package com.gardavan.moguozi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardavan.moguozi.R;
import com.gardavan.moguozi.model.ApprenticeList;
import com.gardavan.moguozi.utils.TimeUtils;

import java.util.List;

/**
 * Rows of apprentices: name, phone, the reward they brought and when they joined.
 */
public class ApprenticeListAdapter extends android.widget.BaseAdapter {

    private Context mContext;
    /**
     * Held by reference as passed in, so changes the caller makes show up after
     * notifyDataSetChanged.
     */
    private List<ApprenticeList.DataBean.ApprenticeListBean> mData;

    public ApprenticeListAdapter(Context mContext, List<ApprenticeList.DataBean.ApprenticeListBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are never asked for a position.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not stay with an apprentice when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row. Inflate one, find its four TextViews
        // once and park them in the tag. Otherwise take the holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_apprentice_list, null);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.tvPhone = convertView.findViewById(R.id.tv_phone);
            holder.tvMoney = convertView.findViewById(R.id.tv_money);
            holder.tvTime = convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ApprenticeList.DataBean.ApprenticeListBean bean = mData.get(position);
        holder.tvName.setText(bean.getApprentice_name());
        holder.tvPhone.setText(bean.getApprentice_mobile());
        // The reward string is placed between two fixed texts, e.g. reward_money "5.00" shows as
        // 奖励5.00元.
        holder.tvMoney.setText("奖励" + bean.getReward_money() + "元");
        // create_time is in seconds.
        holder.tvTime.setText(TimeUtils.getDate2String(bean.getCreate_time() * 1000L, "yyyy-MM-dd"));
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvPhone;
        TextView tvMoney;
        TextView tvTime;
    }
}
