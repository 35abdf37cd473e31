package com.views.payment;

/**
 * The sale screen in landscape; the manifest holds it in that orientation.
 */
public class SaleActivityL extends SaleActivityP {
}
