/*
 * Shows a tappable full-screen splash image and decides where the app goes next. onCreate requests
 * three permissions, builds the view, parses the in-app purchase data and stores default session
 * preferences. A tap checks, in order, whether payment is enabled, whether the session is active
 * and whether the splash offer is active. If all are true, it checks five purchase ids and opens
 * PaymentActivity only when none of them is purchased. Every other path finishes this screen and
 * starts the main game class.
 */
package com.views.payment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class SplashActivity extends BaseActivity {
    LinearLayout screenMain;
    ImageView bgSplash;
    /**
     * Set in onCreate before initView, and later read by taptoPlay and saveDataIsFirstRun.
     */
    Context mContext ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermission();
        mContext = this;
        initView(this);
        // Both calls share one try, so if initParseJsonIAP throws, saveDataIsFirstRun does not run
        // and no defaults are written.
        try {
            CustomShowPay.initParseJsonIAP(this);
            saveDataIsFirstRun();
        } catch (Exception e) {

        }
    }//end onCreate

    private void initView(Context context) {
        try {
            screenMain = new LinearLayout(context);
            FrameLayout.LayoutParams paramsRoot = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            screenMain.setLayoutParams(paramsRoot);

            bgSplash= new ImageView(context);
            LinearLayout.LayoutParams paramsbgSplash = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            bgSplash.setLayoutParams(paramsbgSplash);
            // If the asset cannot be opened, the catch skips setContentView, and no tap target is
            // shown.
            bgSplash.setBackground(Drawable.createFromStream(getAssets().open("cHVyY2hhc2U=/splash.png"), null));
            bgSplash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    taptoPlay();
                }
            });
            screenMain.addView(bgSplash);

            setContentView(screenMain);
        } catch (Exception e) {
        }
    }

    private void requestPermission() {
        requestPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        requestPermission("android.permission.ACCESS_FINE_LOCATION");
        requestPermission("android.permission.ACCESS_COARSE_LOCATION");
    }

    /**
     * Only the path payment enabled → stored session active → splash config active leads to
     * nextToPaySplash; every other branch goes to the main game. An exception leaves the tap with
     * no effect.
     */
    private void taptoPlay(){
        try {
            if (ConfigInApp.getInstance().getIspayment()){
                // Runs before the stored session flag is read, so the check below sees any change
                // this call writes.
                CustomShowPay.changeStateActiveSession(mContext);
                if (MySharedPreference.restoringIsActiveSession(mContext)){
                    if (ConfigInApp.getInstance().getConfigSplashInApp().getisActive()){
                        nextToPaySplash();
                    }else {
                        nextToMain();
                    }
                }else {
                    nextToMain();
                }

            }else {
                nextToMain();
            }
        } catch (Exception e) {

        }
    }

    /**
     * finish() does not end this method, so the main class (resolved from Config.MAIN_GAME_CLASS)
     * is still started.
     */
    private void nextToMain() {
        finish();
        Intent mIntent = new Intent(SplashActivity.this,
                getClass(Config.MAIN_GAME_CLASS));
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(mIntent);
    }

    private void nextToPaySplash() {
        // Checks the ids from highest price to lowest and stops at the first purchased one; for
        // example, if only the 9.99 id is purchased, the 6.99 and 4.99 checks are skipped and the
        // main game opens.
        boolean isPurchased = checkPayIAP("iap.grannyfnaf.19.99");
        if (!isPurchased) {
           isPurchased = checkPayIAP("iap.grannyfnaf.14.99");
        }
        if (!isPurchased) {
           isPurchased = checkPayIAP("iap.grannyfnaf.9.99");
        }
        if (!isPurchased) {
           isPurchased = checkPayIAP("iap.grannyfnaf.6.99");
        }
        if (!isPurchased) {
            isPurchased = checkPayIAP("iap.grannyfnaf.4.99");
        }

        if (!isPurchased){
            finish();
            Intent mIntent = new Intent(SplashActivity.this, PaymentActivity.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // PaymentActivity receives type 0 from this screen.
            mIntent.putExtra("type", 0);
            startActivity(mIntent);

        }else {
              nextToMain();
        }
    }


    // handler lưu dữ liệu ban đầu vào sharedPreference
    private void saveDataIsFirstRun(){
        // kiểm tra trạng thái  ITEM_IS_ACTIVE_SESSION
        if (!MySharedPreference.checkKeyValue(mContext, MySharedPreference.ITEM_IS_ACTIVE_SESSION)) {
            // Each default is written only when its key is missing, so values saved on earlier
            // runs are kept.
            MySharedPreference.saveIsActiveSession(mContext, false);
        }

        //ITEM_COUNT_SESSION_SESSION
        if (!MySharedPreference.checkKeyValue(mContext, MySharedPreference.ITEM_COUNT_SESSION_SESSION)) {
            MySharedPreference.savingCountSessionShow(mContext, 0);
        }

        //ITEM_TIME_ACTIVE_SESSION
        if (!MySharedPreference.checkKeyValue(mContext, MySharedPreference.ITEM_TIME_ACTIVE_SESSION)) {
            // Stores an absolute time, now plus the configured delay in milliseconds; for example,
            // if convertTimeMili returns 60000, the stored time is one minute after the first
            // launch.
            MySharedPreference.savingTimeActiveSession(mContext, CustomShowPay.convertTimeMili(ConfigInApp.getInstance().getDelaysession())+System.currentTimeMillis());
        }
    }


    private void showErrorNetwork() {
        // Posting through runOnUiThread lets this be called off the main thread, because a Toast
        // must be shown from the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SplashActivity.this, "Download Data Error. You are off the " +
                        "Network. Please turn on the network again.", Toast.LENGTH_SHORT).show();
            }
        });
    }


}//end
