/*
 * Holds the SDK's shared state in one lazily created instance: the host Activity, the app id and
 * key, the channel ids, the current user and the listeners used by dialogs. XoSDK.initialize fills
 * the configuration setters first. The device getters (version, UDID, IMEI, IP, MAC) need the
 * stored Activity and return an empty string when it is null. Setting the current user recomputes
 * the registration-source flags through parseUserState, and the per-user getters return an empty
 * string while no user is set.
 */
package com.talvirio.center.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.listener.BindMobileListener;
import com.talvirio.center.sdk.listener.IVerifiedListener;
import com.talvirio.center.sdk.listener.ShowToGuestListener;
import com.talvirio.center.sdk.utils.AppCacheUtils;
import com.talvirio.center.sdk.utils.EncryptUtils;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.StringUtils;
import com.talvirio.center.sdk.utils.UtilTools;

/**
 * 数据中心
 */
public class DataCenter {

    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    private static DataCenter mDataCenter = null;
    private String mAppKey;
    private int mAppId = 0;
    private String cid;
    private String channelSYID;
    private String mUDID;

    // 引用 Activity, 需要的直接拿来用
    private Activity activity = null;

    //true false 1 0
    private final String FALSE  = "0";
    private final String TRUE   = "1";
    /**
     * Returns "1", but isTrue never compares against this value: any non-empty string other than
     * "0" counts as true.
     */
    public String getTRUE() {
        return TRUE;
    }

    // 当前用户信息
    private UserBean currUserBean = null;
    /**
     * Changed only through setLogined and never derived from currUserBean, so callers must keep
     * the two in step, as doLogout does.
     */
    private boolean isLogined = false; // 是否已登录
    // 用户状态
    private boolean isGuestReg = false;
    private boolean isDalmetroReg = false;
    private boolean isPhoneReg = false;

    private BindMobileListener bindMobileListener = null;
    private ShowToGuestListener showToGuestListener = null;
    private IVerifiedListener mIVerifiedListener = null;

    /**
     * Bound to the main looper in the constructor, so runnables posted through it run on the UI
     * thread whatever thread posts them.
     */
    private Handler mainThreadHandler = null;

    private DataCenter() {
        mainThreadHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The outer check skips locking once the instance exists; the inner check inside the lock
     * stops two racing threads from each building an instance.
     */
    public static DataCenter getInstance() {
        if (mDataCenter == null) {
            synchronized (DataCenter.class) {
                if (mDataCenter == null) {
                    mDataCenter = new DataCenter();
                }
            }
        }

        return mDataCenter;
    }

    public boolean isLogined() {
        return isLogined;
    }

    public void setLogined(boolean isLogined) {
        this.isLogined = isLogined;
    }

    /**
     * Always queues the runnable to run later, even when called on the main thread, so it never
     * runs inline before this method returns.
     */
    public void runOnMainThread(Runnable runnable) {
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        }
    }

    //start Agreement_url
    private String agreement_url;

    public void setAgreement_url(String agreement_url) {
        this.agreement_url = agreement_url;
    }

    public String getAgreement_url() {
        return agreement_url;
    }
    //end Agreement_url

    //start customerUrl
    private String customerUrl;

    public String getCustomerUrl() {
        return customerUrl;
    }

