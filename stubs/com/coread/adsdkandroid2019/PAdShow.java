// Stand-in for the ad SDK's popup ad view (see AdShow).
package com.coread.adsdkandroid2019;

import android.app.Activity;

public class PAdShow extends AdShow {
    public PAdShow(Activity activity) {
        super(activity, "Popup ad");
    }
}
