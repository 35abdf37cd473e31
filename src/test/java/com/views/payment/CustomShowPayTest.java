/*
 * Tests the choice CustomShowPay.showPaymentInside makes each time the prompt fires: open the sale
 * screen for a result, or show an ad. It also tests the session counter helpers. Every test starts
 * from reset statics and freshly loaded shipped settings on a plain Activity. promptOpensSale
 * tells the two outcomes apart by a started activity for result versus a toast.
 */
package com.views.payment;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.coread.adsdkandroid2019.PAdShow;
import com.coread.adsdkandroid2019.VAdShow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomShowPayTest {
    Activity activity;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppState.loadSettings(activity);
    }

    /** Runs the decision once and tells whether it opened the sale screen, else checks an ad showed. */
    private boolean promptOpensSale() {
        // Clears earlier toasts so only this call's outcome is seen.
        ShadowToast.reset();
        CustomShowPay.showPaymentInside(activity, new VAdShow(activity), new PAdShow(activity));
        // getNextStartedActivityForResult removes the start it returns, so each call sees only its
        // own start.
        if (shadowOf(activity).getNextStartedActivityForResult() != null) {
            assertNull(ShadowToast.getLatestToast());
            return true;
        }
        assertNotNull(ShadowToast.getLatestToast());
        return false;
    }

    @Test
    public void promptNowOpensTheSaleThenAnAdAndSchedulesNothing() {
        assertTrue(promptOpensSale());
        // A second prompt right away shows an ad, because the sale was just shown.
        assertFalse(promptOpensSale());
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        // A next task time of 0 means nothing is queued, so the decision schedules no delayed
        // work.
        assertEquals(0, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
    }

    @Test
    public void adInsteadOfSaleWhenAnyRuleSaysNo() {
        ConfigInApp config = ConfigInApp.getInstance();
        config.setIspayment(false);
        assertFalse(promptOpensSale());
        config.setIspayment(true);

        // An active-session time 60 s in the future blocks the sale.
        MySharedPreference.savingTimeActiveSession(activity, System.currentTimeMillis() + 60000);
        assertFalse(promptOpensSale());
        MySharedPreference.savingTimeActiveSession(activity, 0);

        config.setconfigInsideInApp(new ConfigInsideInApp.Builder().setIsActive(false).setTotal(2).Build());
        assertFalse(promptOpensSale());
        config.setconfigInsideInApp(new ConfigInsideInApp.Builder().setIsActive(true).setTotal(2).setDuration(3).Build());

        // A count of 3 over a total of 2 refuses the sale, while 2 still allows it.
        CustomShowPay.countShowInside = 3;
        assertFalse(promptOpensSale());
        CustomShowPay.countShowInside = 2;

        // The sale was last shown 60 s less than the 3-minute duration ago, so an ad shows. At
        // exactly 3 minutes the sale opens again.
        CustomShowPay.timeshowsale = System.currentTimeMillis() - CustomShowPay.convertTimeMili(3) + 60000;
        assertFalse(promptOpensSale());
        CustomShowPay.timeshowsale = System.currentTimeMillis() - CustomShowPay.convertTimeMili(3);
        assertTrue(promptOpensSale());
    }

    @Test
    public void sessionsStartUntilTotalsessionAreCounted() {
        Context context = activity;
        int total = ConfigInApp.getInstance().getTotalsession();
        MySharedPreference.saveIsActiveSession(context, false);
        // Starting at total - 2, one increment reaches total - 1 and the session can become
        // active. The next increment reaches total, after which the flag reads false and stays
        // false.
        MySharedPreference.savingCountSessionShow(context, total - 2);
        CustomShowPay.increaseCountSession(context);
        CustomShowPay.changeStateActiveSession(context);
        assertTrue(MySharedPreference.restoringIsActiveSession(context));

        CustomShowPay.increaseCountSession(context);
        assertEquals(total, MySharedPreference.restoringCountSessionShow(context));
        assertFalse(MySharedPreference.restoringIsActiveSession(context));
        CustomShowPay.changeStateActiveSession(context);
        assertFalse(MySharedPreference.restoringIsActiveSession(context));
    }
}
