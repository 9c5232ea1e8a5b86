/*
 * Holds one ProgressDialog in loadingDialog for loading indicators and builds two forms of an exit
 * confirmation AlertDialog. showProgressDialog creates or reuses the dialog. The two
 * hideProgressDialog overloads cancel and dismiss it but keep the reference, while
 * isShowingHideProgressDialog dismisses it and clears the field. Exceptions from these dialog
 * calls are logged through XHHDLogger instead of being thrown to the caller.
 */
package com.talvirio.gamesdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.talvirio.gamesdk.utils.XHHDLogger;

public class BaseFunction {

	public BaseFunction baseFunction;
	private ProgressDialog loadingDialog=null;
	
	public void showProgressDialog(Activity context,String msg){
		try{
		if(context!=null){
			// Climbs to the top-level parent Activity so the dialog attaches to the outermost
			// window.
			while(context.getParent()!=null){
				context = context.getParent();
			}
			// A dialog that is not showing is built again for the Activity passed in, so it is
			// never bound to an Activity that has finished.
			if(loadingDialog==null||loadingDialog.isShowing()==false){
				loadingDialog = new ProgressDialog(context);
			}
			// When a dialog is already showing, the call does nothing, so msg is not applied to
			// the visible dialog.
			if(loadingDialog.isShowing()==false){
				loadingDialog.setIndeterminate(true);
				loadingDialog.setCancelable(true);
				loadingDialog.setMessage(msg);
				// An empty listener: cancelling with back or an outside tap only closes the
				// dialog.
				loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
					public void onCancel(DialogInterface arg0) {
					}});
				loadingDialog.show();
			}
		}
		}catch(Exception e){
			XHHDLogger.getInstance().e("Dialog error:"+e.toString());
		}
		
	}
	
	public void hideProgressDialog(Activity context){
		try{
			if(loadingDialog!=null&&loadingDialog.isShowing()==true){
				// cancel fires the empty cancel listener before dismiss. The stale reference
				// stays, but showProgressDialog replaces it because it is no longer showing.
				loadingDialog.cancel();
				loadingDialog.dismiss();
			}
		}catch(Exception e){
			XHHDLogger.getInstance().e("Dialog error:"+e.toString());
		}
	}
	
	/**
	 * Same as the Activity overload; neither uses its context argument.
	 */
	public void hideProgressDialog(Context context){
		try{
			if(loadingDialog!=null&&loadingDialog.isShowing()==true){
				loadingDialog.cancel();
				loadingDialog.dismiss();
			}
		}catch(Exception e){
			XHHDLogger.getInstance().e("Dialog error:"+e.toString());
		}
	}
	
	public void isShowingHideProgressDialog(){
		try{
			if(loadingDialog!=null&&loadingDialog.isShowing()==true){
				loadingDialog.dismiss();
				// Clearing the field makes the next showProgressDialog build a fresh dialog.
				loadingDialog = null;
			}
		}catch(Exception e){
			XHHDLogger.getInstance().e("Dialog error:"+e.toString());
		}
	}
	
	public void showAlertDialog(Activity context,DialogInterface.OnClickListener cancelOnClickListener,
			DialogInterface.OnClickListener neutralOnClickListener){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("退出确认");
		builder.setMessage("主公，现在还早，要不要再玩一会？");
		builder.setCancelable(true);
		// The "stay" button calls cancelOnClickListener. The neutral "exit" button calls the
		// second listener.
		builder.setPositiveButton("好吧，再玩一会",cancelOnClickListener);
		builder.setNeutralButton("不要，我要退出",neutralOnClickListener);
		builder.show();
	}

	public void showAlertDialog(Activity context,DialogInterface.OnClickListener onClickListener){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("退出确认");
		builder.setMessage("主公，现在还早，要不要再玩一会？");
		builder.setCancelable(true);
		// Here the stay button has an empty listener, so it only closes the dialog; just the exit
		// button reaches the caller.
		builder.setPositiveButton("好吧，再玩一会", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				
			}
		});
		builder.setNeutralButton("不要，我要退出",onClickListener);
		builder.show();
	}

}
