/*
 * Abstract base that wraps a channel's SDK in a shared flow of state checks, network checks and
 * error reporting, and leaves the channel-specific work to the do* hooks a subclass supplies.
 * initSDK(params) parses params first, then asks for permissions, then moves state to StateIniting
 * and calls doInitSDK. login, pay, switchLogin, submitExtraData and logout gate on state or
 * network before calling their hook, and results go back through
 * XhhdFuseSDK.getInstance().onResult with a numeric code. Nothing here moves state to StateInited
 * or StateLogined, so the subclass must set those when its init and login finish, or pay will keep
 * refusing.
 */
package com.talvirio.gamesdk;

import android.app.Activity;
import android.view.View;

import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.utils.SDKTools;
import com.talvirio.gamesdk.utils.XHHDLogger;

/**
 * 渠道SDK基础接口
 */
 public abstract class XhhdBaseChannelSDK{
   	/**
   	 * Declared in lifecycle order; login and pay compare ordinal() values, so inserting or
   	 * reordering constants changes which calls are allowed.
   	 */
   	public enum SDKState {
        /**
         * SDK 默认状态
         */
		StateDefault,
        /**
         * SDK 初始化中状态
         */
        StateIniting,
        /**
         * SDK 初始化完成状态
         */
        StateInited,
        /**
         * SDK 用户账号登录中状态
         */
        StateLogin,
        /**
         * SDK 用户账号登录完成状态
         */
        StateLogined
   	};

    /** SDK当前状态 */
    protected SDKState state = SDKState.StateDefault;
	
	/** 标识初始化SDK后是否调用login */
	protected boolean loginAfterInit = false;

	/**
	 * Copied into XHHDLogger.DEBUG_MODES each time initSDK() runs; stays false if reading the
	 * param throws before the assignment.
	 */
	private boolean DEBUG_MODES = false;

    /**　初始化渠道SDK　*/
	public void initSDK(XhhdParams params) {
		// Params are parsed before the permission request and init, so doInitSDK sees the channel
		// values already stored.
		parseSDKParams(params);
		doRequestPermission(XhhdFuseSDK.getInstance().getContext());
		initSDK();
	}

	private void parseSDKParams(XhhdParams params){
		// Any exception is printed and swallowed, so init goes on with whatever was set; if
		// getBoolean throws, doParseChannelParams is skipped as well.
		try {
			//是否是调试
			DEBUG_MODES = params.getBoolean("DEBUG_MODES");
			doParseChannelParams(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * 初始化SDK
     *
     */
    private void initSDK() {

		// Sets the logger's static flag from this instance's value, so the last instance to init
		// decides logging for every XHHDLogger user.
		if (DEBUG_MODES) {
			XHHDLogger.DEBUG_MODES = true;
		} else {
			XHHDLogger.DEBUG_MODES = false;
		}

        XHHDLogger.getInstance().d("----initSDK()-----");

        // Set before doInitSDK so a login() arriving during init still sees a state below
        // StateInited.
        state = SDKState.StateIniting;

        // 渠道初始化SDK函数
        try {
            // 若有必要，可在接口实现中抛出异常。SDK将在捕获到异常时终止继续初始化。
            doInitSDK(XhhdFuseSDK.getInstance().getContext());
        } catch (Exception e) {
            // 捕获异常，并提示游戏执行失败，需要重试。
            XHHDLogger.getInstance().d("======初始化失败======" + e.toString());
            // Code 2 reports the failure, and state falls back to StateDefault so the next login()
            // runs init again.
            XhhdFuseSDK.getInstance().onResult(2, "初始化失败");
            state = SDKState.StateDefault;
        }
    }

	/**
	 *　渠道SDK登录
	 */
	public void login(){

        XHHDLogger.getInstance().d("======login====1==");
        // From StateDefault (0) or StateIniting (1) the check 0 or 1 < 2 sends login into init;
        // StateInited (2), StateLogin (3) and StateLogined (4) go on to the network check.
        if (state.ordinal() < SDKState.StateInited.ordinal()) {
            // 若SDK没有初始化完成，则尝试先初始化SDK，并在初始化完成后执行该函数
            loginAfterInit = true;
            initSDK();
        } else {
            XHHDLogger.getInstance().d("======login====2==");
            // No network returns code 0 without touching state.
            if (!SDKTools.isNetworkAvailable(XhhdFuseSDK.getInstance().getContext())) {
                XhhdFuseSDK.getInstance().onResult(0,"The network now is unavailable");
                XHHDLogger.getInstance().d("======login====3==");
                return;
            }
            try {
                XHHDLogger.getInstance().d("======login====4==");
                // State stays StateLogin after doLoginSDK returns until the subclass moves it; on
                // exception it returns to StateInited with code 5.
                state = SDKState.StateLogin;
                // 若有必要，可在接口实现中抛出异常。SDK将在捕获到异常时终止继续登录，并将状态还原为 SDKState.StateInited。
                doLoginSDK(XhhdFuseSDK.getInstance().getContext());
            } catch (Exception e) {
                // 捕获异常，并提示游戏执行失败，需要重试。
                state = SDKState.StateInited;
                XHHDLogger.getInstance().i("Login Exception：" + e.toString());
                XhhdFuseSDK.getInstance().onResult(5, "Login Exception：" + e.toString());
            }
        }

	}

    /**
     * 　渠道SDK支付
     *
     * @param param 支付参数
     */
    public void pay(XHHDPayParams param) {
        // Only StateLogined passes; checks run in order state, network, null param, so a null
        // param before login reports code 2, not 21.
        if (state.ordinal() < SDKState.StateLogined.ordinal()) {
            XhhdFuseSDK.getInstance().onResult(2, "The sdk is not inited.");
        } else if (!SDKTools.isNetworkAvailable(XhhdFuseSDK.getInstance().getContext())) {
            XhhdFuseSDK.getInstance().onResult(0, "The network now is unavailable");
        } else if (param == null) {
            XHHDLogger.getInstance().e("支付参数为空.");
            XhhdFuseSDK.getInstance().onResult(21, "Payment param is null");
        } else {

            try {
                // Any exception from doPaySDK is reported as code 11 with the exception text.
                doPaySDK(XhhdFuseSDK.getInstance().getContext(), param);
            } catch (Exception e) {
                e.printStackTrace();
                XhhdFuseSDK.getInstance().onResult(11,e.toString() + "--pay error");
            }
        }
    }

	/**
	 *　渠道SDK切换登录
	 */
	public void switchLogin(){
		
		Activity context =  XhhdFuseSDK.getInstance().getContext();
		if (!SDKTools.isNetworkAvailable(context)) {
			XhhdFuseSDK.getInstance().onResult(0, "WARNING:The network now is unavailable");
			return;
		}
		
		 try {
             // A false result from doSwitchLogin falls back to doLogoutSDK; onSwitchAccount fires
             // either way unless one of them throws, in which case the error is only logged.
             if(!doSwitchLogin(context)){
                 doLogoutSDK(context);
             }
			 XhhdFuseSDK.getInstance().onSwitchAccount();
        } catch (Exception e) {
			XHHDLogger.getInstance().e("切换账号失败" + e.toString());
        }
	}

	/**
	 * 提交玩家游戏数据
	 */
	public void submitExtraData(UserExtraData data){
		Activity context =  XhhdFuseSDK.getInstance().getContext();
		if (!SDKTools.isNetworkAvailable(context)) {
			XhhdFuseSDK.getInstance().onResult(0, "WARNING:The network now is unavailable");
			return;
		}
		try {
			// Null data is only logged; no result callback is sent.
			if(data != null){
				doSubmitExtraData(context, data);
			}else{
				XHHDLogger.getInstance().e("提交扩展数据，角色信息为空");
			}
		} catch (Exception e) {
			XHHDLogger.getInstance().e("提交扩展数据，异常：" + e.toString());
		}
	}
	
	/**
	 *　渠道SDK退出游戏
	 */
	public void exitSDK(){
		try {
			final Activity context =  XhhdFuseSDK.getInstance().getContext();
			// A false return hands off to XhhdFuseSDK.exitGame with a listener whose click runs
			// exit(); a true return leaves exit handling to the channel.
			if (!doExitSDK(context)){
				XhhdFuseSDK.getInstance().exitGame(context,new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						exit(context);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * onSureQuitResult is called before the Activity finishes and System.exit(0) ends the process,
	 * so the callback runs while the app is still alive.
	 */
	protected void exit(Activity activity) {
		XhhdFuseSDK.getInstance().onSureQuitResult();
		activity.finish();
		System.exit(0);
	}

	public void logout(){
		Activity context =  XhhdFuseSDK.getInstance().getContext();
		if (!SDKTools.isNetworkAvailable(context)) {
			XhhdFuseSDK.getInstance().onResult(0, "WARNING:The network now is unavailable");
			return;
		}
		try {
			// 实现游戏账号登出后相关的处理
			doLogoutSDK(context);
			// Reached only if doLogoutSDK did not throw; its boolean result is ignored and state
			// is not changed here.
			XhhdFuseSDK.getInstance().onLogout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
//	&===========================abstract public functions need to be implemented by Channel============================================
	/**
	 * 解析渠道SDK参数
	 */
	protected abstract void doParseChannelParams(XhhdParams params);
	
	/**
	 * 权限申请
	 */
	protected abstract void doRequestPermission(Activity context);
	
	/**
	 * 初始化SDK实现接口
	 */
	protected abstract void doInitSDK(Activity context);

	/**
	 * 登录实现
	 */
	protected abstract void doLoginSDK(Activity context);

    /**
     * 支付实现
     *
     * @param param 支付参数
     */
    protected abstract void doPaySDK(Activity context, XHHDPayParams param);

    /**
     *  切换登录实现
     *
     */
    protected abstract boolean doSwitchLogin(Activity context);
    
    /**
     * 提交数据实现
     *
     */
    protected abstract void doSubmitExtraData(Activity context,UserExtraData data);
    
    /**
     * 退出实现
     *
     */
    protected abstract boolean doExitSDK(Activity context);
    
    /**
     * 用户登出实现
     *
     */
    protected abstract boolean doLogoutSDK(Activity context);
}
