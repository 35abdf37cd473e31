/*
 * Launches the splash activity under Robolectric, then prints its class, the permissions it last
 * asked for and its content view tree, one view per line.
 */
package com.views.payment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does, under Robolectric, and prints what the splash screen
 * holds: run with mvn -q test -Dtest=StartApp (surefire's default includes leave it out).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // setup() takes the activity through create, start and resume and makes its window
        // visible, so views and permission requests made in those callbacks exist before anything
        // is printed.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Started " + activity.getClass().getName());
        // The result of getLastRequestedPermission is read with no check, so the activity must
        // have asked for permissions during setup.
        System.out.println("Last permission request: "
                + Arrays.toString(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
    }

    /**
     * Walks the tree depth first, indenting each level two more spaces; a drawable without an
     * intrinsic size reports -1, so a ColorDrawable background prints as "ColorDrawable -1x-1".
     */
    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName()
                + (view instanceof TextView ? " text=\"" + ((TextView) view).getText() + "\"" : "")
                + " background=" + (view.getBackground() == null ? "none" : view.getBackground().getClass().getSimpleName()
                        + " " + view.getBackground().getIntrinsicWidth() + "x" + view.getBackground().getIntrinsicHeight())
                + " clickable=" + view.isClickable());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
