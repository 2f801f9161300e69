/*
 * Gives one text cell per tab title, in list order, so a tap at position i refers to the i-th
 * title. No ViewHolder is used, and the title view is looked up on each bind.
 */
package com.gardavan.moguozi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardavan.moguozi.R;

import java.util.List;

/**
 * One cell per tab title in the "more" popup grid. Position i is tab i.
 */
public class TabAdapter extends android.widget.BaseAdapter {

    private Context mContext;
    private List<String> mData;

    public TabAdapter(Context mContext, List<String> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // A null title list shows as an empty grid.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, which is also the tab index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when no cell is recycled. The text is set on every bind, because a reused
        // cell still shows its old title.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_tab, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(mData.get(position));
        return convertView;
    }
}
