// Stand-in for the ad SDK's listener of its ad data load.
package com.coread.adsdkandroid2019;

public interface OnListenerInitData {
    void onError();

    void onComplete();
}
