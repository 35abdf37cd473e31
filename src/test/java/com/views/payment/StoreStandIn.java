/*
 * Answers the billing library's service calls in-process. bind() registers an instance for the
 * store's bind intent. getBuyIntent records each request, and when the test has set response to 7
 * it also adds the product to owned. getPurchases then reports owned back as in-app purchases.
 * Tests set response and read asked and owned between calls; the remaining service methods return
 * a fixed 0 or null.
 */
package com.views.payment;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * A test's own stand-in for the store's billing service, bound in its place: it records each
 * product asked for, answers with the response code that the test sets (7, already owned, makes
 * the product owned) and lists the owned products.
 */
class StoreStandIn extends IInAppBillingService.Stub {
    /**
     * One "type:sku" entry per getBuyIntent call, in call order with duplicates kept, for example
     * "inapp:gold".
     */
    final List<String> asked = new ArrayList<>();
    /**
     * A product bought twice with response 7 is added twice, so getPurchases lists it twice.
     */
    final ArrayList<String> owned = new ArrayList<>();
    /**
     * Sent back unchanged as RESPONSE_CODE by every getBuyIntent call; 0 until a test changes it.
     */
    int response = 0;

    static StoreStandIn bind() {
        StoreStandIn store = new StoreStandIn();
        // Robolectric hands this store to the library only if the intent it binds with matches
        // this action and package.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName("com.android.vending", "BillingService"), store);
        // The library loads owned products in an AsyncTask: run it on the main looper's turn.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return store;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return 0;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
        asked.add(type + ":" + sku);
        if (response == 7) {
            owned.add(sku);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", response);
        Context context = RuntimeEnvironment.getApplication();
        // The bundle carries a buy intent whatever the response code; FLAG_IMMUTABLE is set
        // because newer Android versions reject a PendingIntent with no mutability flag.
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        // Only "inapp" lists owned, so a "subs" query always comes back with empty lists.
        for (String sku : type.equals("inapp") ? owned : new ArrayList<String>()) {
            // For sku "gold" this adds
            // {"productId":"gold","purchaseToken":"token","purchaseTime":1}.
            data.add("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"token\",\"purchaseTime\":1}");
            // Keeps the signature list the same length as the data list, with one empty signature
            // for each purchase.
            signatures.add("");
        }
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
        // Product details are not answered here; the reply is always null.
        return null;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String token) {
        return 0;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return 0;
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String sku, String type, String payload) {
        return null;
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String payload, Bundle extra) {
        return null;
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String token, Bundle extra) {
        return null;
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extra) {
        return 0;
    }
}
