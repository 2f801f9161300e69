/*
 * Fills a grid with one text cell per string, in list order. There is no ViewHolder, so the title
 * view is looked up on every bind.
 */
package com.gardavan.moguozi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardavan.moguozi.R;

import java.util.List;

/**
 * One text cell per entry of the home feature grid.
 */
public class HomeGridViewAdapter extends android.widget.BaseAdapter {

    private List<String> mData;
    private Context mContext;

    public HomeGridViewAdapter(List<String> mData, Context mContext) {
        this.mData = mData;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // size() is called directly, so the list passed in must not be null.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so a cell's id follows the string at that index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh cell is inflated. A recycled cell keeps its layout and gets new text below.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_home_grid, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(mData.get(position));
        return convertView;
    }
}
