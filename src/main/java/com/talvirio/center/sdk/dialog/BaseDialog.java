/*
 * Untitled dialog base whose layout and child views are looked up by resource name at run time
 * through ResourceUtils, not through compiled ids.
 */
package com.talvirio.center.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.talvirio.center.sdk.utils.ResourceUtils;

/**
 * 无标题对话框, 布局和控件都按名字查找
 */
public class BaseDialog extends Dialog {
    protected Context mContext;

    public BaseDialog(Context context, String layout) {
        super(context);
        init(context, layout);
    }

    public BaseDialog(Context context, int style, String layout) {
        super(context, style);
        init(context, layout);
    }

    private void init(Context context, String layout) {
        mContext = context;
        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getLayoutId(context, layout));
    }

    public View getView(String idName) {
        // Callers cast the result to the widget type they expect, so a view with this name must
        // exist in the loaded layout.
        return findViewById(ResourceUtils.getId(mContext, idName));
    }
}