    public void setCustomerUrl(String customerUrl) {
        this.customerUrl = customerUrl;
    }
    //end customerUrl

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity ac) {
        this.activity = ac;
    }

    public void setAppid(int appid) {
        this.mAppId = appid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getChannelId() {
        return cid;
    }

    public int getAppId(){
        return mAppId;
    }

    public void setAppkey(String appkey) {
        this.mAppKey = appkey;
    }

    public String getAppKey(){
        return mAppKey;
    }

    public void setChannelSYID(String channelSYID) {
        this.channelSYID = channelSYID;
    }

    public String getChannelSYID(){
        return channelSYID;
    }

    public IVerifiedListener getIVerifiedListener() {
        return mIVerifiedListener;
    }

    public void setIVerifiedListener(IVerifiedListener mIVerifiedListener) {
        this.mIVerifiedListener = mIVerifiedListener;
    }

    /**
     * 获取版本号
     * */
    public String getAppVersion() {
        // Uses the same UtilTools.getVersionName call as getAppVersionName, so both methods return
        // the same string.
        String retVal = "";

        if(activity == null) {
            return retVal;
        }

        retVal = UtilTools.getVersionName(this.activity);
        // Turns a null result into "" so callers can concatenate or compare without a null check.
        if(TextUtils.isEmpty(retVal)){
            retVal = "";
        }

        return retVal;
    }

    /**
     * 获取版本名称
     * */
    public String getAppVersionName() {
        String retVal = "";

        if(activity == null) {
            return retVal;
        }

        retVal = UtilTools.getVersionName(this.activity);
        if(TextUtils.isEmpty(retVal)){
            retVal = "";
        }

        return retVal;
    }

    /**
     * 获取UDID
     * */
    public String getUDID() {
        // Loads lazily and caches the result; if initUDID ends with "", the next call tries again.
        if (StringUtils.isEmpty(mUDID)) {
            initUDID();
        }
        return mUDID;
    }

    private void initUDID() {
        String myUDID = "";
        try {
            // A cached value is kept only if its length is between 8 and 16 inclusive. For
            // example, a 7- or 17-character value is replaced by a newly generated one, and the
            // new value is written back under "udid".
            myUDID = AppCacheUtils.get(this.activity).getString("udid");
            if (TextUtils.isEmpty(myUDID) || myUDID.length() < 8 || myUDID.length() > 16) {
                myUDID = UtilTools.getUDID(this.activity);
                AppCacheUtils.get(this.activity).put("udid", myUDID);
            }
        } catch (Exception e) {
            // A failure while reading, generating or storing is only printed, and myUDID keeps
            // whatever was obtained before the exception.
            e.printStackTrace();
        }

        if(TextUtils.isEmpty(myUDID)){
            myUDID = "";
        }

        mUDID = myUDID;
    }

    /**
     * 获取IMEI
     * */
    public String getIMEI(){
        String retVal = "";

        if(activity == null) {
            return retVal;
        }

        retVal = UtilTools.getIMEI(this.activity);
        if(TextUtils.isEmpty(retVal)){
            retVal = "";
        }

        return retVal;
    }

    /**
     * 获取IP
     * */
    public String getIP() {
        String retVal = "";

        if(activity == null) {
            return retVal;
        }

        // getNetIp takes no Activity, but the method still returns "" while no Activity is stored.
        retVal = EncryptUtils.getNetIp();
        if(TextUtils.isEmpty(retVal)){
            retVal = "";
        }

        return retVal;
    }

    /**
     * 获取MAC地址
     * */
    public String getMAC() {
        String retVal = "";

        if(activity == null) {
            return retVal;
        }

        retVal = EncryptUtils.getMAC(this.activity);
        if(TextUtils.isEmpty(retVal)){
            retVal = "";
        }

        return retVal;
    }

    /************************************************Listeners***********************************************/
    public BindMobileListener getBindMobileListener() {
        return bindMobileListener;
    }

    public void setBindMobileListener(BindMobileListener bindMobileListen) {
        this.bindMobileListener = bindMobileListen;
    }

    public ShowToGuestListener getShowToGuestListener() {
        return showToGuestListener;
    }

    public void setShowToGuestListener(ShowToGuestListener showToGuestListener) {
        this.showToGuestListener = showToGuestListener;
    }

    /**************************************currUserBean**************************************************/
    public UserBean getCurrUserBean() {
        return currUserBean;
    }

    public void setCurrUserBean(UserBean userBean) {
        this.currUserBean = userBean;
        // Passing null also clears all three registration flags, which doLogout relies on.
        parseUserState(currUserBean);
    }

    /**
     * This and the following user getters return "" without touching the bean while no user is
     * set.
     */
    public String getXyid() {
        String xyid = "";

        if (currUserBean != null) {
            xyid = this.currUserBean.getXyid();
        }

        return xyid;
    }

    public String getToken() {
        String token = "";

        if (currUserBean != null) {
            token = this.currUserBean.getToken();
        }

        return token;
    }

    public String getUserName() {
        String username = "";

        if (currUserBean != null) {
            username = this.currUserBean.getUserName();
        }

        return username;
    }

    public String getMobile() {
        String mobile = "";

        if(currUserBean != null){
            mobile = this.currUserBean.getMobile();
        }

        return mobile;
    }

    public String getAccount() {
        String account = "";

        if(currUserBean != null){
            account = this.currUserBean.getAccount();
        }

        return account;
    }

    public String getPassword() {
        String password = "";

        if(currUserBean != null){
            password = this.currUserBean.getPassword();
        }

        return password;
    }

    private void parseUserState(UserBean userBean){
        if(userBean != null){
            // regSource	注册来源	是	string	0游客注册，1闲娱服注册，2手机注册
            String regSource = userBean.getRegSource();
            // Mapping null to "" matters because a switch on a null String throws
            // NullPointerException.
            if(StringUtils.isEmpty(regSource)){
                regSource = "";
            }
            // Codes are "0" guest, "1" Dalmetro server, "2" phone. Any other value, including empty,
            // logs and clears the three flags.
            switch(regSource){
                // Exactly one flag ends true. For example, regSource "2" leaves only isPhoneReg
                // true.
                case "0":
                    isGuestReg = true;
                    isDalmetroReg = false;
                    isPhoneReg = false;
                    break;
                case "1":
                    isGuestReg = false;
                    isDalmetroReg = true;
                    isPhoneReg = false;
                    break;
                case "2":
                    isGuestReg = false;
                    isDalmetroReg = false;
                    isPhoneReg = true;
                    break;
                default:
                    Logger.e("regSource is not expected.");
                    isGuestReg = false;
                    isDalmetroReg = false;
                    isPhoneReg = false;
                    break;
            }
        } else {
            // A missing user clears every flag, the same result as an unknown regSource.
            isGuestReg = false;
            isDalmetroReg = false;
            isPhoneReg = false;
        }
    }

    /**
     * 是否绑定手机号
     * */
    public boolean isBindMobile() {
        boolean isBindMobile = false;

        // Goes through isTrue, so "1" or any other non-"0" text counts as bound, while "0", "" or
        // null count as not bound.
        if(currUserBean != null
            && isTrue(currUserBean.getBindMobile())){
            isBindMobile = true;
        }

        return isBindMobile;
    }

    /**
     * 是否绑定邮箱
     * */
    public boolean isBindEmail() {
        boolean isBindEmail = false;

        if(currUserBean != null
                && isTrue(currUserBean.getBindEmail())){
            isBindEmail = true;
        }

        return isBindEmail;
    }

    /**
     * 是否实名认证
     * */
    public boolean isVerified() {
        boolean isVerified = false;

        if(currUserBean != null
                && isTrue(currUserBean.getVerified())){
            isVerified = true;
        }

        return isVerified;
    }

    /**
     * 是否是游客注册
     * */
    public boolean isGuestReg(){
        return isGuestReg;
    }

    /**
     * 是否是闲娱服注册
     * */
    public boolean isDalmetroReg(){
        return isDalmetroReg;
    }

    /**
     * 是否是手机注册
     * */
    public boolean isPhoneReg(){
        return isPhoneReg;
    }

    /**
     * Only empty or "0" is false. Because of this, an unexpected value such as "false" yields
     * true.
     */
    private boolean isTrue(String stateStr){
        boolean rlt = false;

        if(!StringUtils.isEmpty(stateStr)
                && !FALSE.equals(stateStr)){
            rlt = true;
        }

        return rlt;
    }
}
