/*
 * Hooks into the host application's lifecycle so that, when the app is created, analytics can be
 * set up from the fused SDK's configuration. The analytics app name, channel and numeric app id
 * are read from the SDK parameters and used to build a TeaConfig, which initializes TeaAgent. The
 * attach and configuration-change hooks only log.
 */
package com.dalmetro.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfig;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.talvirio.gamesdk.XhhdFuseSDK;
import com.talvirio.gamesdk.XhhdParams;
import com.talvirio.gamesdk.application.XhhdAppAdapter;
import com.talvirio.gamesdk.application.hookapp.AppConfig;

public class DalmetroGameApplication extends XhhdAppAdapter {
    @Override
    public void addApplications(AppConfig appConfig) {

    }

    @Override
    public void onAPPAttachBaseContext(Context base) {
        Log.e("dalmetro","-----onAPPAttachBaseContext------------");
    }

    @Override
    public void onAPPCreate() {
        Log.e("dalmetro","-----onAPPCreate------------");

        // Any exception while reading the parameters or building the config is caught and printed,
        // so app creation goes on without analytics instead of crashing.
        try {
            XhhdParams params = XhhdFuseSDK.getInstance().getSDKParams();
            String toutiao_appName = params.getString("XH_TT_AppName");
            String toutiao_Channel = params.getString("XH_TT_Channel");
            int toutiao_appID = params.getInt("XH_TT_Appid");

            Log.e("dalmetro","-----toutiao_appName : "+toutiao_appName);
            Log.e("dalmetro","-----toutiao_Channel : "+toutiao_Channel);
            Log.e("dalmetro","-----toutiao_appID : "+toutiao_appID);

            TeaConfig teaConfig = TeaConfigBuilder.create(XhhdFuseSDK.getInstance().getApplication())
                    .setAppName(toutiao_appName)
                    .setChannel(toutiao_Channel)
                    .setAid(toutiao_appID)
                    .createTeaConfig();

            // Debug mode is switched off only after init, so it applies to the agent that was just
            // configured.
            TeaAgent.init(teaConfig);
            TeaAgent.setDebug(false);

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onAPPConfigurationChanged(Configuration newConfig) {
        Log.e("dalmetro","-----onAPPConfigurationChanged------------");
    }
}
