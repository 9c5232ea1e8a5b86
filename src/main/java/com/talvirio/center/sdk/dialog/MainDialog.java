/*
 * Builds the SDK's login and registration dialog and hands every user action to a
 * MainViewPresenter, which reads input back through the getters here and reports failures through
 * onLoginFailure and onMobileLoginFailure. Each constructor blocks the back key, creates the
 * presenter (which calls setPresenter on this dialog), then runs initView before initData, because
 * initData writes into views that initView looks up. Three panels, for account login, phone login
 * and registration, are switched by visibility alone. That visibility is also the state that
 * decides which login runs and which history list the dropdown shows. Saved accounts and phone
 * numbers prefill the fields, and a placeholder goes into the password or code field when a token
 * is stored for that name.
 */
package com.talvirio.center.sdk.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.XoSDK;
import com.talvirio.center.sdk.bean.LoginChannelBean;
import com.talvirio.center.sdk.dialog.adapter.LoginChannelAdapter;
import com.talvirio.center.sdk.dialog.adapter.LoginListAdapter;
import com.talvirio.center.sdk.dialog.presenter.MainViewPresenter;
import com.talvirio.center.sdk.listener.ILoginUIShowDismissListener;
import com.talvirio.center.sdk.listener.IMainViewListener;
import com.talvirio.center.sdk.listener.LoginListener;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.ResourceUtils;
import com.talvirio.center.sdk.utils.StringUtils;
import com.talvirio.center.sdk.utils.Ut;
import com.talvirio.center.sdk.utils.UtilTools;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as the View side of IMainViewListener and as the item listener of the channel grid, whose
 * positions 0 and 1 are the two entries built in getChannels.
 */
public class MainDialog extends BaseDialog implements Serializable, AdapterView.OnItemClickListener, IMainViewListener.View {
    // login
    private EditText mLoginUserName;
    private EditText mLoginPassword;
    private ImageView mLoginExpand;
    /**
     * Rebuilt by initListPop on every arrow tap, so it always uses the list and anchor of the
     * panel visible at that moment.
     */
    private ListPopupWindow listpop;
    private FrameLayout mFramePass;
    private ImageView mMobileLoginExpand;
    // regist
    private EditText mRegistUserName;
    private EditText mRegistPassword;
    private EditText mRegistRePassword;
    private CheckBox mRegistAgreement;
    // mobile
    private LinearLayout mMobileSecurity;
    private EditText mLoginMobile;
    private EditText mCaptcha;
    private TextView mTextViewGetcaptcha;
    // layout
    private RelativeLayout mRegistLayout;
    private LinearLayout mLoginLayout;

    private LinearLayout mLLmainlogin;
    private LinearLayout mLLmobilelogin;

    private View mTitleClose;
    private RadioButton mLoginButton;
    private RadioButton mRadioMobile;

    private Context context;
    private LoginListener mLoginListener;
    private IMainViewListener.Presenter mPresenter;

    /**
     * Loaded once in initData; the getters below hand out these same list objects.
     */
    private List<String> mHistoryUserNameList;
    private List<String> mUserPhoneList;
    /**
     * Lets one arrow tap either open or close the popup; the popup's dismiss listener also resets
     * it.
     */
    private boolean isListPopWinShowing = false;

    public MainDialog(Context context) {
        super(context, "dalmetro_dialog_main");
        this.context = context;
        mLoginListener = XoSDK.getLoginListener();
        // Consuming the back key keeps the dialog open when back is pressed; returning false
        // passes every other key on.
        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        // the presenter registers itself through setPresenter
        new MainViewPresenter(this);
        // initData fills views found here, so this call has to come before it.
        initView();
        initData();
    }

    /**
     * Same sequence as the first constructor, with a style id passed to the base dialog.
     */
    public MainDialog(Context context, int styleName) {
        super(context, styleName, "dalmetro_dialog_main");
        this.context = context;
        mLoginListener = XoSDK.getLoginListener();
        Logger.e("MainDialog : " + styleName);
        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        new MainViewPresenter(this);
        initView();
        initData();
    }

