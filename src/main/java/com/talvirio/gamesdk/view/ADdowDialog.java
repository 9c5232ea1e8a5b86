/*
 * Shows an ad dialog with a title and a banner image downloaded over HTTP. Tapping the banner
 * closes the dialog and opens WebViewActivity at the jump address, while the close control only
 * dismisses it. The constructor starts a background thread that fetches the image with
 * getImageBitmap and then posts setImageBitmap to the main thread through XhhdFuseSDK.
 */
package com.talvirio.gamesdk.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.utils.ResourcesUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ADdowDialog extends BaseDialog {

	private ImageView mBanner;
	private TextView mTitle, mClose;
	private Bitmap mBitmap;
	
	public ADdowDialog(final Context context,  final String title,final String jumpurl,final String adurl) {
		super(context, "xianyufuse_dialog_addow");
		
	// Load the banner image off the main thread, then show it on the main thread
	new Thread(new Runnable() {
		
		@Override
		public void run() {
			// A null result, from a bad URL, a network error or bytes that do not decode, skips
			// the post and leaves the banner unchanged.
			mBitmap = getImageBitmap(adurl.trim());
        	
        	if(mBitmap!=null) {
        		XhhdFuseSDK.getInstance().runOnMainThread(new Runnable() {
					
					@Override
					public void run() {
						mBanner.setImageBitmap(mBitmap);
					}
				});
        	}
			
		}
	}).start();
		
		
		mTitle = findViewById(ResourcesUtils.getId(mContext, "tv_title_ad"));
		mBanner = findViewById(ResourcesUtils.getId(mContext, "iv_adpop_dow"));
		mBanner.setClickable(true);
		
		mBanner.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ADdowDialog.this.dismiss();
				Intent intent = new Intent(mContext, WebViewActivity.class);
				// Surrounding whitespace is trimmed from the jump address; the title and the fixed
				// type 10001 travel with it as extras.
				intent.putExtra("urlMSDK", jumpurl.trim());
				intent.putExtra("title", title);
				intent.putExtra("type", 10001);
				// mContext need not be an Activity, and starting an activity from a non-Activity
				// context requires a new task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);

			}
		});
		
		mClose = findViewById(ResourcesUtils.getId(mContext, "dalmetro_ad_title_close"));
		mTitle.setText(title);
		
		
		mClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ADdowDialog.this.dismiss();
			}
		});
		
	}
	

	/**
	 *
	 * 获取网络图片
	 * @param url 地址url
	 * @return
	 */
	public Bitmap getImageBitmap(String url) {
		URL imgUrl = null;
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			imgUrl = new URL(url);

			conn = (HttpURLConnection) imgUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();

			// decodeStream returns null rather than throwing when the response body is not an
			// image.
			bitmap = BitmapFactory.decodeStream(is);

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on success and on failure, so the stream is closed and the connection released
			// on every path.
			try {
				if (is != null) is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (conn != null) conn.disconnect();
		}
		return bitmap;
	}

	

}
