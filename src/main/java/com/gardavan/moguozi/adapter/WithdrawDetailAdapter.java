/*
 * Lists withdrawal records in a ListView, where each item_cash_details row shows the amount, a
 * status label and the record's add time. getView picks the label text, background and colour from
 * the numeric status, and decides whether the failure area with its content text is visible. Row
 * child views are looked up once and reused through a ViewHolder kept in the view's tag.
 */
package com.gardavan.moguozi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardavan.moguozi.R;
import com.gardavan.moguozi.model.WithdrawDetail;
import com.gardavan.moguozi.utils.TimeUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

public class WithdrawDetailAdapter extends android.widget.BaseAdapter {

    private Context mContext;
    private List<WithdrawDetail.DataBean> mData;

    public WithdrawDetailAdapter(Context mContext, List<WithdrawDetail.DataBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Only a newly inflated row runs findViewById; reused rows read the holder back from the
        // tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_cash_details, null);
            holder = new ViewHolder();
            holder.tvMoney = convertView.findViewById(R.id.tv_money);
            holder.tvType = convertView.findViewById(R.id.tv_type);
            holder.tvTime = convertView.findViewById(R.id.tv_time);
            holder.al_content = convertView.findViewById(R.id.al_content);
            holder.tv_content = convertView.findViewById(R.id.tv_content);
            holder.al_content2 = convertView.findViewById(R.id.al_content2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WithdrawDetail.DataBean dataBean = mData.get(position);
        holder.tvMoney.setText(dataBean.getMoney());
        // A status outside 0, 1 and 2 sets none of the label, colours or visibilities, so a reused
        // row keeps whatever the previous record set.
        int status = dataBean.getStatus();
        // Status 0 (under review) and 1 (paid) share the blue style and hide both extra areas.
        // Status 2 (failed) uses the red style and shows al_content2, folded: the reason in
        // al_content opens on a tap.
        if (status == 0) {
            // 审核中
            holder.tvType.setText("审核中");
            holder.tvType.setBackgroundResource(R.drawable.cash_details_bg);
            // Both non-failure statuses share this background and blue text, so only the label
            // tells them apart.
            holder.tvType.setTextColor(mContext.getResources().getColor(R.color.type_blue));
            holder.al_content2.setVisibility(View.GONE);
            holder.al_content.setVisibility(View.GONE);
        } else if (status == 1) {
            // 已支付
            holder.tvType.setText("已支付");
            holder.tvType.setBackgroundResource(R.drawable.cash_details_bg);
            holder.tvType.setTextColor(mContext.getResources().getColor(R.color.type_blue));
            holder.al_content2.setVisibility(View.GONE);
            holder.al_content.setVisibility(View.GONE);
        } else if (status == 2) {
            // 失败
            holder.tvType.setText("失败");
            holder.tvType.setBackgroundResource(R.drawable.cash_details_bg2);
            holder.tvType.setTextColor(mContext.getResources().getColor(R.color.type_red));

            // Only failed records fill tv_content. The other statuses hide both areas and leave
            // the old text in tv_content untouched.
            holder.al_content2.setVisibility(View.VISIBLE);
            holder.al_content.setVisibility(View.GONE);
            holder.tv_content.setText(dataBean.getContent());
        }
        long addtime = dataBean.getAddtime();
        // addtime is in seconds and is scaled by 1000L to milliseconds, so 5 becomes 5000. It is
        // then shown as date and time down to the second.
        holder.tvTime.setText(TimeUtils.getDate2String(addtime * 1000L, "yyyy-MM-dd HH:mm:ss"));
        return convertView;
    }

    class ViewHolder {
        TextView tvMoney;
        TextView tvType;
        TextView tvTime;
        AutoLinearLayout al_content;
        TextView tv_content;
        AutoLinearLayout al_content2;
    }
}
