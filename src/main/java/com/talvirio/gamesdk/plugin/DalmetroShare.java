/*
 * Wraps the share plugin in a process-wide singleton. init() asks PluginFactory for the share
 * plugin, and each share method forwards its arguments only when that plugin is present. When it
 * is absent, isPluginInited records a testing-log message and isSupport returns false. The
 * per-method debug log runs either way.
 */
package com.talvirio.gamesdk.plugin;

import android.graphics.Bitmap;

import com.talvirio.gamesdk.bean.ShareParams;
import com.talvirio.gamesdk.constants.Constants;
import com.talvirio.gamesdk.inter.IShare;
import com.talvirio.gamesdk.utils.PluginFactory;
import com.talvirio.gamesdk.utils.XHHDLogger;

import java.util.List;

public class DalmetroShare {
	private DalmetroShare(){}
	
	/**
	 * Stays null until init() gets a plugin from the factory; every forwarding method checks it
	 * through isPluginInited first.
	 */
	private IShare sharePlugin;

	private static DalmetroShare instance;
	
	public static DalmetroShare getInstance(){
		// Unlike DalmetroPay, creation here has no synchronization.
		if(instance == null)
			instance = new DalmetroShare();
		return instance;
	}
	
	public void init(){
		this.sharePlugin = (IShare) PluginFactory.getInstance().initPlugin(Constants.PLUGIN_TYPE_SHARE);
		
	}
	
	public boolean isSupport(String method){
		
		if(!this.isPluginInited())
			return false;
		else
			return this.sharePlugin.isSupportMethod(method);
	}
	
	public void share(ShareParams shareParams){
		
		// The debug lines that follow run whether or not the share was forwarded, so they do not
		// prove a share happened.
		if(this.isPluginInited())
			this.sharePlugin.share(shareParams);
		XHHDLogger.getInstance().d("-----------user share()-----------");
		XHHDLogger.getInstance().setTesting(4086, 3, "-----------DalmetroShare share()-----------");
	}
	
	
	public void shareLink(String linkURL, String imageURL){
		if(this.isPluginInited())
			this.sharePlugin.shareLink(linkURL, imageURL);
		XHHDLogger.getInstance().d("-----------分享链接-----------");
	}
	
	
	public void sharePicture(Bitmap image, String path){
		
		if(this.isPluginInited())
			this.sharePlugin.sharePicture(image, path);
		XHHDLogger.getInstance().d("-----------图片分享-----------");
	}
	
	public void shareVideo(String videoPath, String imagePath){
		if(this.isPluginInited())
			this.sharePlugin.shareVideo(videoPath, imagePath);
		XHHDLogger.getInstance().d("-----------视频分享-----------");
	}

	public void sharePictureList(List<Bitmap> images, String thumbnailPath){
		if(this.isPluginInited())
			this.sharePlugin.sharePictureList(images, thumbnailPath);
		XHHDLogger.getInstance().d("-----------分享多张图片--------");
	}

	public void shareVideoList(List<String> videoPath, String thumbnailPath){
		if(this.isPluginInited())
			this.sharePlugin.shareVideoList(videoPath, thumbnailPath);
		XHHDLogger.getInstance().d("-----------分享多个视频--------");
	}
	
	/**
	 * Called before each forward, so a missing plugin records one testing message per attempted
	 * share or support query.
	 */
	private boolean isPluginInited(){
		if(this.sharePlugin == null){
			XHHDLogger.getInstance().setTesting(4086, 4, "The share plugin is not inited or inited failed.");
			return false;
		}else
			return true;
	}
	
}
