/*
 * Handles the quit dialog's confirm button. It dismisses the dialog, reports the confirmed quit to
 * the SDK, finishes the SDK context, then ends the process with System.exit(0).
 */
package com.talvirio.gamesdk.plugin;

import android.content.DialogInterface;

import com.talvirio.gamesdk.XhhdFuseSDK;

class DalmetroUserExitListener implements DialogInterface.OnClickListener{

	final DalmetroUser user;
	
	DalmetroUserExitListener(final DalmetroUser user){
		this.user = user;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
    	XhhdFuseSDK.getInstance().onSureQuitResult();
    	XhhdFuseSDK.getInstance().getContext().finish();
    	System.exit(0);
	}

}
