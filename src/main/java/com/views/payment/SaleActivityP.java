/*
 * Shows a full-screen sale offer that is built in code from asset images. onCreate picks one
 * random index, then loads the background and button image at that index. initView turns them into
 * a view tree: a background frame, a bottom "try it" button that calls saleClick, and a close icon
 * in the top-right corner. The close icon and the back key both go through close(). close()
 * returns RESULT_OK with the inherited isPurchased flag under "comeback".
 */
package com.views.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Random;

public class SaleActivityP extends BaseActivity {
    ImageView btnCancel;
    LinearLayout btnTryIt;
    RelativeLayout mRelativeLayout;
    FrameLayout screenMain;

    /**
     * Set once in onCreate and used for both arrays, so the background and the button always come
     * from the same pair.
     */
    int index ;

    /**
     * arrayBG and arrayBtn are parallel: entry i of one goes with entry i of the other, so both
     * must keep the same length, which must match the bound in randomIndex.
     */
    String[] arrayBG = { "cHVyY2hhc2U=/sale/bgsale.png", "cHVyY2hhc2U=/sale/bg_sale_2.png",
            "cHVyY2hhc2U=/sale/bg_sale_3.png" };
    String[] arrayBtn ={"cHVyY2hhc2U=/sale/button_7_day.png", "cHVyY2hhc2U=/sale/btn_TryIt_2.png",
                    "cHVyY2hhc2U=/sale/btn_TryIt_3.png"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // randomIndex gives 0, 1 or 2; for example, 1 loads bg_sale_2.png together with
        // btn_TryIt_2.png.
        index = randomIndex();
        initView(this,getBackground(arrayBG[index]),getButton(arrayBtn[index]));
    }

    /**
     * Opens the asset path and decodes it into a Drawable; if the open or the decode throws, null
     * is returned and the button is drawn with no background.
     */
    private Drawable getButton(String pathBtn) {
        Drawable bgBtn = null;
        try {
            bgBtn = Drawable.createFromStream(getAssets().open(pathBtn), null);
        } catch (Exception e) {

        }
        return bgBtn;
    }

    private  int randomIndex() {
        // The upper bound is exclusive, so the result is 0 to 2, one value for each pair in the
        // arrays.
        return new Random().nextInt(3);
    }

    /**
     * Builds root FrameLayout (background) → full-size RelativeLayout → bottom button, then adds
     * the close icon straight to the root. If any step throws, the remaining steps, including
     * setContentView, are skipped.
     */
    private void initView(Context context, Drawable bg , Drawable btn) {
        try {
            screenMain = new FrameLayout(context);
            FrameLayout.LayoutParams paramsRoot = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            screenMain.setBackground(bg);
            screenMain.setLayoutParams(paramsRoot);

            mRelativeLayout = new RelativeLayout(context);
            FrameLayout.LayoutParams paramsmRelativeLayout = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            mRelativeLayout.setLayoutParams(paramsmRelativeLayout);
            screenMain.addView(mRelativeLayout);

            btnTryIt = new LinearLayout(context);

            RelativeLayout.LayoutParams paramsbtnTryIt = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, size(40));
            // The button fills the width less 25 on each side and sits 38 above the bottom edge
            // because of ALIGN_PARENT_BOTTOM.
            paramsbtnTryIt.setMargins(size(25), 0, size(25), size(38));
            paramsbtnTryIt.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            btnTryIt.setLayoutParams(paramsbtnTryIt);
            btnTryIt.setBackground(btn);
            btnTryIt.setOrientation(LinearLayout.VERTICAL);
            btnTryIt.setFocusable(true);
            btnTryIt.setClickable(true);
            btnTryIt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Pay7day();
                }
            });
            mRelativeLayout.addView(btnTryIt);

            btnCancel = new ImageView(context);
            // The gravity applies because the icon's parent is the FrameLayout root, which places
            // children by gravity, not the RelativeLayout.
            FrameLayout.LayoutParams parambtnCancel = new FrameLayout.LayoutParams(size(25), size(25),
                    Gravity.RIGHT | Gravity.TOP);
            parambtnCancel.setMargins(0, size(3), size(3), 0);
            btnCancel.setLayoutParams(parambtnCancel);
            btnCancel.setPadding(size(4), size(4), size(4), size(4));
            // getAssets().open can throw IOException, which is one reason the whole build sits
            // inside the try.
            btnCancel.setBackground(Drawable.createFromStream(getAssets().open("cHVyY2hhc2U=/btnCancel.png"), null));
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    closeClick();
                }
            });
            // Added after mRelativeLayout, so the icon is drawn above the sale layer and gets
            // touches in its corner first.
            screenMain.addView(btnCancel);
            setContentView(screenMain);

        } catch (Exception e) {
        }

    }//initView

    private void Pay7day(){
     saleClick();
    }

    private void closeClick(){
        close();
    }

    /**
     * Back goes through close() instead of the default path, so the caller gets the same RESULT_OK
     * and "comeback" extra as with the close icon.
     */
    @Override
    public void onBackPressed() {
        close();
    }


    /**
     * setResult is called before finish() so the result is in place when the activity finishes.
     */
    private void close() {
        Intent mIntent = new Intent();
        mIntent.putExtra("comeback", isPurchased);
        setResult(Activity.RESULT_OK, mIntent);
        finish();

    }
}
