package com.views.payment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.widget.Toast;
import android.widget.VideoView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.googles.android.gms.ads.DeviceHelper;

import java.util.Random;

/**
 * Base for the purchase screens. It keeps its own BillingProcessor, separate from the one in the
 * game activity.
 */
public class BaseActivity extends Activity {

    private BillingProcessor bp;
    protected boolean isPurchased = false;
    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Reset on every creation; only onProductPurchased sets it to true.
        isPurchased = false;
        initBilling();
    }

    BillingProcessor.IBillingHandler billingHandler = new BillingProcessor.IBillingHandler() {
        @Override
        public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
            try {
                // enable pay
                isPurchased = true;
            } catch (Exception e) {

            }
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

    private void initBilling() {
        bp = new BillingProcessor(this, Config.LICENSE_KEY, Config.MERCHANT_ID, billingHandler);
    }

    private void showToastMsg(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public boolean checkPayIAP(String idIAP) {
        return bp.isPurchased(idIAP);
    }

    public boolean checkPaySUB(String idSUB) {
        return bp.isSubscribed(idSUB);
    }

    public void paymentIAP(String idIAP) {
        bp.purchase(mActivity, idIAP);
    }

    public void paymentSUB(String idSUB) {
        bp.subscribe(mActivity, idSUB);
    }

    /**
     * Overloads Object.getClass(). When the name is not found it prints the stack trace and
     * returns null.
     */
    public Class<?> getClass(String name) {
        Class<?> classType = null;
        try {
            classType = Class.forName(name);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return classType;
    }

    public void initBackgroundVideo(final  VideoView videoView,final int idVideo, final boolean loop) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + idVideo));
                videoView.requestFocus();

                videoView.start();

                // Looping can only be set on the MediaPlayer passed to onPrepared. Without loop
                // the video plays once.
                if(loop) {
                    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp){
                            mp.setLooping(true);
                        }
                    });
                }
            }
        });
    }

    /**
     * Converts dp to whole pixels, rounded to the nearest; for example 40 dp at density 2.0 gives
     * 80 px.
     */
    protected int size(int dimension) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimension, getResources().getDisplayMetrics()));
    }

    /**
     * Returns null if the asset cannot be opened or decoded, and setBackground(null) then leaves
     * the view with no background.
     */
    protected Drawable getBackground(String pathBG) {
        Drawable bgBtn = null;
        try {
            bgBtn = Drawable.createFromStream(getAssets().open(pathBG), null);
        } catch (Exception e) {

        }
        return bgBtn;
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // True when any active network exists, even one that is not yet connected.
        return cm.getActiveNetworkInfo() != null;
    }

    public  void requestPermission(String permission) {
        try {
            // Runtime permissions exist only from API 23, so below that nothing is requested.
            // Exceptions are only logged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!DeviceHelper.isExistPermission(this,  permission)) {
                    DeviceHelper.requestPermission(this, new String[] {permission}, 123);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void iAPFreeClick(){
        paymentIAP(Config.PRODUCT_ID_IAP);
    }
    public void iAPSubClick(){
        paymentIAP(Config.PRODUCT_ID_IAP_2);
    }

    /**
     * nextInt(5) gives 0 to 4. Both 0 and 4 buy PRODUCT_ID_IAP_5, so it is chosen 2 times in 5,
     * IAP_2, IAP_3 and IAP_4 1 in 5 each, and PRODUCT_ID_IAP never.
     */
    public void saleClick(){
        Random random=new Random();
        int i= random.nextInt(5);
        switch (i){
            case 0:
                paymentIAP(Config.PRODUCT_ID_IAP_5);
                break;
            case 1:
                paymentIAP(Config.PRODUCT_ID_IAP_3);
                break;
            case 2:
                paymentIAP(Config.PRODUCT_ID_IAP_4);
                break;
            case 3:
                paymentIAP(Config.PRODUCT_ID_IAP_2);
                break;
            default:
                paymentIAP(Config.PRODUCT_ID_IAP_5);
        }
    }

}
