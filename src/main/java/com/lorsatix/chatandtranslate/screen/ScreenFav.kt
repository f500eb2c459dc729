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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.lorsatix.chatandtranslate.R
import com.lorsatix.chatandtranslate.adapter.AdapterFav
import com.lorsatix.chatandtranslate.db.DBFuncationality
import com.lorsatix.chatandtranslate.model.SourceTarget
import com.lorsatix.chatandtranslate.peref.SubscribePerrfrences
import java.util.Collections

class ScreenFav : AppCompatActivity() {
    var favrecycler: RecyclerView? = null
    var adapter_fav: AdapterFav? = null
    var mylist = ArrayList<SourceTarget>()
    var dbFuncationality: DBFuncationality? = null
    var emptyText: TextView? = null

    var admobBanner: AdView? = null
    var adsstatus = false
    var subscribePerrfrences: SubscribePerrfrences? = null
    var adstxt: TextView? = null
    private var adContainerView: FrameLayout? = null

    var admobIntrestial: InterstitialAd? = null

    // Destroy Ads
    override fun onDestroy() {
        if (!adsstatus) {
            if (admobBanner != null) {
                admobBanner!!.destroy()
            }
        }
        super.onDestroy()
    }

    override fun onPause() {
        if (!adsstatus) {
            if (admobBanner != null) {
                admobBanner!!.pause()
            }
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (!adsstatus) {
            admobBanner?.resume()
        }
    }

    private val adSize: AdSize
        private get() {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            var adWidthPixels = adContainerView!!.width.toFloat()
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        }

    fun displayInterstitial() {
        //for ad load
        if (admobIntrestial != null) {
            admobIntrestial!!.show(this@ScreenFav)
            val adRequest = AdRequest.Builder().build()
            admobIntrestial!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    InterstitialAd.load(this@ScreenFav,
                        resources.getString(R.string.intrestial_admob),
                        adRequest,
                        object : InterstitialAdLoadCallback() {
                            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                // The admobIntrestial reference will be null until
                                // an ad is loaded.
                                admobIntrestial = interstitialAd
                            }

                            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                admobIntrestial = null
                            }
                        })
                    finish()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {

                    // Called when fullscreen content failed to show: the ad is dropped and the
                    // screen closes as without one.
                    admobIntrestial = null
                    finish()
                }

                override fun onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    admobIntrestial = null
                }
            })
        } else {
            //Reload New Ad
            val adRequest2 = AdRequest.Builder().build()
            InterstitialAd.load(this@ScreenFav,
                resources.getString(R.string.intrestial_admob),
                adRequest2,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        // The admobIntrestial reference will be null until
                        // an ad is loaded.
                        admobIntrestial = interstitialAd
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        admobIntrestial = null
                    }
                })
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.screenfav)

        // Window Color Background
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = this@ScreenFav.resources.getColor(R.color.colorPrimary)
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
        adsstatus = SubscribePerrfrences.readbool("status", false)
        adstxt = findViewById(R.id.adstxt)

        //Load Ads Banner
        if (adsstatus) {
            adstxt!!.visibility = View.GONE
        } else {
            adstxt!!.visibility = View.VISIBLE
            MobileAds.initialize(this@ScreenFav) { }
            adContainerView = findViewById(R.id.ad_view_container)
            // Since we're loading the banner based on the adContainerView size, we need to wait until this
            // view is laid out before we can get the ad size and load the ad.
            adContainerView?.post(Runnable {
                // Create a new ad view.
                admobBanner = AdView(this@ScreenFav)
                admobBanner!!.adUnitId = getString(R.string.banner_admob)
                adContainerView?.removeAllViews()
                adContainerView?.addView(admobBanner)

                // Request an anchored adaptive banner sized to the container width.
                val adSize = adSize
                admobBanner!!.setAdSize(adSize)
                val adRequest = AdRequest.Builder().build()
                admobBanner!!.loadAd(adRequest)
                admobBanner!!.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                        adstxt!!.visibility = View.GONE
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        // Code to be executed when an ad request fails.
                    }

                    override fun onAdClosed() {
                        // Code to be executed when the user is about to return
                        // to the app after tapping on an ad.
                    }
                }
            })
        }

        //Load AdMob Interstitial Ad
        if (!adsstatus) {
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(this@ScreenFav,
                resources.getString(R.string.intrestial_admob),
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        // The admobIntrestial reference will be null until
                        // an ad is loaded.
                        admobIntrestial = interstitialAd
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        admobIntrestial = null
                    }
                })
        }
        emptyText = findViewById(R.id.empty)
        back = findViewById(R.id.back)
        back?.setOnClickListener(View.OnClickListener {
            if (adsstatus) {
                finish()
            } else {
                displayInterstitial()
            }
        })
        dbFuncationality = DBFuncationality.getInstance(applicationContext)
        dbFuncationality?.open()
        FavList()
    }

    fun FavList() {
        favrecycler = findViewById(R.id.favrecycler)
        mylist = dbFuncationality!!.gettingAllFav()
        Collections.sort(mylist)
        adapter_fav = AdapterFav(mylist, applicationContext, this)
        favrecycler?.layoutManager = LinearLayoutManager(applicationContext)
        favrecycler?.adapter = adapter_fav
        if (mylist.size == 0) {
            emptyText!!.visibility = View.VISIBLE
        } else if (mylist.size > 0) {
            emptyText!!.visibility = View.GONE
        }
    }

    override fun onBackPressed() {
        if (adsstatus) {
            finish()
        } else {
            displayInterstitial()
        }
    }

    var back: ImageView? = null
}
