/*
 * Wraps an AlertDialog.Builder preset with a warning title and message. The chained setters
 * replace the text or add a confirm button, and shows() displays the dialog.
 */
package com.talvirio.gamesdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class GameToast {
	AlertDialog.Builder builder;
	public GameToast(Activity context){
		builder = new AlertDialog.Builder(context);
		builder.setTitle("警告提示");
		builder.setMessage("服务器地址异常，记得联系技术大大");
		builder.setCancelable(true);
	}
	
	public GameToast setPositiveButtons(DialogInterface.OnClickListener click){
		builder.setPositiveButton("我理解了", click);
		return this;
	}
	
	public GameToast setText(String title,String msg){
		builder.setTitle(title);
		builder.setMessage(msg);
		return this;
	}
	public GameToast setMsg(String msg){
		builder.setMessage(msg);
		return this;
	}
	
	public GameToast shows(){
		// Each call builds and shows a new dialog from the same builder settings.
		builder.show();
		return this;
	}
	
	
}
