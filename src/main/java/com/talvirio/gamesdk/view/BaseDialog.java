/*
 * A title-less dialog whose content is the layout named by the caller; the context is kept for
 * subclasses.
 */
package com.talvirio.gamesdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.talvirio.gamesdk.utils.ResourcesUtils;

/**
 * 无标题对话框，内容为按名称查找的布局
 */
public class BaseDialog extends Dialog {
    protected Context mContext;

    public BaseDialog(Context context, String layout) {
        super(context);
        mContext = context;
        // This must run before setContentView, because Android rejects window features once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourcesUtils.getLayoutId(context, layout));
    }
}
