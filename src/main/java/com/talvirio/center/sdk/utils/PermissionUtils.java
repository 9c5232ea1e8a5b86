/*
 * Permission helper that filters out already granted permissions and requests only the remaining
 * ones under the given request code.
 */
package com.talvirio.center.sdk.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    /**
     * 只申请尚未授予的权限
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        List<String> need = new ArrayList<>();
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                need.add(p);
            }
        }
        // When every permission is already granted no request is made, so no permission result
        // arrives for requestCode.
        if (!need.isEmpty()) {
            activity.requestPermissions(need.toArray(new String[0]), requestCode);
        }
    }
}
