/*
 * Shows a screen whose only control is a back button that finishes the activity, plus an optional
 * adaptive banner ad. onCreate reads the stored "status" flag into adsstatus. When it is true, the
 * ad label is hidden and no ad code runs. Otherwise Mobile Ads is initialized and a banner is
 * built in the container once that view has been laid out. The lifecycle hooks pass pause, resume
 * and destroy to the banner only in the ad branch.
 */
package com.lorsatix.chatandtranslate.screen

import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.lorsatix.chatandtranslate.R
import com.lorsatix.chatandtranslate.peref.SubscribePerrfrences

class ScreenUse : AppCompatActivity() {

    var adsstatus = false

    /**
     * Created inside the posted layout callback, so it is still null if the activity pauses or is
     * destroyed before that runs, and the ?. calls in the lifecycle hooks then do nothing.
     */
    var admobBanner: AdView? = null
    private var adContainerView: FrameLayout? = null
    var back: ImageView? = null

    lateinit var adstxt: TextView
    override fun onDestroy() {
        if (!adsstatus) {
            admobBanner?.destroy()
        }
        super.onDestroy()
    }

    override fun onPause() {
        if (!adsstatus) {
            admobBanner?.pause()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (!adsstatus) {
            admobBanner?.resume()
        }
    }

    /**
     * Converts the container's pixel width to dp for an anchored adaptive banner; for example,
     * 1080 px at density 2.75 gives 392 dp after truncation. adContainerView must already be set,
     * and the width is only real after layout, which is why this is called from the posted block.
     */
    private fun getAdSize(): AdSize {
        // Determine the screen width (less decorations) to use for the ad width.
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels = adContainerView!!.width.toFloat()

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        val adWidth = (adWidthPixels / density).toInt()

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.screenuse)

        //for bottom bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = resources.getColor(R.color.colorPrimary)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = resources.getColor(R.color.colorPrimary)
        }


        SubscribePerrfrences.init(this)
        // The false default means a missing key leads to ads being shown.
        adsstatus = SubscribePerrfrences.readbool("status", false)

        adstxt = findViewById(R.id.adstxt)

        if (adsstatus) {
            adstxt.visibility = View.GONE
        } else {
            adstxt.visibility = View.VISIBLE

            // The empty completion callback means the banner request below does not wait for
            // initialization to finish.
            MobileAds.initialize(this) {}
            //admob ads initilizations
            adContainerView = findViewById(R.id.ad_view_container)
            // Since we're loading the banner based on the adContainerView size, we need to wait until this
            // view is laid out before we can get the width.
            adContainerView?.post {
                admobBanner = AdView(this)
                admobBanner!!.adUnitId = getString(R.string.banner_admob)
                adContainerView?.removeAllViews()
                adContainerView?.addView(admobBanner)

                val adSize = getAdSize()
                admobBanner!!.setAdSize(adSize)

                val adRequest: AdRequest = AdRequest.Builder().build()

                admobBanner!!.loadAd(adRequest)
                // The listener is attached after loadAd; only onAdLoaded acts, hiding the label,
                // while a failure leaves the label visible.
                admobBanner!!.adListener = object : AdListener() {
                    override fun onAdLoaded() {

                        adstxt.visibility = View.GONE
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {

                    }

                    override fun onAdClosed() {


                    }
                }
            }

        }


        back = findViewById(R.id.back)



        // Finishing leads to onPause and onDestroy, which release the banner when ads are active.
        back?.setOnClickListener { finish() }

    }


}
