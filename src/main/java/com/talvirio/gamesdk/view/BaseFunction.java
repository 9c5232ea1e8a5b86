package com.talvirio.gamesdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.talvirio.gamesdk.utils.XHHDLogger;

/**
 * Holds one ProgressDialog that is reused across show calls.
 */
public class BaseFunction {

	public BaseFunction baseFunction;
	private ProgressDialog loadingActivity=null;
	
	public void showProgressDialog(Activity context,String msg){
		try{
		if(context!=null){
			// Climbs to the outermost parent Activity, so the dialog attaches to the top-level
			// window rather than an embedded child activity.
			while(context.getParent()!=null){
				context = context.getParent();
			}
			// A dialog that is not showing is built again for the Activity passed in, so it is
			// never bound to an Activity that has finished.
			if(loadingActivity==null||loadingActivity.isShowing()==false){
				loadingActivity = new ProgressDialog(context);
			}
			// A call while the dialog is showing changes nothing, including the message.
			if(loadingActivity.isShowing()==false){
				loadingActivity.setIndeterminate(true);
				loadingActivity.setCancelable(true);
				loadingActivity.setMessage(msg);
				loadingActivity.setOnCancelListener(new DialogInterface.OnCancelListener(){
					public void onCancel(DialogInterface arg0) {
					}});
				loadingActivity.show();
			}
		}
		}catch(Exception e){
			XHHDLogger.getInstance().e("Dialog error:"+e.toString());
		}
		
	}
	
	public void hideProgressDialog(Activity context){
		try{
			if(loadingActivity!=null&&loadingActivity.isShowing()==true){
				// The dialog instance is kept for reuse.
				loadingActivity.cancel();
				loadingActivity.dismiss();
			}
		}catch(Exception e){
			XHHDLogger.getInstance().e("Dialog error:"+e.toString());
		}
	}
	
	public void hideProgressDialog(Context context){
		try{
			if(loadingActivity!=null&&loadingActivity.isShowing()==true){
				loadingActivity.cancel();
				loadingActivity.dismiss();
			}
		}catch(Exception e){
			XHHDLogger.getInstance().e("Dialog error:"+e.toString());
		}
	}
	
	public void isShowingHideProgressDialog(){
		try{
			// This clears the reference only when the dialog is showing, so the next show builds a
			// fresh dialog.
			if(loadingActivity!=null&&loadingActivity.isShowing()==true){
				loadingActivity.dismiss();
				loadingActivity = null;
			}
		}catch(Exception e){
			XHHDLogger.getInstance().e("Dialog error:"+e.toString());
		}
	}
	
	public void showAlertDialog(Activity context,DialogInterface.OnClickListener cancelOncliClickListener,
			DialogInterface.OnClickListener neutralOncliClickListener){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("退出确认");
		builder.setMessage("主公，现在还早，要不要再玩一会？");
		builder.setCancelable(true);
		// The "stay" button calls cancelOncliClickListener. The neutral "exit" button calls the
		// second listener.
		builder.setPositiveButton("好吧，再玩一会",cancelOncliClickListener);
		builder.setNeutralButton("不要，我要退出",neutralOncliClickListener);
		builder.show();
	}

	public void showAlertDialog(Activity context,DialogInterface.OnClickListener onClickListener){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("退出确认");
		builder.setMessage("主公，现在还早，要不要再玩一会？");
		builder.setCancelable(true);
		// Here "stay" only closes the dialog. Only the exit button reaches the caller.
		builder.setPositiveButton("好吧，再玩一会", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				
			}
		});
		builder.setNeutralButton("不要，我要退出",onClickListener);
		builder.show();
	}

}