    /**
     * Views are looked up by resource name and used without null checks. Every name must exist in
     * the "dalmetro_dialog_main" layout.
     */
    private void initView() {
        // title
        RadioButton mRegistButton;
        mTitleClose = getView("pj_main_title_close");
        mLoginButton = (RadioButton) getView("pj_main_title_login");
        mRegistButton = (RadioButton) getView("pj_main_title_regist");
        mRadioMobile = (RadioButton) getView("xy_main_title_mobile_login");


        mLLmainlogin = (LinearLayout) getView("xy_ll_main_login");
        mLLmobilelogin = (LinearLayout) getView("xy_ll_main_mobile_login");

        // The tabs only change visibility; which login runs is decided later in
        // mLoginEntryListener from that visibility.
        mTitleClose.setOnClickListener(mTitleCloseListener);
        mLoginButton.setOnClickListener(mLoginButtonListener);
        mRegistButton.setOnClickListener(mRegistButtonListener);
        mRadioMobile.setOnClickListener(mMobileLoginButtonListener);

        TextView tv_version = (TextView) getView("tv_version");
        tv_version.setText("v" + XoSDK.SDK_VERSION);

        // login
        mLoginLayout = (LinearLayout) getView("xy_ll_main_acc_login");
        // The phone-login fields are looked up here too, although they sit in their own panel.
        mCaptcha = (EditText) getView("xianyugame_login_captcha");
        mLoginMobile = (EditText) getView("xy_et_main_login_mobile");
        mLoginUserName = (EditText) getView("pj_main_login_username");
        mLoginExpand = (ImageView) getView("pj_main_login_expand");
        mLoginPassword = (EditText) getView("pj_main_login_password");
        mFramePass = (FrameLayout) getView("fl_main_pass");
        Button mLoginEntry = (Button) getView("pj_main_login_entry");
        TextView mLoginForget = (TextView) getView("pj_main_login_forget");
        mTextViewGetcaptcha = (TextView) getView("xianyugame_login_getcaptcha");
        TextView view = (TextView) getView("pj_main_login_third_tips");
        GridView mLoginChannelView = (GridView) getView("xianyugame_login_channels");
        mMobileSecurity = (LinearLayout) getView("xy_ll_main_mobile_security");
        mMobileLoginExpand = (ImageView) getView("xy_iv_main_login_expand");
        mLoginEntry.setOnClickListener(mLoginEntryListener);
        mLoginForget.setOnClickListener(mLoginForgetListener);
        mLoginExpand.setOnClickListener(mLoginExpandListener);
        // Both arrows share one handler, and initListPop picks the list from the visible panel,
        // not from which arrow was tapped.
        mMobileLoginExpand.setOnClickListener(mLoginExpandListener);
        mTextViewGetcaptcha.setOnClickListener(mCaptchaButtonListener);
        // The grid order comes from getChannels, and onItemClick relies on it.
        LoginChannelAdapter loginChannelAdapter = new LoginChannelAdapter();
        loginChannelAdapter.setChannels(getChannels());
        mLoginChannelView.setAdapter(loginChannelAdapter);
        mLoginChannelView.setOnItemClickListener(this);

        //    regist
        mRegistLayout = (RelativeLayout) getView("pj_main_regist_layout");
        mRegistUserName = (EditText) getView("pj_main_regist_username");
        mRegistPassword = (EditText) getView("pj_main_regist_password");
        mRegistRePassword = (EditText) getView("pj_main_regist_repassword");
        mRegistAgreement = (CheckBox) getView("pj_main_regist_agreement");
        TextView mRegistProtect = (TextView) getView("pj_main_regist_protect");
        Button mRegistEntry = (Button) getView("pj_main_regist_entry");
        mRegistEntry.setOnClickListener(mRegistEntryListener);
        mRegistProtect.setOnClickListener(mRegistProtectListener);
    }

    /**
     * Hides the title close control; the null check only matters if this runs before initView has
     * assigned the field.
     */
    public void setTitleCloseDismiss() {
        if (mTitleClose != null) {
            mTitleClose.setVisibility(View.GONE);
        }
    }

