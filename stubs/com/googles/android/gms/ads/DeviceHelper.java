// Stand-in for the ad SDK's permission helper, through the platform's own permission calls
// (API 23 and up, where BaseActivity calls it).
package com.googles.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceHelper {
    public static boolean isExistPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
