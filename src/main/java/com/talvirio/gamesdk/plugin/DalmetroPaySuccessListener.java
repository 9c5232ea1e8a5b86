/*
 * Handles the pay-success dialog button. It reports result code 10 to the SDK, shows a short
 * toast, then dismisses the dialog. The result and the toast carry the same message, listing the
 * params' buy count, coin count, price, product description, id and name, role id and name, and
 * server name and id.
 */
package com.talvirio.gamesdk.plugin;

import android.content.DialogInterface;
import android.widget.Toast;

import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.bean.XHHDPayParams;

class DalmetroPaySuccessListener implements DialogInterface.OnClickListener{

	final DalmetroPay pay;
	/**
	 * Captured at construction and read only when the button is clicked, so a null here fails
	 * inside onClick, not at creation.
	 */
	final XHHDPayParams data;
	
	DalmetroPaySuccessListener(final DalmetroPay pay, final XHHDPayParams data){
		
		this.pay = pay;
		this.data = data;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		

		XhhdFuseSDK.getInstance().onResult(10, "支付成功，具体支付信息如下："
				+ "购买数量：" + data.getBuyNum() + "；" + "购买元宝数量：" + data.getCoinNum() + "；" + "支付金额："
				+ data.getPrice() + "；" + "产品描述：" + data.getProductDesc() + "；" + "产品id："
				+ data.getProductId() + "；" + "产品名称："
				+ data.getProductName() + "；" + "角色id：" + data.getRoleId() + "；"
				+ "角色名称：" + data.getRoleName() + "；" + "区服名称："
				+ data.getServerName() + "；" + "区服id：" + data.getServerId());
		
		Toast.makeText(
				XhhdFuseSDK.getInstance().getContext(),
				"支付成功，具体支付信息如下：" + "购买数量：" + data.getBuyNum() + "；" + "购买元宝数量：" + data.getCoinNum() + "；"
						+ "支付金额：" + data.getPrice() + "；" + "产品描述："
						+ data.getProductDesc() + "；" + "产品id："
						+ data.getProductId() + "；" + "产品名称："
						+ data.getProductName() + "；" + "角色id：" + data.getRoleId() + "；"
						+ "角色名称：" + data.getRoleName() + "；" + "区服名称："
						+ data.getServerName() + "；" + "区服id：" + data.getServerId(),
				Toast.LENGTH_SHORT).show();
		
		dialog.dismiss();
				
	}

}
