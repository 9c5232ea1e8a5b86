/*
 * Contract for a share plugin: one general entry taking ShareParams plus link, single image, image
 * list, video and video list variants, each with a title.
 */
package com.talvirio.gamesdk.inter;

import android.graphics.Bitmap;

import com.talvirio.gamesdk.bean.ShareParams;

import java.util.List;

public interface IShare extends IPlugin {
    /**
     * Equals Constants.PLUGIN_TYPE_SHARE; interface fields are implicitly public static final.
     */
    int PLUGIN_TYPE = 4; //分享插件

    /** 分享 */
    void share(ShareParams params);
    /** 链接分享 */
    void shareLink(String title, String url);
    /** 单图分享 */
    void sharePicture(Bitmap lBitmap, String title);
    /** 图片分享列表 */
    void sharePictureList(List<Bitmap> bitmaps, String title);
    /** 分享视频 */
    void shareVideo(String path, String title);
    /** 分享视频列表 */
    void shareVideoList(List<String> paths, String title);
}
