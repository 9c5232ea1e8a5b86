/*
 * Runs the SDK's startup request and applies the server's answer. init posts game, channel and
 * device values to a fixed init URL and, on HTTP 200, hands the body to parseUpdateResult. That
 * method reads the JSON into an InitalizeBean, records channel state in shared preferences, and
 * posts update and ad dialogs to the main thread when the server asks for them. It then stores the
 * bean on the SDK and notifies the registered IInitalizeInter, with the parsing and the callback
 * running on the thread that called init.
 */
package com.talvirio.gamesdk.plugin;

import android.text.TextUtils;

import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.bean.InitalizeBean;
import com.talvirio.gamesdk.bean.UConfigs;
import com.talvirio.gamesdk.inter.IInitalizeInter;
import com.talvirio.gamesdk.utils.HttpResult;
import com.talvirio.gamesdk.utils.StringUtil;
import com.talvirio.gamesdk.utils.XHHDLogger;
import com.talvirio.gamesdk.utils.DalmetroHttpUtils;
import com.talvirio.gamesdk.utils.sp.XHHDSharedPreferencess;
import com.talvirio.gamesdk.view.ADdowDialog;
import com.talvirio.gamesdk.view.UpdateDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Initialize the interface
 */
public class XHHDInit {
	/**
	 * Created lazily without a lock; after the first call, callers get the same instance.
	 */
	private static XHHDInit mXHHDInit;
	/**
	 * Built from UConfigs rather than from DataCenter's domain, so init does not depend on
	 * XHHD_AUTH_URL being set.
	 */
	private final String initURL = UConfigs.URL_CONNECTION
			+ "/init/sdk/init";

	private static final int SUC_CODE = 200;
	private XHHDInit() {

	}
	public static XHHDInit getInstance() {
		if (mXHHDInit == null) {
			mXHHDInit = new XHHDInit();
		}
		return mXHHDInit;
	}

