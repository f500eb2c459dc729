/*
 * Shows three subscription offers and lets the user buy one through Google Play Billing. onCreate
 * builds the billing client with a purchase listener and then connects. Once setup succeeds,
 * showProducts fetches details for the three product ids, fills each price label and binds each
 * row's click to launchPurchaseFlow. Purchases reported by the listener, and unacknowledged ones
 * found in onResume, go through verifySubPurchase. It acknowledges them and, on success, stores a
 * true "status" flag in SubscribePerrfrences.
 */
package com.lorsatix.chatandtranslate.screen

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.lorsatix.chatandtranslate.R
import com.lorsatix.chatandtranslate.peref.SubscribePerrfrences

class Payment : AppCompatActivity() {


    var first: RelativeLayout? = null
    var second: RelativeLayout? = null
    var third: RelativeLayout? = null

    var price1: TextView? = null
    var price2: TextView? = null
    var price3: TextView? = null

    private var billingClient : BillingClient? = null

    var close: ImageView? = null

    var subscribePerrfrences: SubscribePerrfrences? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.payment)
        // Set up before billing starts, so it is ready before any acknowledgement callback reaches
        // writebool.
        SubscribePerrfrences.init(this)

        initViews();
        close = findViewById(R.id.close)
        close!!.setOnClickListener {
            finish()
        }

        // Each purchase in a list delivered with an OK result goes to verifySubPurchase. Other
        // response codes, such as a cancelled flow, and a null list are ignored.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases()
            .setListener { billingResult, purchases ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (purchase in purchases) {
                        verifySubPurchase(purchase)
                    }
                }
            }.build()

        // Called only after billingClient is assigned, because establishConnection and all later
        // calls dereference it with !!.
        establishConnection()
    }

    fun initViews() {
        first = findViewById(R.id.first)
        price1 = findViewById(R.id.price1)

        price2 = findViewById(R.id.price2)
        price3 = findViewById(R.id.price3)

        second = findViewById(R.id.second)
        third = findViewById(R.id.third)

    }

    /**
     * Connects asynchronously. showProducts runs only when setup reports OK. A disconnect starts a
     * new attempt through this same method, so products are queried again after each successful
     * reconnect.
     */
    fun establishConnection() {
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    showProducts()
                }
            }

            override fun onBillingServiceDisconnected() {
                establishConnection()
            }
        })
    }

    /**
     * Requests subscription details for the three fixed product ids. Each id that comes back
     * updates its own price label and row. An id missing from the reply leaves its row without a
     * click listener, so tapping that row does nothing.
     */
    fun showProducts() {
        val skuList = ArrayList<String>()
        skuList.add("chat1")
        skuList.add("chat2")
        skuList.add("chat3")

        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)

        billingClient!!.querySkuDetailsAsync(params.build()
        ) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                for (skuDetails in skuDetailsList) {
                    if (skuDetails.sku == "chat1") {
                        Log.e("price 1", "" + skuDetails.price)
                        // The query callback may arrive off the main thread, so label and listener
                        // changes are posted with runOnUiThread.
                        runOnUiThread {
                            // Uses the store's formatted price plus a period suffix. For example,
                            // a price of "$2.99" is shown as "$2.99 Per Month".
                            price1!!.text = skuDetails.price + " Per Month"

                            first!!.setOnClickListener {
                                // isReady is checked at tap time because the connection may have
                                // dropped after the details loaded. If it is not ready, the user
                                // only sees a toast and no flow starts.
                                if (billingClient!!.isReady) {
                                    launchPurchaseFlow(skuDetails)
                                } else Toast.makeText(
                                    this@Payment, "Try Again", Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                    } else if (skuDetails.sku == "chat2") {
                        Log.e("price 2", "" + skuDetails.price)
                        runOnUiThread {
                            price2!!.text = skuDetails.price + " for 3 Month"
                            second!!.setOnClickListener {
                                if (billingClient!!.isReady) {
                                    launchPurchaseFlow(skuDetails)
                                } else Toast.makeText(
                                    this@Payment, "Try Again", Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                    } else if (skuDetails.sku == "chat3") {
                        Log.e("price 3", "" + skuDetails.price)
                        runOnUiThread {
                            price3!!.text = skuDetails.price + " for 6 Month"
                            third!!.setOnClickListener {
                                if (billingClient!!.isReady) {
                                    launchPurchaseFlow(skuDetails)
                                } else Toast.makeText(
                                    this@Payment, "Try Again", Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Opens the store's purchase screen for the product; skuDetails must be non-null. The result
     * arrives later in the purchase listener set in onCreate, not as a return value here.
     */
    fun launchPurchaseFlow(skuDetails: SkuDetails?) {
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails!!).build()
        billingClient!!.launchBillingFlow(this, billingFlowParams)
    }

    /**
     * Acknowledges the purchase by its token. The toast and the stored flag happen only when the
     * acknowledgement returns OK. The two log lines run right away, before that answer arrives.
     */
    fun verifySubPurchase(purchases: Purchase) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchases.purchaseToken)
            .build()
        billingClient!!.acknowledgePurchase(
            acknowledgePurchaseParams
        ) { billingResult: BillingResult ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Toast.makeText(this@Payment, "You are a premium user now", Toast.LENGTH_SHORT)
                    .show()
                // Only true is ever written here; nothing in this screen sets it back to false.
                SubscribePerrfrences.writebool("status", true)
            }
        }
        Log.d("TAG", "Purchase Time: " + purchases.purchaseTime)
        Log.d("TAG", "Purchase OrderID: " + purchases.orderId)
    }

    /**
     * Runs on every return to the screen, using the client built in onCreate. Subscriptions that
     * are bought but still unacknowledged get acknowledged here.
     */
    override fun onResume() {
        super.onResume()
        billingClient!!.queryPurchasesAsync(
            BillingClient.SkuType.SUBS
        ) { billingResult, list ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                for (purchase in list) {
                    // Items in pending or other states are skipped, and already acknowledged
                    // purchases are not sent again.
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        if (!purchase.isAcknowledged) {
                            verifySubPurchase(purchase)
                        }
                    }
                }
            }
        }
    }
}
