// Stand-in for the ad SDK's video ad view (see AdShow).
package com.coread.adsdkandroid2019;

import android.app.Activity;

public class VAdShow extends AdShow {
    public VAdShow(Activity activity) {
        super(activity, "Video ad");
    }
}
