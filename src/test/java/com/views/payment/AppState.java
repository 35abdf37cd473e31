package com.views.payment;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * Resets the process-wide state that outlives a test, and waits for the settings that
 * ConfigInApp parses on a thread.
 */
class AppState {
    static void reset() throws Exception {
        Field instance = ConfigInApp.class.getDeclaredField("mConfigInApp");
        instance.setAccessible(true);
        instance.set(null, null);
        CustomShowPay.countShowInside = 0;
        CustomShowPay.timeshowsale = 0;
    }

    static ConfigInApp awaitSettings() throws InterruptedException {
        for (int i = 0; i < 500 && ConfigInApp.getInstance().getConfigInsideInApp() == null; i++) {
            Thread.sleep(10);
        }
        return ConfigInApp.getInstance();
    }

    static ConfigInApp loadSettings(Context context) throws InterruptedException {
        CustomShowPay.initParseJsonIAP(context);
        return awaitSettings();
    }
}