    /**
     * Prefills from the last saved login if there is one, otherwise from the first saved phone
     * number, otherwise from the first saved account.
     */
    private void initData() {
        // login
        mHistoryUserNameList = UtilTools.getAccountList();
        mUserPhoneList = UtilTools.getPhoneList();
        // The empty default sends a first run with nothing saved into the fallback branch below.
        String username = Ut.getStringParam(mContext, "login_account_curve", "");
        Logger.e("main  username : " + username);

        if (!TextUtils.isEmpty(username)) {
            // stored as "<name>&<type>"
            String[] accphone = username.split("&");
            String type = accphone[1];

            if (TextUtils.equals(type, "phone")) {
                String phone = accphone[0];

                // A number is written in only if it is still in the saved phone list, so a number
                // removed from that list is not restored.
                if (mUserPhoneList.contains(phone)) {
                    mMobileLoginExpand.setVisibility(View.VISIBLE);
                    mLoginMobile.setText(phone);
                }

                // With a stored token, the code row is hidden and the TOKEN_CODE placeholder fills
                // the code field in place of a typed SMS code.
                if (!TextUtils.isEmpty(UtilTools.getTokenByAccount(phone))) {
                    mMobileSecurity.setVisibility(View.GONE);
                    mCaptcha.setText(MainViewPresenter.TOKEN_CODE);
                }

            } else if (TextUtils.equals(type, "account")) {
                // The tab click is posted to run later on the UI thread rather than inside this
                // call, and it switches to the account panel through mLoginButtonListener.
                mLoginButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        mLoginButton.performClick();

                    }
                }, 1);

                String account = accphone[0];

                if (mHistoryUserNameList.contains(account)) {
                    mLoginExpand.setVisibility(View.VISIBLE);
                    mLoginUserName.setText(account);
                }

