/*
 * Binds article rows to a layout with a banner image and three text fields. Rows are recycled
 * through a ViewHolder kept in the view's tag. The banner is loaded asynchronously with Glide, and
 * each bind starts a new request into the reused ImageView.
 */
package com.gardavan.moguozi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gardavan.moguozi.R;
import com.gardavan.moguozi.model.TitleCategory;
import com.gardavan.moguozi.utils.TimeUtils;

import java.util.List;

/**
 * Article rows of a child category: title, read count, date and banner. The list is kept by
 * reference.
 */
public class TitleCategoryAdapter extends android.widget.BaseAdapter {

    private Context mContext;
    private List<TitleCategory.DataBeanX.DataBean> mData;

    public TitleCategoryAdapter(Context mContext, List<TitleCategory.DataBeanX.DataBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // size() is called directly, so the list must be non-null.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift if articles are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and has its four views found. A recycled row brings its
        // holder in the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_title_category, null);
            holder = new ViewHolder();
            holder.img = convertView.findViewById(R.id.iv_img);
            holder.title = convertView.findViewById(R.id.tv_title);
            holder.readNum = convertView.findViewById(R.id.tv_read_num);
            holder.time = convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TitleCategory.DataBeanX.DataBean dataBean = mData.get(position);
        // Glide.with(mContext) ties the request to that context's lifecycle. If the banner fails
        // to load, the home_banner mipmap is shown instead.
        Glide.with(mContext).load(dataBean.getBanner()).error(R.mipmap.home_banner).into(holder.img);
        holder.title.setText(dataBean.getTitle());
        // The read count is followed by 阅读, e.g. 12 becomes 12阅读.
        holder.readNum.setText(dataBean.getRead_count() + "阅读");
        // create_time is in seconds.
        holder.time.setText(TimeUtils.getDate2String(dataBean.getCreate_time() * 1000L, "yyyy-MM-dd"));
        return convertView;
    }

    class ViewHolder {
        ImageView img;
        TextView title;
        TextView readNum;
        TextView time;
    }
}
