// Stand-in for the anjlab billing library's purchase record (com.anjlab.android.iab.v3:library):
// the stand-in BillingProcessor sells nothing, so no instance is ever made.
package com.anjlab.android.iab.v3;

/**
 * Details of one purchase, as handed to onProductPurchased.
 */
public class TransactionDetails {
}
