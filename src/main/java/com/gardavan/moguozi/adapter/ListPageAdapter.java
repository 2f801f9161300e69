/*
 * Binds a list of ListPage data beans to RecyclerView rows built from item_list_page, showing a
 * banner, title, formatted creation time and read count. The adapter keeps the list passed to its
 * constructor rather than a copy, so addtData and setData change the caller's list too, then call
 * notifyDataSetChanged to redraw every row. Row taps are passed as positions to the listener given
 * to setOnItemClickListener.
 */
package com.gardavan.moguozi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gardavan.moguozi.R;
import com.gardavan.moguozi.model.ListPage;
import com.gardavan.moguozi.utils.TimeUtils;

import java.util.List;

public class ListPageAdapter extends RecyclerView.Adapter<ListPageAdapter.ListPageViewHolder> {

    private Context mContext;
    private List<ListPage.DataBeanX.DataBean> mData;

    private OnItemClickListener listener;

    public ListPageAdapter(Context mContext, List<ListPage.DataBeanX.DataBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    /**
     * 追加数据
     */
    public void addtData(List<ListPage.DataBeanX.DataBean> data) {
        // A null batch is ignored and triggers no refresh.
        if (data != null) {
            this.mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * 设置数据
     */
    public void setData(List<ListPage.DataBeanX.DataBean> data) {
        if (data != null) {
            // The list is cleared in place before adding, so passing the adapter's own list would
            // empty it and leave no rows.
            this.mData.clear();
            this.mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ListPageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_list_page, parent, false);
        return new ListPageViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ListPageViewHolder holder, int position) {
        // If the banner fails to load, Glide shows the home_banner resource instead.
        Glide.with(mContext).load(mData.get(position).getBanner()).error(R.mipmap.home_banner).into(holder.img);

        holder.title.setText(mData.get(position).getTitle());
        // The numeric creation time is turned into a string by concatenation before
        // TimeUtils.MonthDay formats it.
        holder.time.setText("时间：" + TimeUtils.MonthDay("" + mData.get(position).getCreate_time()));
        holder.tv_read_num.setText("人数:" + mData.get(position).getRead_count() + "人学习");
        // Each bind replaces the row's click listener, so a tap reports the position the row was
        // last bound to. With no listener set, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ListPageViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView img;
        private TextView time;
        private TextView tv_read_num;

        public ListPageViewHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.iv_list_img);
            title = itemView.findViewById(R.id.tv_title);
            time = itemView.findViewById(R.id.tv_time);
            tv_read_num = itemView.findViewById(R.id.tv_read_num);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }


}
