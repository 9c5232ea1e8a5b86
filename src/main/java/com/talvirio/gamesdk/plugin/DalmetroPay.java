/*
 * Runs a purchase. pay() stores the params and checks the gates, then getOrderID starts an
 * OrderTask. Its onPay callback hands the resulting params to the pay plugin that init() loaded
 * from PluginFactory. The singleton keeps the params, plugin and verification flag between calls,
 * so pay() and onpay() reuse the last params that pay(XHHDPayParams) accepted. onCallback takes
 * its own params and goes straight to the order step, skipping the verification and login checks.
 */
package com.talvirio.gamesdk.plugin;

import android.widget.Toast;

import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.bean.InitalizeBean;
import com.talvirio.gamesdk.constants.Constants;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.inter.IPay;
import com.talvirio.gamesdk.inter.IVerifiedInter;
import com.talvirio.gamesdk.pay.OrderTask;
import com.talvirio.gamesdk.utils.PluginFactory;
import com.talvirio.gamesdk.utils.WriterLogUp;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.verify.UserToken;

/**
 * 支付插件
 * 
 */
public class DalmetroPay implements OrderTask.OnPay {

	private DalmetroPay(){}
	
	private static DalmetroPay instance;
	
	/**
	 * Null until init() runs, and also when the factory returns nothing. In that case isSupport
	 * returns false, the plugin branch of pay() stops early and onCallback shows its toast.
	 */
	private IPay payPlugin;
	
	private String xyOrderNo;
	
	public void setXyOrderNo(String xyOrderNo) {
		this.xyOrderNo = xyOrderNo;
	}

	public String getXyOrderNo() {
		return xyOrderNo;
	}
	
	public static DalmetroPay getInstance(){
		
		if(instance == null)
			synchronized (DalmetroPay.class) {
				// Checked again inside the lock, so a thread that waited on the lock does not
				// create a second instance.
				if(instance == null)
					instance = new DalmetroPay();
				 
			}
		return instance;
	}
	
	/**
	 * Static, and replaced by a new OrderTask on every executePayTask call, so only the latest
	 * task stays referenced.
	 */
	private static OrderTask orderTask;
	
	/*
	 * 为true时，支付前跳过实名认证检查
	 */
	private boolean isVerified_status = false;
	
	public void setVerified_status(boolean isVerified_status) {
		this.isVerified_status = isVerified_status;
	}

	/**
	 * Last params accepted by pay(XHHDPayParams). They stay set after an order is placed, so a
	 * later pay() or onpay() can order again with them.
	 */
	private XHHDPayParams data;

	// 异步任务，生成订单
	public void executePayTask(XHHDPayParams data) {
		orderTask = new OrderTask();
		try {
			
			XHHDLogger.getInstance().setTesting(4086, 3,"-----------DalmetroPay pay()-----------");
			// Registers the listener before execute, so the task can report the created order back
			// to onPay.
			orderTask.setOnPays(this);
			orderTask.execute(data);
		} catch (Exception e) {
			XHHDLogger.getInstance().setTesting(4086, 4, "# " + e.toString());
		}
	}

	public void init(){
		payPlugin = (IPay) PluginFactory.getInstance().initPlugin(Constants.PLUGIN_TYPE_PAY);
		
	}
	
	public boolean isSupport(MethodName.Pay method){
		if(payPlugin == null)
			return false;
		XHHDLogger.getInstance().d("DalmetroPay method %s:" + method);
		return payPlugin.isSupportMethod(method.toString());
	}
	
	public void pay(){
		if(data != null)
			pay(data);
	}
	
