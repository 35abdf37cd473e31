package com.views.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;

import com.coread.adsdkandroid2019.PAdShow;
import com.coread.adsdkandroid2019.VAdShow;

import java.util.Random;

/**
 * Static helpers that decide, on a timer, whether to show a sale screen or an ad.
 */
public class CustomShowPay {

    /**
     * Kept in memory per process: the number of sale screens shown and when the last one appeared.
     * They reset only with a new process.
     */
    static int countShowInside =0;
    static long timeshowsale = 0;

    public static void initParseJsonIAP(Context mContext){
        try{
            ConfigInApp.getInstance().initData(mContext);
        }catch (Exception e){

        }
    }

    public static void showPaymentInside(Context mContext,VAdShow vadShow,PAdShow padShow){
        try{
            if(ConfigInApp.getInstance().getIspayment()){
                //change state is actic session
                changeStateActiveSession(mContext);

                // The count check runs before the increment, so with total 2 the counts 0, 1 and 2
                // pass and up to three sales can show.
                if(MySharedPreference.restoringIsActiveSession(mContext) && ConfigInApp.getInstance().getConfigInsideInApp().getisActive()&& countShowInside <=ConfigInApp.getInstance().getConfigInsideInApp().gettotal() ){
                    // timeshowsale starts at 0, so the first check passes. After that, duration
                    // minutes must pass, for example 5 gives 300000 ms.
                    long time = timeshowsale+ convertTimeMili(ConfigInApp.getInstance().getConfigInsideInApp().getduration());
                    if(time <= System.currentTimeMillis()){
                        //show inside
                        countShowInside ++ ;
                        timeshowsale = System.currentTimeMillis();
                        showSale(mContext);
                        // Only the first sale in a process counts toward the stored session count.
                        if(countShowInside ==1){
                            increaseCountSession(mContext);
                        }
                        return;
                    }else{
                        showQC(vadShow,padShow);
                        return;
                    }
                }
                else {
                    showQC(vadShow,padShow);
                    return;
                }
            }
            showQC(vadShow,padShow);
            return;
        }catch (Exception e){

        }
    }

    public static void showQC(VAdShow vadShow, PAdShow padShow) {
        // Either ad type with even odds; both views must be non-null.
        if(new Random().nextBoolean()){
            vadShow.showAd();
        }else {
            padShow.showAd();
        }
    }
    public static void changeStateActiveSession(Context mContext){
        // The session is reactivated once the stored time has passed and the stored count is still
        // below totalsession, where increaseCountSession ends it.
        if(System.currentTimeMillis() >= MySharedPreference.restoringTimeActiveSession(mContext) ){
            if(MySharedPreference.restoringCountSessionShow(mContext) < ConfigInApp.getInstance().getTotalsession()){
                MySharedPreference.saveIsActiveSession(mContext,true);
            }
        }
    }
    private static void showSale(Context mContext){
        // Any other orientation starts nothing. The cast needs an Activity context.
        if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Intent intent = new Intent(mContext, SaleActivityL.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            ((Activity) mContext).startActivityForResult(intent,Config.REQUESTCODE);

        }
        if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Intent intent = new Intent(mContext, SaleActivityP.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            ((Activity) mContext).startActivityForResult(intent,Config.REQUESTCODE);
        }
    }

    public static void increaseCountSession(Context mContext){
        MySharedPreference.savingCountSessionShow(mContext,MySharedPreference.restoringCountSessionShow(mContext)+1);
        // When the count reaches totalsession the session is marked inactive.
        if(MySharedPreference.restoringCountSessionShow(mContext)>= ConfigInApp.getInstance().getTotalsession()){
            MySharedPreference.saveIsActiveSession(mContext,false);
        }
    }


    public static long convertTimeMili(long time){
        // Minutes to milliseconds, so 3 gives 180000.
        return time*60*1000;
    }


    public static void showHandlerCountTime(final Context mContext, final VAdShow vadShow, final PAdShow padShow, final Handler handler) {
        // delayfist minutes plus 0 to 29999 ms of random jitter. delayfist 2 gives 120000 to
        // 149999 ms.
        int time = (int) convertTimeMili( ConfigInApp.getInstance().getConfigInsideInApp().getdelayfist());
        time = time + new Random().nextInt(30000);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showPaymentInsideCountTime( mContext, vadShow,padShow,handler);
            }
        }, time);
    }


    /**
     * Every ad shown here schedules the next check, so the loop runs until the handler's callbacks
     * are removed.
     */
    public  static void showQCCountTime(Context mContext, VAdShow vadShow, PAdShow padShow, Handler handler) {
        if(new Random().nextBoolean()){
            vadShow.showAd();
            showHandlerCountTime(mContext,vadShow,padShow,handler);

        }else {
            padShow.showAd();
            showHandlerCountTime(mContext,vadShow,padShow,handler);
        }
    }

    private static void showPaymentInsideCountTime(Context mContext, VAdShow vadShow,PAdShow padShow ,Handler handler) {
        try {
            if(ConfigInApp.getInstance().getIspayment()){
                //change state is actic session
                changeStateActiveSession(mContext);

                if(MySharedPreference.restoringIsActiveSession(mContext) && ConfigInApp.getInstance().getConfigInsideInApp().getisActive() && countShowInside <=ConfigInApp.getInstance().getConfigInsideInApp().gettotal() ){
                    long time = timeshowsale+ convertTimeMili(ConfigInApp.getInstance().getConfigInsideInApp().getduration());
                    if(time <= System.currentTimeMillis()){
                        //show inside
                        countShowInside ++ ;
                        timeshowsale = System.currentTimeMillis();
                        showSale(mContext);
                        if(countShowInside ==1){
                            increaseCountSession(mContext);
                        }
                        return;
                    }else{
                        showQCCountTime(mContext,vadShow,padShow,handler);
                        return;
                    }
                }
                else {
                    showQCCountTime(mContext,vadShow,padShow,handler);
                    return;
                }
            }
            showQCCountTime(mContext,vadShow,padShow,handler);
            return;
        }catch (Exception e){

        }
    }
}
