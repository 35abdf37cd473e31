/*
 * Builds the whole screen in code during onCreate. The root FrameLayout's background is a
 * full-size looping VideoView or a still image, chosen by the splash settings. On top sit two
 * full-width offer buttons stacked at the bottom and a small cancel image in the top-right corner.
 * PaymentActivityTest shows the offer buttons requesting the in-app products PRODUCT_ID_IAP and
 * PRODUCT_ID_IAP_2. Cancel and back both go through nextToMain.
 */
package com.views.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

/**
 * The pay splash that SplashActivity opens: a background video or image, a button for each
 * offer, and a cancel image; cancel and back go on to the game.
 */
public class PaymentActivity extends BaseActivity {
    /**
     * These fields are package-private, and PaymentActivityTest reads them directly.
     * videoBackground stays null whenever the image background is used.
     */
    FrameLayout screenMain;
    VideoView videoBackground;
    ImageView btnFree;
    ImageView btnSub;
    ImageView btnCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(this);
    }

    /**
     * Adds an image from the assets to the screen, placed by gravity with margins in dp.
     */
    private ImageView addImage(int width, int height, int gravity, int[] margins, String path,
                               View.OnClickListener listener) {
        // The margins array is in the order setMargins takes: left, top, right, bottom. Width and
        // height are used as given, so callers pass MATCH_PARENT or an already converted size.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, gravity);
        params.setMargins(size(margins[0]), size(margins[1]), size(margins[2]), size(margins[3]));
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(params);
        imageView.setBackground(getBackground(path));
        imageView.setOnClickListener(listener);
        // Requires screenMain to exist already. Children added later are drawn above earlier ones.
        screenMain.addView(imageView);
        return imageView;
    }

    private void initView(Context context) {
        screenMain = new FrameLayout(context);
        ConfigSplashInApp configSplashInApp = ConfigInApp.getInstance().getConfigSplashInApp();
        // A null splash setting falls back to the image. ConfigInAppTest shows the splash setting
        // staying null after some unreadable settings.
        if (configSplashInApp != null && configSplashInApp.getisVideo()) {
            videoBackground = new VideoView(context);
            // The video is added before any button, so the buttons draw over it.
            screenMain.addView(videoBackground, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Passing true makes the video loop once prepared, as BaseActivityTest checks.
            // PaymentActivityTest expects resource 5434 and the playing state here.
            initBackgroundVideo(videoBackground, Config.ID_VIDEO_SPLASHPAY, true);
        } else {
            screenMain.setBackground(getBackground("cHVyY2hhc2U=/bgpay.png"));
        }

        int width = FrameLayout.LayoutParams.MATCH_PARENT;
        // Both buttons are 40 high and inset 25 on each side. With bottom margins 88 and 38,
        // btnSub spans 38 to 78 above the bottom edge and btnFree spans 88 to 128, leaving a gap
        // of 10.
        btnFree = addImage(width, size(40), Gravity.BOTTOM, new int[] {25, 0, 25, 88},
                "cHVyY2hhc2U=/btnFree.png", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iAPFreeClick();
            }
        });
        btnSub = addImage(width, size(40), Gravity.BOTTOM, new int[] {25, 0, 25, 38},
                "cHVyY2hhc2U=/btnSub.png", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iAPSubClick();
            }
        });
        // A 25 by 25 square pinned by the combined RIGHT and TOP gravity, 3 in from the top and
        // the right.
        btnCancel = addImage(size(25), size(25), Gravity.RIGHT | Gravity.TOP, new int[] {0, 3, 3, 0},
                "cHVyY2hhc2U=/btnCancel.png", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextToMain();
            }
        });
        // The screen is shown only after every child has been added.
        setContentView(screenMain);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not just close the screen; it takes the same path as
        // cancel.
        nextToMain();
    }

    private void nextToMain() {
        // finish() removes this screen from the back stack, so back from the game does not return
        // here. The intent can still be started after finish() is called.
        finish();
        // getClass resolves the configured game class by name. BaseActivityTest shows it returns
        // null for an unknown name.
        Intent mIntent = new Intent(PaymentActivity.this, getClass(Config.MAIN_GAME_CLASS));
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(mIntent);
    }
}
