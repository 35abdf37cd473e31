/*
 * Opens PaymentActivity with type 0 over freshly loaded shipped settings and a bound store. It
 * checks the image background and buttons, the video variant when the splash settings ask for one,
 * and that cancel and back both start the game.
 */
package com.views.payment;

import android.content.Intent;
import android.widget.VideoView;

import com.caltaro.fivenightatfreddy.grannyisfnafpro2019.FiveNightatGranny;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {
    StoreStandIn store;

    @Before
    public void setUp() throws Exception {
        AppState.reset();
        AppState.loadSettings(RuntimeEnvironment.getApplication());
        store = StoreStandIn.bind();
    }

    private PaymentActivity open() {
        // type 0 is the value SplashActivity sends, as SplashActivityTest asserts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class).putExtra("type", 0);
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
        shadowOf(payment.getMainLooper()).idle();
        return payment;
    }

    @Test
    public void showsOffersWhoseButtonsBuyTheirProducts() {
        PaymentActivity payment = open();
        // The shipped settings turn video off, so no VideoView exists and the screen itself has
        // the background.
        assertNull(payment.videoBackground);
        assertNotNull(payment.screenMain.getBackground());
        assertNotNull(payment.btnFree.getBackground());
        assertNotNull(payment.btnSub.getBackground());

        payment.btnFree.performClick();
        payment.btnSub.performClick();
        // asked keeps the order of the clicks, and both requests are of type inapp.
        assertEquals("[inapp:" + Config.PRODUCT_ID_IAP + ", inapp:" + Config.PRODUCT_ID_IAP_2 + "]", store.asked.toString());
    }

    @Test
    public void playsTheVideoBackgroundWhenAsked() {
        // Set before open because initView reads the splash settings only once, in onCreate.
        ConfigInApp.getInstance().setconfigSplashInApp(new ConfigSplashInApp.Builder().setIsVideo(true).Build());
        VideoView video = open().videoBackground;
        ShadowVideoView shadow = shadowOf(video);
        assertEquals("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/5434",
                shadow.getVideoURIString());
        // START shows that playback began, not just that the URI was set.
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
    }

    @Test
    public void cancelAndBackGoOnToTheGame() {
        PaymentActivity payment = open();
        payment.btnCancel.performClick();
        assertEquals(FiveNightatGranny.class.getName(), shadowOf(payment).getNextStartedActivity().getComponent().getClassName());

        // A new activity is needed, since the first one finished on cancel.
        payment = open();
        payment.onBackPressed();
        assertEquals(FiveNightatGranny.class.getName(), shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
    }
}
