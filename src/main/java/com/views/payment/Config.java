package com.views.payment;

/**
 * Store product ids and shared constants. REQUESTCODE links the sale screen result back to
 * FiveNightatGranny.onActivityResult.
 */
public class Config {
    public static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
    public static final String MERCHANT_ID = null;

    public static final String PRODUCT_ID_IAP = "iap.grannyfnaf.19.99";
    public static final String PRODUCT_ID_IAP_2 = "iap.grannyfnaf.14.99";
    public static final String PRODUCT_ID_IAP_3 = "iap.grannyfnaf.9.99";
    public static final String PRODUCT_ID_IAP_4 = "iap.grannyfnaf.6.99";
    public static final String PRODUCT_ID_IAP_5 = "iap.grannyfnaf.4.99";

    /**
     * Must match the game activity's full package and class name for Class.forName lookups.
     */
    public static final String MAIN_GAME_CLASS = "com.caltaro.fivenightatfreddy.grannyisfnafpro2019.FiveNightatGranny";

    public static final int ID_VIDEO_SPLASHPAY = 5434;


    public  static final int REQUESTCODE =101;
}
