/*
 * Default hooks for each activity event that XhhdFuseSDK forwards, all empty, so a subclass
 * overrides only the events it needs and the rest do nothing.
 */
package com.talvirio.gamesdk;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Activity 生命周期回调，渠道按需重写
 */
public class ActivityCallbackAdapter {
    public void onCreate() {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onBackPressed() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
