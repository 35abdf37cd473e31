/*
 * Checks the portrait sale screen SaleActivityP on its own. It shows a background and two buttons,
 * and each exit tested here ends with RESULT_OK plus a comeback extra: false after cancel, and
 * true after Try it then back with store response 7.
 */
package com.views.payment;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaleActivityPTest {
    private static SaleActivityP open() {
        SaleActivityP sale = Robolectric.buildActivity(SaleActivityP.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return sale;
    }

    private static boolean comeback(SaleActivityP sale) {
        assertEquals(Activity.RESULT_OK, shadowOf(sale).getResultCode());
        assertTrue(sale.isFinishing());
        // The default false means a missing extra also reads as false.
        return shadowOf(sale).getResultIntent().getBooleanExtra("comeback", false);
    }

    @Test
    public void showsAPairAndEndsWithWhetherItWasBought() {
        StoreStandIn store = StoreStandIn.bind();
        SaleActivityP sale = open();
        assertNotNull(sale.screenMain.getBackground());
        assertNotNull(sale.btnTryIt.getBackground());
        assertNotNull(sale.btnCancel.getBackground());
        sale.btnCancel.performClick();
        assertFalse(comeback(sale));

        // The response is set before open so the new screen's request sees it.
        store.response = 7;
        sale = open();
        sale.btnTryIt.performClick();
        // Exactly one request per tap.
        assertEquals(1, store.asked.size());
        sale.onBackPressed();
        assertTrue(comeback(sale));
    }
}
