/*
 * Drives the game activity end to end on Robolectric's paused main looper. After the shipped first
 * delay the game's timer runs the prompt decision: the first time it opens the portrait or
 * landscape sale screen for a result, and afterwards it shows an ad. The tests cover the count
 * written to preferences and the result the sale screen returns. They also cover pausing and
 * resuming the timer, no prompt when a product is owned, and which results lead to an ad.
 */
package com.views.payment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.caltaro.fivenightatfreddy.grannyisfnafpro2019.FiveNightatGranny;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FiveNightatGrannyTest {
    SharedPreferences preferences;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        AppState.loadSettings(RuntimeEnvironment.getApplication());
        // Mode 0 is MODE_PRIVATE, and this is the same file MySharedPreference uses, so the raw
        // stored values can be read.
        preferences = RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPreference", 0);
    }

    /** Moves time past the shipped first delay, 1 minute plus up to 30 s. */
    private static void waitForPrompt() {
        // 91 s covers the longest case of 60 + 30 s with one second to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
    }

    private static boolean adShown() {
        String toast = ShadowToast.getTextOfLatestToast();
        // Either ad kind shows one of these two toasts.
        return "Video ad".equals(toast) || "Popup ad".equals(toast);
    }

    @Test
    public void timerOpensTheSaleScreenOnceThenAnAdEachTime() {
        FiveNightatGranny game = Robolectric.buildActivity(FiveNightatGranny.class).setup().get();
        waitForPrompt();
        ShadowActivity.IntentForResult request = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(SaleActivityP.class.getName(), request.intent.getComponent().getClassName());
        // Fully qualified because the imported Robolectric Config annotation takes the simple
        // name.
        assertEquals(com.views.payment.Config.REQUESTCODE, request.requestCode);
        // Opening the sale stores a shown count of 1.
        assertEquals(1, preferences.getInt(MySharedPreference.ITEM_COUNT_SESSION_SESSION, 0));
        assertFalse(adShown());

        SaleActivityP sale = Robolectric.buildActivity(SaleActivityP.class, request.intent).setup().get();
        sale.btnCancel.performClick();
        // Cancel ends the sale with RESULT_OK and comeback false. Feeding that back to the game
        // makes it show an ad.
        shadowOf(game).receiveResult(request.intent, shadowOf(sale).getResultCode(), shadowOf(sale).getResultIntent());
        assertTrue(adShown());
        ShadowToast.reset();
        // The next timer run shows an ad and opens no second sale.
        waitForPrompt();
        assertTrue(adShown());
        assertNull(shadowOf(game).getNextStartedActivityForResult());
    }

    @Test
    public void pauseStopsTheTimerAndResumeStartsOne() {
        ActivityController<FiveNightatGranny> controller = Robolectric.buildActivity(FiveNightatGranny.class).setup();
        // While paused, two full delays pass with no start and no toast. resume starts a fresh
        // timer that fires within one delay.
        controller.pause();
        waitForPrompt();
        waitForPrompt();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());

        controller.resume();
        waitForPrompt();
        assertEquals(SaleActivityP.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noPromptWhenAProductIsOwned() {
        StoreStandIn.bind().owned.add(com.views.payment.Config.PRODUCT_ID_IAP_5);
        // Only create runs first, and the looper is drained before start and resume, so the
        // ownership check has run before the timer exists.
        ActivityController<FiveNightatGranny> controller = Robolectric.buildActivity(FiveNightatGranny.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        controller.start().resume();
        waitForPrompt();
        waitForPrompt();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeTimerOpensTheLandscapeSaleScreen() {
        StoreStandIn store = StoreStandIn.bind();
        FiveNightatGranny game = Robolectric.buildActivity(FiveNightatGranny.class).setup().get();
        waitForPrompt();
        Intent request = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(SaleActivityL.class.getName(), request.getComponent().getClassName());

        SaleActivityL sale = Robolectric.buildActivity(SaleActivityL.class, request).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        sale.btnTryIt.performClick();
        // Try it sends one request. The test accepts any of the four ids, so the one chosen may
        // vary.
        assertTrue(store.asked.get(0).matches("inapp:iap\\.grannyfnaf\\.(14|9|6|4)\\.99"));
        sale.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(sale).getResultCode());
        // The default true would fail on a missing extra, so back must set comeback false.
        assertFalse(shadowOf(sale).getResultIntent().getBooleanExtra("comeback", true));
    }

    @Test
    public void noAdWhenTheSaleWasBoughtOrNotEndedWithOk() {
        FiveNightatGranny game = Robolectric.buildActivity(FiveNightatGranny.class).setup().get();
        waitForPrompt();
        Intent request = shadowOf(game).getNextStartedActivityForResult().intent;
        // Neither a result with comeback true nor RESULT_CANCELED leads to an ad.
        shadowOf(game).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("comeback", true));
        shadowOf(game).receiveResult(request, Activity.RESULT_CANCELED, new Intent());
        assertNull(ShadowToast.getLatestToast());
    }
}