                // A stored token puts the TOKEN_PWD placeholder in the password field;
                // getLoginPassword then returns that placeholder.
                if (!TextUtils.isEmpty(UtilTools.getTokenByAccount(account))) {
                    mLoginPassword.setText(MainViewPresenter.TOKEN_PWD);
                }

            }
        } else {
            // With no saved last login, phone history takes priority over account history, and
            // only entry 0 of the chosen list is used.
            if (mUserPhoneList.size() > 0) {
                String mobile = mUserPhoneList.get(0);
                Logger.d("--mobile-- : " + mobile);
                mLoginMobile.setText(mobile);
                mMobileLoginExpand.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(UtilTools.getTokenByAccount(mobile))) {
                    mMobileSecurity.setVisibility(View.GONE);
                    mCaptcha.setText(MainViewPresenter.TOKEN_CODE);
                }
            } else if (mHistoryUserNameList.size() > 0) {
                mLoginButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLoginButton.performClick();
                    }
                }, 1);

                String name = mHistoryUserNameList.get(0);
                mLoginExpand.setVisibility(View.VISIBLE);
                Logger.d("--name-- : " + name);
                mLoginUserName.setText(name);
                if (!TextUtils.isEmpty(UtilTools.getTokenByAccount(name))) {
                    mLoginPassword.setText(MainViewPresenter.TOKEN_PWD);
                }
            }
        }

        // An empty history hides its arrow, since the popup would have nothing to list.
        if (mHistoryUserNameList.size() == 0) {
            mLoginExpand.setVisibility(View.GONE);
        }

        if (mUserPhoneList.size() == 0) {
            mMobileLoginExpand.setVisibility(View.GONE);
        }

        // Emptying the user name also empties the password, so a token placeholder does not stay
        // behind for a different name typed next.
        mLoginUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtils.isEmpty(editable.toString())) {
                    mLoginPassword.setText("");
                }
            }
        });

        // Emptying the phone number shows the code row again and clears the code, undoing any
        // TOKEN_CODE placeholder.
        mLoginMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtils.isEmpty(editable.toString())) {
                    mMobileSecurity.setVisibility(View.VISIBLE);
                    mCaptcha.setText("");
                }
            }
        });
    }

    /**
     * Runs the base dismiss first, then reports a cancel to the presenter only when no login has
     * finished. The cast relies on both constructors creating a MainViewPresenter.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        if (!DataCenter.getInstance().isLogined()) {
            ((MainViewPresenter) mPresenter).onCancel();
        }
    }


    /**
     * After the base show, notifies the SDK's UI listener if one is registered.
     */
    @Override
    public void show() {
        super.show();
        ILoginUIShowDismissListener listener = XoSDK.getUIListener();
        if (listener != null) {
            listener.onShowUi();
        }
    }

    /**
     * Phone tab: keeps the outer login container visible with the phone panel, and hides the
     * account and registration panels.
     */
    private View.OnClickListener mMobileLoginButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mLLmainlogin.setVisibility(View.VISIBLE);

            mLLmobilelogin.setVisibility(View.VISIBLE);
            mLoginLayout.setVisibility(View.GONE);
            mRegistLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Account tab: setting the phone panel to GONE is what later marks account mode for the login
     * button, the popup and list selection.
     */
    private View.OnClickListener mLoginButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mLLmainlogin.setVisibility(View.VISIBLE);

            mLoginLayout.setVisibility(View.VISIBLE);
            mRegistLayout.setVisibility(View.GONE);

            mLLmobilelogin.setVisibility(View.GONE);

        }
    };

    /**
     * Registration tab hides the whole login container but leaves the inner panels as they were;
     * the login tabs set them explicitly again.
     */
    private View.OnClickListener mRegistButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            mRegistLayout.setVisibility(View.VISIBLE);
            mLLmainlogin.setVisibility(View.GONE);

        }
    };

    private View.OnClickListener mTitleCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };

    private View.OnClickListener mCaptchaButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPresenter.onPhoneCode();
        }
    };

    /**
     * Account login runs only when the phone panel is GONE and the account panel is VISIBLE. Every
     * other combination goes to mobile login.
     */
    private View.OnClickListener mLoginEntryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if ((mLLmobilelogin.getVisibility() == View.GONE) && mLoginLayout.getVisibility() == View.VISIBLE) {
                mPresenter.onAccountLogin();
            } else {
                mPresenter.onMobileLogin();
            }
        }
    };

    private View.OnClickListener mLoginForgetListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mPresenter.onRecoveredPwd();
        }
    };

    /**
     * While the popup is open, both arrows show the collapse image; the popup's dismiss listener
     * sets them back to the expand image.
     */
    private View.OnClickListener mLoginExpandListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            initListPop();
            if (isListPopWinShowing) {
                listpop.dismiss();
                isListPopWinShowing = false;
            } else {
                listpop.show();
                isListPopWinShowing = true;
                mLoginExpand.setImageResource(ResourceUtils.getDrawableId(mContext, "dalmetro_collapse_large_holo_light"));
                mMobileLoginExpand.setImageResource(ResourceUtils.getDrawableId(mContext, "dalmetro_collapse_large_holo_light"));
            }
        }
    };

    /**
     * Picking an entry fills the field of the visible panel, using the same visibility test as the
     * login button. It then sets or clears the token placeholder for that name and closes the
     * popup.
     */
    private LoginListAdapter listAdapter = new LoginListAdapter(new LoginListAdapter.OnItemClickListener() {
        @Override
        public void onSelected(int position) {
            String account = (String) listAdapter.getItem(position);

            if ((mLLmobilelogin.getVisibility() == View.GONE) && mLoginLayout.getVisibility() == View.VISIBLE) {// for account normal login
                mLoginUserName.setText(account);

                // Without a token the field is cleared, so a placeholder left from a previous
                // selection is not kept.
                String token = UtilTools.getTokenByAccount(account);
                if (!TextUtils.isEmpty(token)) {
                    mLoginPassword.setText(MainViewPresenter.TOKEN_PWD);
                } else {
                    mLoginPassword.setText("");
                }
            } else {// for quick phone login
                mLoginMobile.setText(account);

                String token = UtilTools.getTokenByAccount(account);
                if (!TextUtils.isEmpty(token)) {
                    mMobileSecurity.setVisibility(View.GONE);
                    mCaptcha.setText(MainViewPresenter.TOKEN_CODE);
                } else {
                    mMobileSecurity.setVisibility(View.VISIBLE);
                    mCaptcha.setText("");
                }
            }
            listpop.dismiss();
            isListPopWinShowing = false;
        }

        @Override
        public void onRemoved(int position) {

        }
    });

    /**
     * Chooses the account list with the user-name anchor in account mode, and the phone list with
     * the phone anchor otherwise, then builds a new popup around them.
     */
    private void initListPop() {
        List<String> list;
        EditText anchor;

        if (mLLmobilelogin.getVisibility() == View.GONE && mLoginLayout.getVisibility() == View.VISIBLE) {
            list = mHistoryUserNameList;
            anchor = mLoginUserName;
        } else {
            list = mUserPhoneList;
            anchor = mLoginMobile;
        }

        listpop = new ListPopupWindow(mContext);
        listAdapter.setData(list);
        listpop.setAdapter(listAdapter);
        listpop.setAnchorView(anchor);
        // Non-modal, so the popup does not take input focus away from the edit fields.
        listpop.setModal(false);
        // Example: with 5 saved entries the height is fixed at 350 px and the list scrolls; with 3
        // or fewer the popup keeps its default height.
        if (list.size() > 3) {
            listpop.setHeight(350);
        }

        // Fires on every close, including taps outside, so the arrows always return to the expand
        // icon and the next arrow tap opens the list again.
        listpop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mLoginExpand.setImageResource(ResourceUtils.getDrawableId(mContext, "dalmetro_expand_large_holo_light"));
                mMobileLoginExpand.setImageResource(ResourceUtils.getDrawableId(mContext, "dalmetro_expand_large_holo_light"));
                isListPopWinShowing = false;
            }
        });
    }

    private View.OnClickListener mRegistEntryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mPresenter.onRegistAccount();
        }
    };

    private View.OnClickListener mRegistProtectListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mPresenter.onAgreement();
        }
    };

    /**
     * Positions follow getChannels: 0 (guest) starts quick login, 1 (customer) opens customer
     * contact, and any other position does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (position) {
            case 0:
                mPresenter.onQuickLogin();
                break;
            case 1:
                mPresenter.onCustomer();
                break;
        }
    }

    /**
     * Labels and icons are looked up by resource name, and the insert indexes fix the order that
     * onItemClick switches on.
     */
    private List<LoginChannelBean> getChannels() {
        List<LoginChannelBean> channels = new LinkedList<>();
        LoginChannelBean guest = new LoginChannelBean();
        guest.setChannelName(ResourceUtils.getValueStringByResId(context, "xianyugame_login_guest"));
        guest.setHot(false);
        guest.setBgId(ResourceUtils.getDrawableId(context, "xianyugame_icon_guest"));
        LoginChannelBean customer = new LoginChannelBean();
        customer.setChannelName(ResourceUtils.getValueStringByResId(context, "xianyugame_login_relation_customer"));
        customer.setHot(false);
        customer.setBgId(ResourceUtils.getDrawableId(context, "xianyugame_icon_customer"));
        channels.add(0, guest);
        channels.add(1, customer);
        return channels;
    }

    /**
     * Called from the MainViewPresenter constructor; every click handler goes through mPresenter,
     * so it must be set before any of them fires.
     */
    @Override
    public void setPresenter(IMainViewListener.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * The phone and code getters return the raw text, while the account and registration getters
     * trim surrounding spaces.
     */
    @Override
    public String getMobile() {

        return mLoginMobile.getText().toString();
    }

    /**
     * Returns the TOKEN_CODE placeholder instead of a typed code when a token was found for the
     * number.
     */
    @Override
    public String getMobileCode() {

        return mCaptcha.getText().toString();
    }

    /**
     * Hands out the get-code label itself, so the presenter can change it directly.
     */
    @Override
    public TextView getCodeView() {

        return mTextViewGetcaptcha;
    }

    @Override
    public String getUsername() {
        return mRegistUserName.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return mRegistPassword.getText().toString().trim();
    }

    @Override
    public String getCfmPwd() {
        return mRegistRePassword.getText().toString().trim();
    }

    @Override
    public boolean isChecked() {
        return mRegistAgreement.isChecked();
    }

    @Override
    public String getLoginUserName() {
        return mLoginUserName.getText().toString().trim();
    }

    /**
     * Returns the TOKEN_PWD placeholder when it was set in initData or by a list selection.
     */
    @Override
    public String getLoginPassword() {
        return mLoginPassword.getText().toString().trim();
    }

    /**
     * Returns the list object loaded in initData, not a copy made here.
     */
    @Override
    public List<String> getHistoryUserNameList() {
        return mHistoryUserNameList;
    }

    @Override
    public List<String> getUserPhoneList() {
        return mUserPhoneList;
    }

    /**
     * Runs through runOnMainThread so the password field is cleared on the main thread, whatever
     * thread reports the failure; any exception thrown while posting is printed and ignored.
     */
    @Override
    public void onLoginFailure() {
        try {
            DataCenter.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mLoginPassword != null) {
                        mLoginPassword.setText("");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the code row again and clears the code, so after a failed token login the user has to
     * request and enter a real code.
     */
    @Override
    public void onMobileLoginFailure() {
        try {
            DataCenter.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (mMobileSecurity != null) {
                        mMobileSecurity.setVisibility(View.VISIBLE);
                        mCaptcha.setText("");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
