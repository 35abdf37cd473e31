package com.views.payment;

import android.content.Context;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

/**
 * Lazy singleton holding prompt settings read from assets/configiap.json. Every field keeps its
 * default until parsing finishes.
 */
public class ConfigInApp {
    private static ConfigInApp mConfigInApp;
    private Context mContext;
    private Handler mHandler;
    private boolean ispayment = true;
    private long delaysession = 0;
    private int totalsession = 0;
    private int durationsession = 0;

    private ConfigSplashInApp configSplashInApp;
    private ConfigInsideInApp configInsideInApp;

    private ConfigInApp() {
    }

    public static ConfigInApp getInstance() {
        if (mConfigInApp == null) {
            mConfigInApp = new ConfigInApp();
        }
        return mConfigInApp;
    }

    public void initData(Context context) {
        mContext = context;

        if (mHandler == null) {
            // The main-looper handler is created only on the first call.
            mHandler = new Handler(mContext.getMainLooper());
        }
        // Reading happens on a background thread, so right after initData returns the getters may
        // still give defaults or null.
        new Thread() {
            public void run() {
                loadData();
            }
        }.start();

    }

    /**
     * Returns null until parsing has built the inside config, and stays null if parsing failed.
     */
    public ConfigInsideInApp getConfigInsideInApp() {
        try {
            if (configInsideInApp != null)
                return this.configInsideInApp;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public ConfigSplashInApp getConfigSplashInApp() {
        try {
            if (configSplashInApp != null)
                return configSplashInApp;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public boolean getIspayment() {
        return ispayment;
    }

    public void setIspayment(boolean ispayment) {
        this.ispayment = ispayment;
    }

    public long getDelaysession() {
        return delaysession;
    }

    public void setDelaysession(long delaysession) {
        this.delaysession = delaysession;
    }

    public int getTotalsession() {
        return totalsession;
    }

    public void setTotalsession(int totalsession) {
        this.totalsession = totalsession;
    }

    public int getDurationsession() {
        return durationsession;
    }

    public void setDurationsession(int durationsession) {
        this.durationsession = durationsession;
    }

    public ConfigSplashInApp getconfigSplashInApp() {
        return configSplashInApp;
    }

    public void setconfigSplashInApp(ConfigSplashInApp configSplashInApp) {
        this.configSplashInApp = configSplashInApp;
    }

    public ConfigInsideInApp getconfigInsideInApp() {
        return configInsideInApp;
    }

    public void setconfigInsideInApp(ConfigInsideInApp configInsideInApp) {
        this.configInsideInApp = configInsideInApp;
    }

    private void loadData() {
        // If the asset is missing, the exception is only printed and all defaults stay.
        try (InputStream is = mContext.getAssets().open("configiap.json");
             BufferedReader r = new BufferedReader(new InputStreamReader(is))) {
            StringBuilder total = new StringBuilder();
            for (String line; (line = r.readLine()) != null; ) {
                total.append(line).append('\n');
            }
            parseData(total.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseData(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // All top-level keys share one try. A wrong type stops the keys after it, so a string
            // delaysession keeps ispayment but leaves totalsession and durationsession at 0.
            try {
                if (jsonObject.has("ispayment")) {
                    ispayment = jsonObject.getBoolean("ispayment");
                }
                if (jsonObject.has("delaysession")) {
                    delaysession = jsonObject.getLong("delaysession");
                }
                if (jsonObject.has("totalsession")) {
                    totalsession = jsonObject.getInt("totalsession");
                }
                if (jsonObject.has("durationsession")) {
                    durationsession = jsonObject.getInt("durationsession");
                }
            } catch (Exception e) {
            }

            // Without "session" neither sub-config is built, and both getters keep returning null.
            if (jsonObject.has("session") == false) {
                return;
            }

            JSONObject jsonObjectSession = jsonObject.getJSONObject("session");
            // Both objects are required. If either is absent, getJSONObject throws and the outer
            // catch leaves both configs unset.
            JSONObject jsonObjectsplashiap = jsonObjectSession.getJSONObject("splashiap");
            JSONObject jsonObjectinsideiap = jsonObjectSession.getJSONObject("insideiap");

            // Defaults when keys are absent: splash active with video, inside inactive, all
            // timings zero.
            boolean activesplash = true;
            boolean activesvideo = true;
            boolean activeinside = false;
            long delay = 0;
            long dur = 0;
            int tot = 0;


            try {
                if (jsonObjectsplashiap.has("isactive")) {
                    activesplash = jsonObjectsplashiap.getBoolean("isactive");
                }
                if (jsonObjectsplashiap.has("isvideo")) {
                    activesvideo = jsonObjectsplashiap.getBoolean("isvideo");
                }
                this.configSplashInApp = new ConfigSplashInApp.Builder()
                        .setIsActive(activesplash)
                        .setIsVideo(activesvideo)
                        .Build();

            } catch (Exception e) {
            }

            // Built in its own try, so a failure here keeps the splash config. delayfist and
            // duration are minutes, later multiplied by 60000.
            try {
                if (jsonObjectinsideiap.has("isactive")) {
                    activeinside = jsonObjectinsideiap.getBoolean("isactive");
                }
                if (jsonObjectinsideiap.has("delayfist")) {
                    delay = jsonObjectinsideiap.getLong("delayfist");
                }
                if (jsonObjectinsideiap.has("duration")) {
                    dur = jsonObjectinsideiap.getLong("duration");
                }
                if (jsonObjectinsideiap.has("total")) {
                    tot = jsonObjectinsideiap.getInt("total");
                }
                this.configInsideInApp = new ConfigInsideInApp.Builder()
                        .setIsActive(activeinside)
                        .setDelayfist(delay)
                        .setDuration(dur)
                        .setTotal(tot)
                        .Build();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
}
