/*
 * Runs the launch screen. It colors the system bars, starts a billing connection that records any
 * active subscription in SubscribePerrfrences under "status", and animates the icon. After a 5000
 * ms delay it opens ScreenMain if READ_EXTERNAL_STORAGE is granted; otherwise it asks for that
 * permission, and onRequestPermissionsResult continues the same way after another 5000 ms if the
 * user grants it. The billing query runs asynchronously and is not tied to that timer, so its
 * "status" write happens whenever the query returns.
 */
package com.lorsatix.chatandtranslate.screen

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.NonNull
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.lorsatix.chatandtranslate.R
import com.lorsatix.chatandtranslate.peref.SubscribePerrfrences

class ScreenSplash : AppCompatActivity() {
    var topAnim: Animation? = null
    var bottomAnim: Animation? = null
    var image: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.screensplash)

        // Window Color Background
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = this@ScreenSplash.resources.getColor(R.color.colorPrimary)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.setStatusBarColor(this.resources.getColor(R.color.colorPrimary))
        }

        //Subscription Preferences
        SubscribePerrfrences.init(this)

        // Returns at once; the connection and the purchase query finish later on billing
        // callbacks.
        checkSubscription()

        topAnim = AnimationUtils.loadAnimation(this@ScreenSplash, R.anim.top_down)
        bottomAnim = AnimationUtils.loadAnimation(this@ScreenSplash, R.anim.bottom_up)
        image = findViewById(R.id.icon1)
        image?.setAnimation(topAnim)
        // Handler() with no argument binds to the current thread's looper, which is the main
        // thread in onCreate, so the lambda runs on the UI thread after 5000 ms.
        Handler().postDelayed({
            // If granted, start ScreenMain and finish so that back does not return to the splash;
            // otherwise request the permission, and the answer arrives in
            // onRequestPermissionsResult.
            if (PermissionCheck()) {
                startActivity(Intent(applicationContext, ScreenMain::class.java))
                finish()
            } else {
                MultiplePermission()
            }
        }, 5000)
    }

    var billingClient: BillingClient? = null
    /**
     * Returns true only when READ_EXTERNAL_STORAGE is currently granted; any other result, such as
     * PERMISSION_DENIED, gives false.
     */
    fun PermissionCheck(): Boolean {
        val result = ContextCompat.checkSelfPermission(
            applicationContext,
            Manifest.permission.READ_EXTERNAL_STORAGE)
        return if (result == PackageManager.PERMISSION_GRANTED) {
            //We have the permission
            true
        } else false
    }

    /**
     * Requests only the one permission, with PERMISSION_CONSTANT as the request code that
     * onRequestPermissionsResult matches to recognise this request.
     */
    private fun MultiplePermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
            PERMISSION_CONSTANT)
    }

    override fun onRequestPermissionsResult(requestCode: Int,
    permissions: Array<String?>,
    grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSION_CONSTANT) {
            // An empty grantResults array, which happens when the request is interrupted, falls
            // through and does nothing; only the first entry is checked, matching the single
            // permission requested.
            if (grantResults.size > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //We have the permission
                    Handler().postDelayed({
                        startActivity(Intent(applicationContext, ScreenMain::class.java))
                        finish()
                    }, 5000)
                } else {
                    // On denial only a toast appears and this class starts no further navigation,
                    // so the splash stays on screen.
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    // billing setup
    private fun checkSubscription() {
        // Purchase updates are ignored; this screen only reads purchases that already exist.
        val purchasesUpdatedListener =
            PurchasesUpdatedListener { billingResult, purchases -> }

        // Establish connection to billing client
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases()
            .setListener(purchasesUpdatedListener) // listener
            .build()
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(@NonNull billingResult: BillingResult) {
                // On any other setup response nothing is queried, and the stored "status" keeps
                // its previous value; this method only ever writes true.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // The billing client is ready.
                    // Check for active subscriptions
                    billingClient!!.queryPurchasesAsync(BillingClient.SkuType.SUBS) { responseCode, list ->
                        if (responseCode.responseCode == 0 && list != null) {
                            // Every PURCHASED entry sets status to true. The named skus also log
                            // the order id and stop the loop, while other skus set it and keep
                            // scanning, and only skus[0] is compared. Example: with a pending
                            // chat1 followed by a purchased other sku, the first is skipped and
                            // the second writes true.
                            for (j in list.indices) {
                                // Only completed purchases count as an active subscription
                                if (list[j].purchaseState != Purchase.PurchaseState.PURCHASED) {
                                    continue
                                }
                                // If query was successful, find if your subscription is active
                                if (list[j].skus[0] == "chat1") {
                                    Log.e("chat1", "" + list[j].orderId)
                                    SubscribePerrfrences.writebool("status", true)
                                    break
                                } else if (list[j].skus[0] == "chat2") {
                                    Log.e("chat2", "" + list[j].orderId)
                                    SubscribePerrfrences.writebool("status", true)
                                    break
                                } else if (list[j].skus[0] == "chat3") {
                                    Log.e("chat3", "" + list[j].orderId)
                                    SubscribePerrfrences.writebool("status", true)
                                    break
                                } else {
                                    SubscribePerrfrences.writebool("status", true)
                                }
                            }
                        }
                    }
                }
            }

            // No reconnect is attempted; a log line is the only effect.
            override fun onBillingServiceDisconnected() {
                // Called when the connection to the billing service is lost.
                Log.e("SubTest", "Disconnect")
            }
        })
    }

    companion object {
        /**
         * Request code shared by MultiplePermission and onRequestPermissionsResult.
         */
        private val PERMISSION_CONSTANT = 230
    }
}
