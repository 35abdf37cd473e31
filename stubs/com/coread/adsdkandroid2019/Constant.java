// Stand-in for the ad SDK's set-up: there is no ad server here, so the ad data load completes
// at once.
package com.coread.adsdkandroid2019;

import android.app.Activity;

public class Constant {
    public static void initFistAd(Activity activity, OnListenerInitData listener) {
        listener.onComplete();
    }
}
