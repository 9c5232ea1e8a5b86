/*
 * Identity verification dialog that checks a name and an 18-character ID number locally, then
 * posts them with the current user's xyid and token to the verification endpoint. On success it
 * marks the current UserBean as verified, closes itself and asks the caller's listener to refresh.
 * On a server failure or network error it stays open and shows a toast. The close button dismisses
 * it and tells DataCenter's IVerifiedListener that verification was cancelled.
 */
package com.talvirio.center.sdk.dialog.usercenter;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.dialog.BaseDialog;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpTask;
import com.talvirio.center.sdk.listener.IVerifiedListener;
import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.utils.ResourceUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名认证: 姓名 + 身份证号
 */
public class VerifyIdentityDialog extends BaseDialog {
    /**
     * Told after a successful verification; must be non-null because it is called without a check.
     */
    private final UCRefreshListener mListener;
    private final EditText mName;
    private final EditText mIdCard;

    public VerifyIdentityDialog(Context context, UCRefreshListener listener) {
        super(context, "dalmetro_dialog_verify");
        mListener = listener;
        // 只能通过关闭按钮取消, 保证 onCancel 被回调
        setCancelable(false);
        mName = (EditText) getView("dalmetro_verify_name");
        mIdCard = (EditText) getView("dalmetro_verify_idcard");
        // Submitting never closes the dialog by itself; only a successful response does.
        getView("dalmetro_verify_submit").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        getView("dalmetro_verify_close").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener is fetched when close is tapped, so whichever one DataCenter holds
                // at that moment is informed.
                IVerifiedListener lis = DataCenter.getInstance().getIVerifiedListener();
                if (lis != null) {
                    lis.onCancel();
                }
            }
        });
    }

    private void toast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    private void submit() {
        // Both fields are trimmed, so a name of only spaces counts as empty.
        String name = mName.getText().toString().trim();
        String idCard = mIdCard.getText().toString().trim();
        if (name.isEmpty()) {
            toast("请输入真实姓名");
            return;
        }
        // Requires exactly 17 digits followed by a digit, X or x, e.g. 17 digits plus "X" passes
        // while a 15-digit number fails; only the shape is checked here.
        if (!idCard.matches("^\\d{17}[\\dXx]$")) {
            toast("请输入正确的身份证号");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("xyid", DataCenter.getInstance().getXyid());
        params.put("token", DataCenter.getInstance().getToken());
        params.put("realName", name);
        params.put("idCard", idCard);
        new HttpTask(mContext, Api.ID_VERIFY, params, new HttpListener() {
            @Override
            public void onHttpStart() {
            }

            @Override
            public void onHttpSuccess(JSONObject json, String msg) {
                UserBean user = DataCenter.getInstance().getCurrUserBean();
                // With no current user the dialog still closes and the refresh still runs.
                if (user != null) {
                    user.setVerified("1");
                }
                dismiss();
                mListener.onRefreshUI();
            }

            @Override
            public void onHttpFailure(String code, String msg) {
                // A failure keeps the dialog open with the typed input intact so the user can
                // correct it and resubmit.
                toast(msg);
            }

            @Override
            public void onHttpException(String e) {
                toast(ResourceUtils.getValueStringByResId(mContext, "xianyugame_net_error"));
            }

            @Override
            public void onHttpFinish() {
            }
        }).execute();
    }
}
