/*
 * Shows an update prompt with msg in a scrollable text view. Cancel closes the dialog, finishes
 * the Activity held by XhhdFuseSDK and ends the process. Confirm opens url with an ACTION_VIEW
 * intent from that Activity and leaves the dialog open.
 */
package com.talvirio.gamesdk.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.utils.ResourcesUtils;

public class UpdateDialog extends BaseDialog {

	private TextView tv_content;

	public UpdateDialog(Context context, String msg, final String url) {
		super(context, "xianyufuse_dialog_update");
		
		tv_content = findViewById(ResourcesUtils.getId(context, "tv_update_content"));
		Button but_cancel = findViewById(ResourcesUtils.getId(context, "xianyugame_id_button_cancel"));
		Button but_confirm = findViewById(ResourcesUtils.getId(context, "xianyugame_id_button_confirm"));
		
		tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
		// A null or empty msg leaves the layout's own text in place.
		if(!TextUtils.isEmpty(msg)){
			tv_content.setText(msg);
		}
		but_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UpdateDialog.this.dismiss();
				XhhdFuseSDK.getInstance().getContext().finish();
				// Terminates the whole process right after finish, so nothing queued after this
				// click runs.
				System.exit(0);
			}
		});
		but_confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Failures such as no app able to handle the address are caught and printed, and
				// the dialog stays up for another try.
				try{
				Uri uri = Uri.parse(url);  
	            Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
	            XhhdFuseSDK.getInstance().getContext().startActivity(intent);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
		
	}

}