	/**
	 * Reads the update data without a null check; its only caller checks first that the data is
	 * present.
	 */
	private void openDialog(InitalizeBean bean) {
		InitalizeBean.UpdateData upData = bean.getUpdateData();
			new UpdateDialog(XhhdFuseSDK.getInstance().getContext(),upData.getUpdate_log(),upData.getDownload_url()).show();
	}
	/**
	 * Expects a JSON object whose code is the string "1" on success, with the payload under data;
	 * any other code only logs the msg field.
	 */
	private void parseUpdateResult(String data) {
		if (data == null || TextUtils.isEmpty(data)) {
			return;
		}
		final InitalizeBean initalizeBean = new InitalizeBean();
		JSONObject jso = null;
		String gameVersion, sdkVersion, downloadUrl, fileSize, updateLog, adJumpUrl, adType, adUrl, adTitle;
		String agreementUrl,customerUrl;
		int verifiedStatus;
		int shareStatus;
		int floatingWindowStatus;
		int adStatus;
		int updateForceApp;
		int loginStencilId;
		try {
			JSONObject allJSO = new JSONObject(data);
			String code = allJSO.optString("code");
			// init reads channelType with a default of "1", so the request before the first
			// successful reply sends 1 and later ones send the "0" saved here.
			boolean isSuccess = TextUtils.equals(code, "1");
			if (isSuccess) try {
				XHHDSharedPreferencess.saveSharedPreferences(XhhdFuseSDK.getInstance().getApplication(),"channelType", "0");
			} catch (Exception e) {
				e.printStackTrace();
			}
			String serverChannel="";
			if (isSuccess) {
				// A missing data object throws JSONException here; the outer catch logs it, so no
				// bean is stored and no callback runs.
				JSONObject jso_data = allJSO.getJSONObject("data");
				verifiedStatus = jso_data.optInt("verifiedStatus");
				shareStatus = jso_data.optInt("shareStatus");
				floatingWindowStatus = jso_data.optInt("floatingWindowStatus");
				adStatus = jso_data.optInt("adStatus");
				updateForceApp = jso_data.optInt("updateForceApp");
				loginStencilId = jso_data.optInt("loginStencilId");
				agreementUrl = jso_data.optString("agreementUrl");
				customerUrl = jso_data.optString("customerUrl");
				serverChannel = jso_data.optString("channel");
				// The server's channel is stored only when nothing is stored yet and the server
				// sent one, so an earlier saved channel is never overwritten;
				// DataCenter.getChannelSYID reads it when the channel type is 1.
				try {
					String storedChannel = XHHDSharedPreferencess.getSharedPreferences(
							XhhdFuseSDK.getInstance().getApplication(), "channeliqdpvsdfwe"
							, "");
					if (TextUtils.isEmpty(storedChannel)) {
						if (!TextUtils.isEmpty(serverChannel)){
							XHHDSharedPreferencess.saveSharedPreferences(
									XhhdFuseSDK.getInstance().getApplication(), "channeliqdpvsdfwe"
									, serverChannel);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Each nested block is optional; a missing one leaves that part of the bean unset,
				// which also keeps its dialog from showing.
				jso = jso_data.optJSONObject("updateData");
				if (null != jso) {
					gameVersion = jso.optString("gameVersion");
					sdkVersion = jso.optString("sdkVersion");
					downloadUrl = jso.optString("downloadUrl");
					fileSize = jso.optString("fileSize");
					updateLog = jso.optString("updateLog");
					InitalizeBean.UpdateData updateData = new InitalizeBean.UpdateData();
					updateData.setDownload_url(downloadUrl);
					updateData.setFile_size(fileSize);
					updateData.setGame_version(gameVersion);
					updateData.setSdk_version(sdkVersion);
					updateData.setUpdate_log(updateLog);
					initalizeBean.setUpdateData(updateData);
				}
				jso = jso_data.optJSONObject("adData");

				if (null != jso) {
					adJumpUrl = jso.optString("adJumpUrl");
					adType = jso.optString("adType");
					adUrl = jso.optString("adUrl");
					adTitle = jso.optString("adTitle");
					InitalizeBean.AdDataBean adDataBean = new InitalizeBean.AdDataBean();
					adDataBean.setAd_jump_url(adJumpUrl);
					adDataBean.setAd_title(adTitle);
					adDataBean.setAd_type(adType);
					adDataBean.setAd_url(adUrl);
					initalizeBean.setAdDataBean(adDataBean);
				}
				jso = jso_data.optJSONObject("shareData");
				if (null != jso) {
					String weixinTitle = jso.optString("weixinTitle");
					String weixinUrl = jso.optString("weixinUrl");
					String weixinImg = jso.optString("weixinImg");
					InitalizeBean.ShareDataBean shareDataBean = new InitalizeBean.ShareDataBean();
					shareDataBean.setWeixin_img(weixinImg);
					shareDataBean.setWeixin_title(weixinTitle);
					shareDataBean.setWeixin_url(weixinUrl);
					initalizeBean.setShareDataBean(shareDataBean);
				}
				initalizeBean.setVerified_status(verifiedStatus);
				initalizeBean.setUpdate_force(updateForceApp);
				initalizeBean.setFloating_window_status(floatingWindowStatus);
				initalizeBean.setLogin_stencil_id(loginStencilId);
				initalizeBean.setShare_status(shareStatus);
				initalizeBean.setAd_status(adStatus);
				initalizeBean.setAgreement_url(agreementUrl);
				initalizeBean.setCustomerUrl(customerUrl);
				XHHDLogger.getInstance().d("update_force="+updateForceApp);
				// Only the value 1 with an updateData block opens the update dialog. It is posted
				// to the main thread because it shows UI.
				if (updateForceApp == 1 && initalizeBean.getUpdateData() != null) {
					//强制更新
					XhhdFuseSDK.getInstance().runOnMainThread(new Runnable() {
						@Override
						public void run() {
							XHHDLogger.getInstance().setTesting(4086,
									3,
									"-----------执行升级-----------");
							openDialog(initalizeBean);
						}
					});
				}
				final InitalizeBean.AdDataBean adData = initalizeBean.getAdDataBean();
				// The ad dialog needs both adStatus 1 and an adData block, like the update check
				// above.
				if (adStatus == 1 && adData != null) {
					XhhdFuseSDK.getInstance().runOnMainThread(new Runnable() {
						@Override
						public void run() {
							new ADdowDialog(XhhdFuseSDK.getInstance().getContext(), adData.getAd_title(), adData.getAd_jump_url(), adData.getAd_url()).show();
						}
					});
				}
				// The bean is stored before the callback so the listener can read it through the
				// SDK; the callback runs on the caller's thread, unlike the dialogs.
				XhhdFuseSDK.getInstance().setInitalizeBean(initalizeBean);
					IInitalizeInter iInitalizeInter = XhhdFuseSDK.getInstance().getIInitalizeInter();
				if (iInitalizeInter!=null) {
					iInitalizeInter.onSuccess(initalizeBean);
				}
			} else {
				XHHDLogger.getInstance().d("错误=="+allJSO.optString("msg"));
			}
		} catch (JSONException e) {
			XHHDLogger.getInstance().setTesting(4086,
					2, "error:" + e.toString());
		}
	}

	public boolean init() {
		XHHDLogger.getInstance().i("---------The message init------- ");
		XHHDLogger.getInstance().setTesting(4086,
				3, "-----------游戏执行更新-----------");
		// True means only that the HTTP status was 200; a reply whose code is not "1" still
		// returns true.
		boolean isSuccess = false;
		try {
			Map<String, String> params = new HashMap<String, String>();
			// advertisingId is always sent empty and type always "0"; the other device and channel
			// values pass through StringUtil.getStringParameter first.
			String cid = "" + XhhdFuseSDK.getInstance().getCurrChannel();
			params.put("cid", cid);
			params.put("gameId", ""+XhhdFuseSDK.getInstance().getAppID());
			params.put("channel",StringUtil.getStringParameter(XhhdFuseSDK.getInstance().getChannelSYID()));
			params.put("type","0");
			params.put("mac", StringUtil.getStringParameter(XhhdFuseSDK.getInstance().getMac()));
			params.put("model", StringUtil.getStringParameter(XhhdFuseSDK.getInstance().getModel()));
			params.put("advertisingId", "");
			params.put("udid", StringUtil.getStringParameter(XhhdFuseSDK.getInstance().getUdid()));
			params.put("version", StringUtil.getStringParameter(XhhdFuseSDK.getInstance().getVersion()));
			params.put("imei", StringUtil.getStringParameter(XhhdFuseSDK.getInstance().getImei()));
			params.put("ip", StringUtil.getStringParameter(XhhdFuseSDK.getInstance().getIP()));
			params.put("channelType", XHHDSharedPreferencess.getSharedPreferences(XhhdFuseSDK.getInstance().getApplication(),
					"channelType","1"));
			XHHDLogger.getInstance().e("cid==" + cid);
			XHHDLogger.getInstance().i("channelType  :" + params.get("channelType"));
			// The post finishes before this line returns, since its status is read at once; any
			// exception in building or sending is logged and init returns false.
			HttpResult httpResult = DalmetroHttpUtils.httpPost(initURL, params);
			if (httpResult.statusCode == SUC_CODE) {
				isSuccess = true;
				parseUpdateResult(httpResult.result);
			} else {
				isSuccess = false;
			}

		} catch (Exception e) {
			XHHDLogger.getInstance().setTesting(4086,
					2, "error:" + e.toString());
		}
		return isSuccess;
	}
}
