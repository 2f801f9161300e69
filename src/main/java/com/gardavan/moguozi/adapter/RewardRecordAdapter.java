/*
 * Lists the user's gold records as rows of remark, amount and date-time. getView inflates a row
 * only when none is recycled, and caches its TextViews in a ViewHolder stored in the tag.
 */
package com.gardavan.moguozi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardavan.moguozi.R;
import com.gardavan.moguozi.model.RewardRecord;
import com.gardavan.moguozi.utils.TimeUtils;

import java.util.List;

/**
 * Rows of the user's gold records: what for, how much and when.
 */
public class RewardRecordAdapter extends android.widget.BaseAdapter {

    private Context mContext;
    private List<RewardRecord.DataBean> mData;

    public RewardRecordAdapter(Context mContext, List<RewardRecord.DataBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // Unlike the null-safe adapters, the list must be non-null here, because size() is called
        // on it directly.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position stands in as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its three TextViews cached. A recycled row reuses the holder
        // from its tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_reward_record, null);
            holder = new ViewHolder();
            holder.tvTitle = convertView.findViewById(R.id.tv_title);
            holder.tvTime = convertView.findViewById(R.id.tv_time);
            holder.tvMoney = convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RewardRecord.DataBean bean = mData.get(position);
        holder.tvTitle.setText(bean.getRemark());
        // A plus sign and 元 wrap the gold string, e.g. "1.20" gives +1.20元.
        holder.tvMoney.setText("+" + bean.getGold() + "元");
        // create_time is in seconds and becomes milliseconds before formatting, e.g. 90 becomes
        // 90000. The multiplication uses 1000L, so it is done in long arithmetic.
        holder.tvTime.setText(TimeUtils.getDate2String(bean.getCreate_time() * 1000L, "yyyy-MM-dd HH:mm"));
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        TextView tvMoney;
    }
}
