/*
 * Plugin feature that the DCloud runtime calls with an action name and string arguments from
 * JavaScript; execute dispatches on that name. Four test actions echo their arguments, either
 * through an asynchronous callback whose id is args[0] or as a synchronous value wrapped by
 * JSUtil.wrapJsVar. The other actions parse args[1] as a JSON array and pass it to the static
 * MainActivity.instance, which answers later through the stored callback id. Every action except
 * the two synchronous ones returns null, and so does an unknown action name.
 */
package com.teldatec;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;

import io.dcloud.common.DHInterface.AbsMgr;
import io.dcloud.common.DHInterface.IFeature;
import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.util.JSUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PGPlugintest implements IFeature {
	@Override
	public void dispose(String appid) {
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.CUPCAKE)
	@Override
	public String execute(IWebview pWebview, String action, String[] args) {
		if("PluginTestFunction".equals(action)){//异步带一组对象返回-------------
			String _cbId = args[0];//js回调callback传入的唯一id，将唯一id和要返回的数据传回js执行回调
			JSONArray _list = new JSONArray();//创建数组存储要执行回调的数据
			// Arguments 1 to 4 are returned unchanged as an array, for example "a","b","c","d"
			// become ["a","b","c","d"].
			_list.put(args[1]);
			_list.put(args[2]);
			_list.put(args[3]);
			_list.put(args[4]);
			JSUtil.execCallback(pWebview, _cbId, _list, JSUtil.OK, false);//执行回调
		}else if("PluginTestFunctionArrayArgu".equals(action)){//异步带一个数组返回------------
			String resultString = null;
			String _cbId = args[0];//js回调callback传入的唯一id，将唯一id和要返回的数据传回js执行回调
			try{
				JSONArray _list = new JSONArray(args[1]);
				// For args[1] = ["a","b","c","d"] the result is "a-b-c-d"; if parsing fails,
				// resultString stays null and the callback still fires with it.
				resultString = (_list.getString(0) + "-" + _list.getString(1) + "-" + _list.getString(2) + "-" + _list.getString(3));
			}catch(JSONException e){
				e.printStackTrace();
			}
			JSUtil.execCallback(pWebview, _cbId, resultString, JSUtil.OK, false);//执行回调
		}else if("PluginTestFunctionSync".equals(action)){//同步带一组对象返回---------------
			// There is no callback id here, so args[0] to args[3] are all data, for example
			// "a-b-c-d".
			String callbackResult = args[0]+"-"+args[1]+"-"+args[2]+"-"+args[3];//同步可直接将返回的数据用return的方式返回
			return JSUtil.wrapJsVar(callbackResult, true);
		}else if("PluginTestFunctionSyncArrayArgu".equals(action)){//同步带一个数组返回--------------
			JSONObject retVal = null;
			try{
				// The array comes from args[0]; if parsing fails, retVal stays null and that null
				// is what gets wrapped.
				JSONArray _list = new JSONArray(args[0]);
				String RetArgu1 = _list.getString(0);
				String RetArgu2 = _list.getString(1);
				String RetArgu3 = _list.getString(2);
				String RetArgu4 = _list.getString(3);
				retVal = new JSONObject();
				retVal.putOpt("RetArgu1", RetArgu1);
				retVal.putOpt("RetArgu2", RetArgu2);
				retVal.putOpt("RetArgu3", RetArgu3);
				retVal.putOpt("RetArgu4", RetArgu4);
			}catch(JSONException e){
				e.printStackTrace();
			}

			return JSUtil.wrapJsVar(retVal);
		}else if("doLogin".equals(action)){//登陆请求
			String _cbId = args[0];
			try{
				// If args[1] fails to parse, doLogin is never called and JavaScript receives no
				// login callback.
				JSONArray _list = new JSONArray(args[1]);
				MainActivity.instance.doLogin(pWebview, _cbId, _list);
			}catch(JSONException e){
				e.printStackTrace();
			}

		}else if("doPay".equals(action)){//支付请求
			String _cbId = args[0];
			try{
				JSONArray _list = new JSONArray(args[1]);
				MainActivity.instance.doPay(pWebview, _cbId, _list);
			}catch(JSONException e){
				e.printStackTrace();
			}
		}else if("sendExtraData".equals(action)){//玩家游戏信息上报
			String _cbId = args[0];
			try{
				JSONArray _list = new JSONArray(args[1]);
				// Layout: 0 type, 1 server id, 2 server name, 3 role id, 4 role name, 5 role level
				// as string, 6 money as int, 7 role game name, 8 VIP; a failure partway leaves the
				// earlier fields set but submits nothing.
				int type = _list.getInt(0);
				MainActivity.instance.mUserExtraData.setServerID(_list.getString(1));
				MainActivity.instance.mUserExtraData.setServerName(_list.getString(2));
				MainActivity.instance.mUserExtraData.setRoleID(_list.getString(3));
				MainActivity.instance.mUserExtraData.setRoleName(_list.getString(4));
				MainActivity.instance.mUserExtraData.setRoleLevel(_list.getString(5));
				MainActivity.instance.mUserExtraData.setMoneyNum(_list.getInt(6));
				MainActivity.instance.mUserExtraData.setRoleGameName(_list.getString(7));
				MainActivity.instance.mUserExtraData.setRoleVIP(_list.getString(8));

				MainActivity.instance.sendExtraData(type);
			}catch(JSONException e){
				e.printStackTrace();
			}
		}else if("switchLogin".equals(action)){//切换账号
			String _cbId = args[0];
			try{
				// The array must parse for switchAccount to run; otherwise no switch is started.
				JSONArray _list = new JSONArray(args[1]);
				MainActivity.instance.switchAccount(pWebview, _cbId, _list);
			}catch(JSONException e){
				e.printStackTrace();
			}
		}


		// The asynchronous actions return their results through callbacks, so the synchronous
		// return value is null.
		return null;
	}

	@Override
	public void init(AbsMgr pAbsMgr, String pFeatureName) {

	}
}
