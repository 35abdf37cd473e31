// Stand-in for what the ad SDK's ad views share: with no ad service here, showAd shows a Toast
// that names the kind of ad, and the lifecycle calls have nothing to do.
package com.coread.adsdkandroid2019;

import android.app.Activity;
import android.widget.Toast;

class AdShow {
    private final Activity activity;
    private final String kind;

    AdShow(Activity activity, String kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public void showAd() {
        Toast.makeText(activity, kind, Toast.LENGTH_SHORT).show();
    }

    public void onStartActivity() {
    }

    public void onStopActivity() {
    }

    public void onPauseActivity() {
    }

    public void onDestroyActivity() {
    }
}
