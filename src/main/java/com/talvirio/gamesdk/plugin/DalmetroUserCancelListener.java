/*
 * Handles the quit dialog's cancel button. It dismisses the dialog first, then tells the SDK that
 * quitting was cancelled.
 */
package com.talvirio.gamesdk.plugin;

import android.content.DialogInterface;

import com.talvirio.gamesdk.XhhdFuseSDK;

class DalmetroUserCancelListener implements DialogInterface.OnClickListener{

	final DalmetroUser user;
	
	DalmetroUserCancelListener(final DalmetroUser user){
		this.user = user;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
    	XhhdFuseSDK.getInstance().onCancelQuitResult();
	}

}
