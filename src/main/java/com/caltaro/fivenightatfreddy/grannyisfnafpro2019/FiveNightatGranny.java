package com.caltaro.fivenightatfreddy.grannyisfnafpro2019;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.coread.adsdkandroid2019.Constant;
import com.coread.adsdkandroid2019.OnListenerInitData;
import com.coread.adsdkandroid2019.PAdShow;
import com.coread.adsdkandroid2019.VAdShow;
import com.unity3d.player.UnityPlayerActivity;
import com.views.payment.Config;
import com.views.payment.CustomShowPay;

/**
 * Unity game activity that sets up the ad views and billing, then schedules timed sale screens or
 * ads unless one of the listed products is owned.
 */
public class FiveNightatGranny extends UnityPlayerActivity {

    private BillingProcessor bp;
    VAdShow vadShow;
    PAdShow padShow;
    Handler handler;
    Context mContext;

    BillingProcessor.IBillingHandler billingHandler = new BillingProcessor.IBillingHandler() {
        @Override
        public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {

        }

        @Override
        public void onBillingError(int errorCode, @Nullable Throwable error) {
            showToastMsg("Buy Error");
        }

        @Override
        public void onBillingInitialized() {

        }

        @Override
        public void onPurchaseHistoryRestored() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        // The ad views exist only after the ad data loads. Until onComplete runs both fields are
        // null, which is why every lifecycle hook below checks for null.
        Constant.initFistAd(this, new OnListenerInitData() {
            @Override
            public void onError() {
                // error
            }
            @Override
            public void onComplete() {
                // data sucess
                vadShow =new VAdShow(FiveNightatGranny.this);
                padShow=new PAdShow(FiveNightatGranny.this);
            }
        });
        // Billing must be set up before callhandler, because callhandler reads bp through
        // checkPayIAP.
        initBilling();
        callhandler();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (vadShow!=null)
            vadShow.onStartActivity();
        if(padShow!=null)
            padShow.onStartActivity();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (vadShow!=null)
            vadShow.onStopActivity();
        if(padShow!=null)
            padShow.onStopActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume posts a fresh timer on a new handler, after clearing the one before it;
        // onPause clears the callbacks of the current one.
        callhandler();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (vadShow!=null)
            vadShow.onPauseActivity();
        if(padShow!=null)
            padShow.onPauseActivity();
        // A null token removes every pending callback and message on this handler.
        if (handler!=null)
            handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (vadShow!=null)
            vadShow.onDestroyActivity();
        if(padShow!=null)
            padShow.onDestroyActivity();
    }

    private void initBilling() {
        bp = new BillingProcessor(this, Config.LICENSE_KEY, Config.MERCHANT_ID, billingHandler);
    }

    private void showToastMsg(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(FiveNightatGranny.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public boolean checkPayIAP(String idIAP) {
        return bp.isPurchased(idIAP);
    }

    private void callhandler() {
        if (handler!=null)
            handler.removeCallbacksAndMessages(null);
        // Owning any one of these five products turns off the timed prompts completely.
        if (checkPayIAP(Config.PRODUCT_ID_IAP)||checkPayIAP(Config.PRODUCT_ID_IAP_2)||checkPayIAP(Config.PRODUCT_ID_IAP_3)||checkPayIAP(Config.PRODUCT_ID_IAP_4)||checkPayIAP(Config.PRODUCT_ID_IAP_5)){

        }else {
            // getConfigInsideInApp() returns null until the JSON has been parsed. Any exception
            // here only means no timer is scheduled.
            try {
                handler = new Handler();
                CustomShowPay.showHandlerCountTime(mContext,vadShow,padShow,handler);
            }catch (Exception e){

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the sale screen started by CustomShowPay.showSale. A "comeback" value of false
        // shows an ad and restarts the timer.
        if(requestCode == Config.REQUESTCODE) {
            if(resultCode == RESULT_OK) {
                boolean comeback = data.getBooleanExtra("comeback",false);
                if(!comeback){
                    CustomShowPay.showQCCountTime(mContext,vadShow,padShow,handler);
                }
            }
        }
    }

}