	public void pay(final XHHDPayParams data) {
		if(data == null){
			XHHDLogger.getInstance().d("----------XHHDPayParams 为空----------");
			return;
		}
		// Stored before any check, so a later pay() or onpay() can retry with the same params even
		// when this call stops at verification or login.
		this.data = data;
		XHHDLogger.getInstance().d("DalmetroPay is %s:" + XhhdFuseSDK.getInstance().isPaySupport(MethodName.Pay.pay));
		// When the SDK reports no pay support, the order is created right away, without the
		// plugin, verification or login checks.
		if(!XhhdFuseSDK.getInstance().isPaySupport(MethodName.Pay.pay))
		{
			XHHDLogger.getInstance().d("-----------user pay()-----------");
			XHHDLogger.getInstance().setTesting(4086, 3, "-----------DalmetroPay pay()-----------");
			getOrderID(data);
		} 
		else
		{
			if(payPlugin == null){
				XHHDLogger.getInstance().d("-----------this.payPlugin == null -----------");
				return;
			}
			XHHDLogger.getInstance().d("-----------user pay()-----------");
			try {
				
				// 未实名时是否需要实名验证
				if(!isVerified_status){
					// 从初始化接口获取实名状态
					InitalizeBean mInitalizeBean = XhhdFuseSDK.getInstance().getInitalizeBean();
					// Status 2, 3 or 4 opens verification and ends the call without an order. For
					// example, status 3 with the flag false calls iv.verified() and returns. Any
					// other status falls through to the login check.
					if(mInitalizeBean != null &&( mInitalizeBean.getVerified_status() == 4 || 
							(mInitalizeBean != null && (mInitalizeBean.getVerified_status() == 2 || mInitalizeBean.getVerified_status() == 3)))){
						// 跳转到实名认证页面
						IVerifiedInter iv = XhhdFuseSDK.getInstance().getIVerifiedInter();
						if(iv != null){
							iv.verified();
						}
						return;
					}
				}
				final UserToken mUToken = XhhdFuseSDK.getInstance().getUToken();
				// An order is placed only when the token exists and isSuc() is true; otherwise the
				// call only logs.
				if(mUToken != null && mUToken.isSuc()){
					getOrderID(data);
				} else {
					XHHDLogger.getInstance().setTesting(4086, 3,"The user now not logined. the token is null");
					XHHDLogger.getInstance().e("The user now not logined. the token is null");
		            return;
				}
			} catch (Exception e) {
				
				WriterLogUp.getInstance().recordData(52470,"error-"+ e.toString());
				
				XHHDLogger.getInstance().e("error: " + e.toString());
			}
		}
	}

	/**
	 * 已登录且实名状态为2或3时，用已保存的支付参数生成订单。
	 */
	public void onpay(){
		try {
			final UserToken mUToken = XhhdFuseSDK.getInstance().getUToken();
			// Needs a successful login and stored params. Unlike pay(), status 4 here places no
			// order and opens no verification.
			if(mUToken != null && mUToken.isSuc() && data != null){
				InitalizeBean mInitalizeBean = XhhdFuseSDK.getInstance().getInitalizeBean();
				if(mInitalizeBean != null && (mInitalizeBean.getVerified_status() == 2 || mInitalizeBean.getVerified_status() == 3)){
					getOrderID(data);
				}
			} else {
				XHHDLogger.getInstance().setTesting(4086, 3, "The user now not logined. the token is null");
				XHHDLogger.getInstance().e("The user now not logined. the token is null");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @param toastStr  支付插件未初始化时显示的提示信息
	 * @param data 充值详情
	 */
	public void onCallback(String toastStr,XHHDPayParams data){
		
		WriterLogUp.getInstance().recordData(52470);
		XHHDLogger.getInstance().d("DalmetroPay is %s:" + XhhdFuseSDK.getInstance().isPaySupport(MethodName.Pay.pay));
		// Without a plugin, the caller's toastStr is shown for the long duration instead of an
		// order being created.
		if (payPlugin == null) {
			XHHDLogger.getInstance().d("-----------this.payPlugin == null -----------");

			Toast.makeText(XhhdFuseSDK.getInstance().getContext(), ""+toastStr,
					Toast.LENGTH_LONG).show();
			return;
		}
		XHHDLogger.getInstance().d("-----------user pay()-----------");
		XHHDLogger.getInstance().setTesting(4086, 3, "-----------DalmetroPay pay()-----------");
		try {
			getOrderID(data);
		} catch (Exception e) {

			WriterLogUp.getInstance().recordData(52470,"error-"+ e.toString());
			
			XHHDLogger.getInstance().e("error: " + e.toString());
		}

	}
	
	private void getOrderID(XHHDPayParams data) {
		 executePayTask(data);
	}

	// 获取到商品订单后
	@Override
	public void onPay(XHHDPayParams data) {
		// 发起支付请求
		payPlugin.pay(data);

	}

}
