/*
 * Warning dialog built from the dalmetro_warn layout that fills in the message and confirm label.
 * Either button dismisses the dialog and then calls the matching callback method, so exactly one
 * callback fires per dialog shown.
 */
package com.talvirio.center.sdk.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 提示框: 内容, 确认, 取消
 */
public class DalmetroDialog extends BaseDialog {

    public enum DialogType {
        WARN
    }

    public interface DalmetroDialogCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * callback must be non-null, since both click handlers call it without a check.
     */
    public DalmetroDialog(Context context, DialogType type, String content, String confirmText,
                          final DalmetroDialogCallback callback) {
        super(context, "dalmetro_dialog_warn");
        // 只能通过两个按钮关闭, 保证总有一个回调
        setCancelable(false);
        ((TextView) getView("dalmetro_warn_content")).setText(content);
        Button confirm = (Button) getView("dalmetro_warn_confirm");
        confirm.setText(confirmText);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback lets the callback show another dialog without
                // this one still on screen.
                dismiss();
                callback.onConfirm();
            }
        });
        getView("dalmetro_warn_cancel").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.onCancel();
            }
        });
    }
}
