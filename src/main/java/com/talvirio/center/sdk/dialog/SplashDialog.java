/*
 * Full-screen splash dialog that cannot be cancelled by the user; show(ms) displays it and
 * dismisses it on the main thread after ms milliseconds.
 */
package com.talvirio.center.sdk.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 全屏开屏图, 显示指定时间后消失
 */
public class SplashDialog extends BaseDialog {

    public SplashDialog(Activity activity) {
        super(activity, android.R.style.Theme_NoTitleBar_Fullscreen, "dalmetro_dialog_splash");
        setCancelable(false);
    }

    public void show(long ms) {
        show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skips the dismiss if the dialog was already closed before the delay ended.
                if (isShowing()) {
                    dismiss();
                }
            }
        }, ms);
    }
}
