/*
 * Keeps one support button per process, placed on an activity's content frame. init builds it
 * hidden, showFloatingView and hideFloatingView switch its visibility, and destroy detaches it. A
 * tap opens the web page activity with the customer URL from DataCenter, or Api.USER_CUSTOMERURL
 * when that URL is empty. Show and hide do nothing until init has run, because both skip a null
 * button.
 */
package com.talvirio.center.sdk.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.XoSDK;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.utils.StringUtils;

/**
 * 悬浮"客服"按钮, 加在游戏界面的 content 上; 登录后显示
 */
public class FloatViewManager {
    /**
     * Shared instance, created on the first getInstance call; getInstance is synchronized, so
     * concurrent first calls still get one instance.
     */
    private static FloatViewManager mInstance;
    private Button mButton;

    public static synchronized FloatViewManager getInstance() {
        if (mInstance == null) {
            mInstance = new FloatViewManager();
        }
        return mInstance;
    }

    public void init(Activity activity) {
        // Removes the button left by an earlier init, so calling init again never leaves two
        // buttons in the view tree.
        destroy();
        mButton = new Button(activity);
        mButton.setText("客服");
        // Starts hidden; only showFloatingView makes it visible.
        mButton.setVisibility(View.GONE);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = DataCenter.getInstance().getCustomerUrl();
                XoSDK.startHWebViewActivity(StringUtils.isEmpty(url) ? Api.USER_CUSTOMERURL : url, "", 1, "客服");
            }
        });
        // The cast expects the content view to be a FrameLayout; any other type throws
        // ClassCastException here.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        // Pinned to the start edge and centered vertically, at the button's natural size.
        content.addView(mButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void showFloatingView() {
        if (mButton != null) {
            mButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideFloatingView() {
        if (mButton != null) {
            mButton.setVisibility(View.GONE);
        }
    }

    public void destroy() {
        // Detaches only when the button has a parent; the field is cleared either way, so show and
        // hide become no-ops until the next init.
        if (mButton != null && mButton.getParent() != null) {
            ((ViewGroup) mButton.getParent()).removeView(mButton);
        }
        mButton = null;
    }
}
