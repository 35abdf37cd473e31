/*
 * Robolectric tests for BaseActivity: store ownership checks and purchase requests, the network
 * check, background video setup and class lookup by name. open() builds a fully set-up activity
 * and then drains the main looper, so work posted during creation has run before any assertion.
 * Where a store is needed, StoreStandIn.bind() comes before open, so the store is in place when
 * the activity is created.
 */
package com.views.payment;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private static BaseActivity open() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void withoutAStoreNothingIsPaid() {
        // With no bound store, a purchase request raises nothing, and the product reads as neither
        // bought nor subscribed.
        BaseActivity unpaid = open();
        unpaid.paymentIAP(Config.PRODUCT_ID_IAP);
        assertFalse(unpaid.checkPayIAP(Config.PRODUCT_ID_IAP));
        assertFalse(unpaid.checkPaySUB(Config.PRODUCT_ID_IAP));
    }

    @Test
    public void buyingGoesThroughTheBillingLibrary() {
        StoreStandIn store = StoreStandIn.bind();
        // Only ids in owned count as bought, and the checks are per id: _3 is true while _2 stays
        // false.
        store.owned.add(Config.PRODUCT_ID_IAP_3);
        BaseActivity activity = open();
        assertTrue(activity.checkPayIAP(Config.PRODUCT_ID_IAP_3));
        assertFalse(activity.checkPayIAP(Config.PRODUCT_ID_IAP_2));
        activity.paymentSUB(Config.PRODUCT_ID_IAP_2);
        // asked records each request as type:id, here "subs" for paymentSUB. A request that
        // succeeds shows no toast.
        assertEquals("[subs:" + Config.PRODUCT_ID_IAP_2 + "]", store.asked.toString());
        assertNull(ShadowToast.getLatestToast());

        // With response 6 the next purchase yields the "Buy Error" toast. The toast appears only
        // after the looper is drained, so the outcome is posted to the main thread.
        store.response = 6;
        activity.paymentIAP(Config.PRODUCT_ID_IAP_2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Buy Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkIsConnectedWhileAnActiveNetworkExists() {
        BaseActivity activity = open();
        assertTrue(activity.isNetworkConnected());
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The Robolectric default has an active network. Clearing it makes the check false.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(activity.isNetworkConnected());
    }

    @Test
    public void backgroundVideoPlaysTheResourceAndLoopsWhenAsked() {
        BaseActivity activity = open();
        VideoView looping = new VideoView(activity);
        VideoView once = new VideoView(activity);
        activity.initBackgroundVideo(looping, 7, true);
        activity.initBackgroundVideo(once, 8, false);

        assertEquals("android.resource://" + activity.getPackageName() + "/7", shadowOf(looping).getVideoURIString());
        MediaPlayer player = new MediaPlayer();
        shadowOf(looping).getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());
        assertNull(shadowOf(once).getOnPreparedListener());
    }

    @Test
    public void getClassOfAMissingNameIsNull() {
        assertNull(open().getClass("com.views.payment.Missing"));
    }
}
