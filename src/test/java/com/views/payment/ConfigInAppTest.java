/*
 * Tests how ConfigInApp parses its settings JSON. One case loads the shipped settings through
 * CustomShowPay. The others pass hand-written strings straight to the private parseData by
 * reflection, after resetting the singleton. Together they fix the defaults for missing keys and
 * how much of the input survives when part of it is unreadable.
 */
package com.views.payment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigInAppTest {

    private static ConfigInApp parse(String json) throws Exception {
        // The reset clears mConfigInApp, so getInstance creates a fresh instance with defaults.
        // parseData then runs synchronously, so no polling is needed.
        AppState.reset();
        Method parseData = ConfigInApp.class.getDeclaredMethod("parseData", String.class);
        parseData.setAccessible(true);
        parseData.invoke(ConfigInApp.getInstance(), json);
        return ConfigInApp.getInstance();
    }

    @Test
    public void shippedSettingsOfferThePaySplashAndAPromptWithinMinutes() throws Exception {
        AppState.reset();
        // loadSettings parses on another thread and polls up to 500 times at 10 ms for the inside
        // settings.
        ConfigInApp config = AppState.loadSettings(RuntimeEnvironment.getApplication());
        assertTrue(config.getIspayment());
        assertEquals(0, config.getDelaysession());
        assertTrue(config.getTotalsession() > 0);
        assertTrue(config.getConfigSplashInApp().getisActive());
        assertFalse(config.getConfigSplashInApp().getisVideo());
        ConfigInsideInApp inside = config.getConfigInsideInApp();
        assertTrue(inside.getisActive());
        // The first delay is in minutes, strictly between 0 and 5.
        assertTrue(inside.getdelayfist() > 0 && inside.getdelayfist() < 5);
    }

    @Test
    public void missingKeysKeepTheirDefaults() throws Exception {
        // Empty sub-objects give these defaults: ispayment true, totalsession 0, splash active and
        // video both true, inside off with zero delay and total.
        ConfigInApp config = parse("{\"session\":{\"splashiap\":{},\"insideiap\":{}}}");
        assertTrue(config.getIspayment());
        assertEquals(0, config.getTotalsession());
        assertTrue(config.getConfigSplashInApp().getisActive());
        assertTrue(config.getConfigSplashInApp().getisVideo());
        assertFalse(config.getConfigInsideInApp().getisActive());
        assertEquals(0, config.getConfigInsideInApp().getdelayfist());
        assertEquals(0, config.getConfigInsideInApp().gettotal());
    }

    @Test
    public void brokenSettingsLeaveWhatCameBefore() throws Exception {
        // With no session object, the top-level values still apply but both sub-configs stay null.
        ConfigInApp config = parse("{\"ispayment\":false,\"totalsession\":4}");
        assertFalse(config.getIspayment());
        assertEquals(4, config.getTotalsession());
        assertNull(config.getConfigSplashInApp());
        assertNull(config.getConfigInsideInApp());

        // A session holding splashiap but no insideiap leaves both sub-configs null.
        config = parse("{\"session\":{\"splashiap\":{\"isactive\":false}}}");
        assertNull(config.getConfigSplashInApp());
        assertNull(config.getConfigInsideInApp());

        // Here ispayment false is applied and splashiap is applied. totalsession stays 0 although
        // given as 4, and the unreadable inside total leaves insideiap null.
        config = parse("{\"ispayment\":false,\"delaysession\":\"soon\",\"totalsession\":4,"
                + "\"session\":{\"splashiap\":{\"isactive\":false},\"insideiap\":{\"total\":\"many\"}}}");
        assertFalse(config.getIspayment());
        assertEquals(0, config.getTotalsession());
        assertFalse(config.getConfigSplashInApp().getisActive());
        assertNull(config.getConfigInsideInApp());

        // Input that is not JSON leaves the fresh defaults: ispayment true and no splash settings.
        config = parse("not json");
        assertTrue(config.getIspayment());
        assertNull(config.getConfigSplashInApp());
    }
}
