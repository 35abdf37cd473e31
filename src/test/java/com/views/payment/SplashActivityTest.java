/*
 * Tests SplashActivity's launch work and where a tap on its image leads. launch resets the
 * singleton and statics, builds the activity, which starts parsing the settings, then waits for
 * the inside settings. Preferences persist between launches within one test, so each case writes
 * the session count it needs before calling launch. Tap targets come from the view tree, not from
 * fields.
 */
package com.views.payment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.caltaro.fivenightatfreddy.grannyisfnafpro2019.FiveNightatGranny;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    SharedPreferences preferences;

    @Before
    public void setUp() {
        // The same private file that MySharedPreference writes.
        preferences = RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPreference", 0);
    }

    private SplashActivity launch() throws Exception {
        AppState.reset();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits up to 500 polls of 10 ms for the settings parsed on another thread.
        AppState.awaitSettings();
        return splash;
    }

    private Intent tap(SplashActivity splash) {
        ViewGroup screen = splash.findViewById(android.R.id.content);
        ((ViewGroup) screen.getChildAt(0)).getChildAt(0).performClick();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void launchAsksPermissionsShowsSplashAndWritesOnlyAbsentDefaults() throws Exception {
        // A count written before launch must survive, since defaults are written only for absent
        // keys.
        preferences.edit().putInt(MySharedPreference.ITEM_COUNT_SESSION_SESSION, 2).commit();
        long before = System.currentTimeMillis();
        SplashActivity splash = launch();

        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals("android.permission.ACCESS_COARSE_LOCATION", request.requestedPermissions[0]);
        // Coarse location is requested with request code 123.
        assertEquals(123, request.requestCode);
        ImageView image = (ImageView) ((ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertNotNull(image.getBackground());
        assertTrue(image.isClickable());
        assertNotNull(ConfigInApp.getInstance().getConfigSplashInApp());

        assertFalse(preferences.getBoolean(MySharedPreference.ITEM_IS_ACTIVE_SESSION, true));
        assertEquals(2, preferences.getInt(MySharedPreference.ITEM_COUNT_SESSION_SESSION, -1));
        // The saved time is the clock at launch, so it is at least before.
        assertTrue(preferences.getLong(MySharedPreference.ITEM_TIME_ACTIVE_SESSION, 0) >= before);
    }

    @Test
    public void tapOnFreshInstallOpensPaySplash() throws Exception {
        SplashActivity splash = launch();
        Intent next = tap(splash);

        assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("type", -1));
        // Opening the pay splash also marks the session active.
        assertTrue(preferences.getBoolean(MySharedPreference.ITEM_IS_ACTIVE_SESSION, false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tapGoesToGameWhenAProductIsOwned() throws Exception {
        StoreStandIn.bind().owned.add(Config.PRODUCT_ID_IAP_4);
        SplashActivity splash = launch();
        // Draining lets the ownership check finish before the tap.
        shadowOf(splash.getMainLooper()).idle();
        assertEquals(FiveNightatGranny.class.getName(), tap(splash).getComponent().getClassName());
    }

    @Test
    public void tapGoesToGameOnEveryOtherPath() throws Exception {
        // payment off
        SplashActivity splash = launch();
        // Set after launch but before the tap, because the choice is made when the image is
        // tapped.
        ConfigInApp.getInstance().setIspayment(false);
        assertEquals(FiveNightatGranny.class.getName(), tap(splash).getComponent().getClassName());

        // the sessions used up
        preferences.edit().putInt(MySharedPreference.ITEM_COUNT_SESSION_SESSION, 3).commit();
        splash = launch();
        assertEquals(FiveNightatGranny.class.getName(), tap(splash).getComponent().getClassName());

        // the splash offer off
        preferences.edit().putInt(MySharedPreference.ITEM_COUNT_SESSION_SESSION, 0).commit();
        splash = launch();
        // A Builder with only isActive false turns the splash offer off.
        ConfigInApp.getInstance().setconfigSplashInApp(new ConfigSplashInApp.Builder().setIsActive(false).Build());
        assertEquals(FiveNightatGranny.class.getName(), tap(splash).getComponent().getClassName());
    }
}
