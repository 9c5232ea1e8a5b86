/*
 * List adapter that shows each LoginChannelBean as an icon plus name row, inflating the item
 * layout only when no recycled row is passed in. setChannels swaps in the caller's list and asks
 * the attached list view to redraw.
 */
package com.talvirio.center.sdk.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.center.sdk.bean.LoginChannelBean;
import com.talvirio.center.sdk.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录界面的渠道入口: 图标 + 名字
 */
public class LoginChannelAdapter extends BaseAdapter {
    /**
     * Starts empty so getCount returns 0 before setChannels is called.
     */
    private List<LoginChannelBean> mChannels = new ArrayList<>();

    /**
     * Keeps the caller's list itself, so later changes to it appear on the next redraw; channels
     * must not be null because getCount calls size on it.
     */
    public void setChannels(List<LoginChannelBean> channels) {
        mChannels = channels;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mChannels.size();
    }

    @Override
    public Object getItem(int position) {
        return mChannels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context ctx = parent.getContext();
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(ResourceUtils.getLayoutId(ctx, "dalmetro_item_login_channel"), parent, false);
        }
        // Both icon and name are rebound on every call, because a recycled row still shows the
        // values of an earlier position.
        LoginChannelBean bean = mChannels.get(position);
        ((ImageView) convertView.findViewById(ResourceUtils.getId(ctx, "dalmetro_channel_icon"))).setImageResource(bean.getBgId());
        ((TextView) convertView.findViewById(ResourceUtils.getId(ctx, "dalmetro_channel_name"))).setText(bean.getChannelName());
        return convertView;
    }
}
