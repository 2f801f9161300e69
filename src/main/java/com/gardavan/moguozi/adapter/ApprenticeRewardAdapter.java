/*
 * Shows one apprentice's reward records as rows of title, amount and date-time. Rows are recycled
 * through a ViewHolder kept in the view's tag, and a null list is treated as empty.
 */
package com.gardavan.moguozi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardavan.moguozi.R;
import com.gardavan.moguozi.model.ApprenticeReward;
import com.gardavan.moguozi.utils.TimeUtils;

import java.util.List;

/**
 * Rows of the rewards one apprentice brought: what for, how much and when.
 */
public class ApprenticeRewardAdapter extends android.widget.BaseAdapter {

    private Context mContext;
    private List<ApprenticeReward.DataBean.GoldDataBean> mData;

    public ApprenticeRewardAdapter(Context mContext, List<ApprenticeReward.DataBean.GoldDataBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the later mData.get calls are not reached.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are only as stable as the list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate and cache the three TextViews only for a fresh row. A recycled row already
        // carries its holder in the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_apprentice_reward, null);
            holder = new ViewHolder();
            holder.tvTitle = convertView.findViewById(R.id.tv_title);
            holder.tvTime = convertView.findViewById(R.id.tv_time);
            holder.tvMoney = convertView.findViewById(R.id.tv_money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ApprenticeReward.DataBean.GoldDataBean bean = mData.get(position);
        holder.tvTitle.setText(bean.getRemark());
        // gold is shown as given with a plus sign and 元, e.g. "0.30" becomes +0.30元.
        holder.tvMoney.setText("+" + bean.getGold() + "元");
        // create_time is in seconds.
        holder.tvTime.setText(TimeUtils.getDate2String(bean.getCreate_time() * 1000L, "yyyy-MM-dd HH:mm"));
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        TextView tvMoney;
    }
}
