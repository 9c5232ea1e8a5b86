/*
 * Drop-down adapter for earlier login names or phone numbers; each row is a single TextView whose
 * click reports its position to the listener given at construction. setData swaps in the caller's
 * list and triggers a redraw.
 */
package com.talvirio.center.sdk.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvirio.center.sdk.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录历史(账号或手机号)下拉列表
 */
public class LoginListAdapter extends BaseAdapter {

    /**
     * Positions index the list last passed to setData.
     */
    public interface OnItemClickListener {
        void onSelected(int position);

        void onRemoved(int position);
    }

    private final OnItemClickListener mListener;
    /**
     * Empty until setData is called, so the list starts with no rows.
     */
    private List<String> mData = new ArrayList<>();

    public LoginListAdapter(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setData(List<String> data) {
        mData = data;
        notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        Context ctx = parent.getContext();
        // A recycled row is cast straight to TextView, so the item layout's root view must be a
        // TextView.
        TextView tv = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(ctx).inflate(ResourceUtils.getLayoutId(ctx, "dalmetro_item_login_list"), parent, false));
        tv.setText(mData.get(position));
        // A new listener is set on every bind so a recycled row reports its current position, not
        // the one it first showed.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onSelected(position);
            }
        });
        return tv;
    }
}
