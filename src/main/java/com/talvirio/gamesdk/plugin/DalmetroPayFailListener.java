/*
 * Handles the pay-failure dialog button. It reports result code 11 with the failure text to the
 * SDK, shows the same text as a short toast, then dismisses the dialog.
 */
package com.talvirio.gamesdk.plugin;

import android.content.DialogInterface;
import android.widget.Toast;

import com.talvirio.gamesdk.XhhdFuseSDK;

class DalmetroPayFailListener implements DialogInterface.OnClickListener{

	final DalmetroPay pay;
	
	DalmetroPayFailListener(DalmetroPay pay){
		this.pay = pay;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		XhhdFuseSDK.getInstance().onResult(11, "支付失败");
		Toast.makeText(XhhdFuseSDK.getInstance().getContext(), "支付失败",
				Toast.LENGTH_SHORT).show();
	
		dialog.dismiss();
			
	}

}
