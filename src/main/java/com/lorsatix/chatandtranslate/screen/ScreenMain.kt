/*
 * Serves as the app's home screen. It reads a saved subscription flag that decides whether a
 * banner and interstitial ads are shown, and routes taps on the text and voice tiles to ScreenText
 * or ScreenChat. For non-subscribers, every third tile tap goes through a full-screen ad first,
 * and navigation waits for the ad's callbacks. A switch starts or stops ServicesFloating once
 * overlay permission is granted, and the "save"/"value" preference keeps the switch and service in
 * step across lifecycle calls. A subscribe dialog appears on each creation, and the back key opens
 * an exit dialog whose buttons finish the activity.
 */
package com.lorsatix.chatandtranslate.screen

import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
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
import com.lorsatix.chatandtranslate.peref.SubscribePerrfrences
import com.lorsatix.chatandtranslate.services.ServicesFloating

/**
 * Most views and dialogs are looked up once in onCreate and kept in fields, so the lifecycle
 * callbacks and click handlers below all work on the same instances.
 */
class ScreenMain : AppCompatActivity() {
    var subscribePerrfrences: SubscribePerrfrences? = null
    /**
     * Set from the stored "status" boolean in onCreate; when true, no banner or interstitial is
     * created and tile taps open their screens directly.
     */
    var adsstatus = false
    var text: RelativeLayout? = null
    var speak: RelativeLayout? = null
    var more: ImageView? = null
    /**
     * Exit dialog shown by onBackPressed; both of its close controls dismiss it and then finish
     * the activity.
     */
    var closedialog: Dialog? = null
    /**
     * Assigned only inside the runnable posted to the ad container, so it can still be null during
     * early pause or destroy calls, which is why those callbacks check it.
     */
    var admobBanner: AdView? = null
    var adstxt: TextView? = null
    /**
     * Holds at most one loaded interstitial; it is cleared when shown or when showing fails, so
     * the same ad is never shown twice, and is refilled by a new load.
     */
    var admobIntrestial: InterstitialAd? = null
    private var adContainerView: FrameLayout? = null
    var addblock: ImageView? = null
    /**
     * Target chosen by the last tile tap: "a1" opens ScreenText, "a2" opens ScreenChat; it must be
     * set before displayInterstitial runs, since its callbacks read it later.
     */
    var status: String? = null
    var subscribedialog: Dialog? = null

    /**
     * Banner cleanup mirrors creation: the AdView exists only when ads are enabled.
     */
    override fun onDestroy() {
        if (!adsstatus) {
            if (admobBanner != null) {
                admobBanner!!.destroy()
            }
        }
        // A dialog still showing would outlive its window.
        subscribedialog?.dismiss()
        closedialog?.dismiss()
        // The switch reference is shared through the companion, so it is cleared only if it still
        // points at this activity's view; a newer ScreenMain that already stored its own switch
        // keeps it.
        if (switchfloat === findViewById<Switch>(R.id.floating_switch)) {
            switchfloat = null
        }
        super.onDestroy()
    }

    /**
     * Pauses banner refresh while the screen is not in front; onResume resumes it.
     */
    override fun onPause() {
        if (!adsstatus) {
            if (admobBanner != null) {
                admobBanner!!.pause()
            }
        }
        super.onPause()
    }

    /**
     * Converts the container width from pixels to dp for an adaptive banner. Example: a 1080 px
     * container at density 2.75 gives 392 dp (392.7 truncated). If the container has not been
     * measured yet, its width is 0 and the full screen width is used instead. adContainerView must
     * already be assigned, which holds because this is only read inside the posted runnable.
     */
    private val adSize: AdSize
        get() {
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

    /**
     * Counts tile taps in the shared counter: taps 1 and 2 navigate at once, and tap 3 (count 3 >
     * 2) takes the ad path and resets the count to 0. The sequence repeats, so an ad is tried on
     * every third tap.
     */
    fun displayInterstitial() {
        count++
        if (count > 2) {
            // An ad is ready: it is shown, and navigation is left to the callbacks, so the next
            // screen opens only after the ad closes or fails.
            if (admobIntrestial != null) {
                admobIntrestial?.show(this@ScreenMain)
                val adRequest = AdRequest.Builder().build()
                admobIntrestial!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() { // Called when fullscreen content is dismissed.
                        // After dismissal, a fresh interstitial is requested for the next third
                        // tap, then the chosen screen opens.
                        InterstitialAd.load(this@ScreenMain, resources
                            .getString(R.string.intrestial_admob), adRequest, object : InterstitialAdLoadCallback() {
                            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                admobIntrestial = interstitialAd
                            }

                            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                admobIntrestial = null
                            }
                        })
                        if (status == "a1") {
                            startActivity(Intent(applicationContext, ScreenText::class.java))
                        } else if (status == "a2") {
                            startActivity(Intent(applicationContext, ScreenChat::class.java))
                        }
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) { // Called when fullscreen content failed to show.
                        // The ad is dropped and the tapped screen opens as without one.
                        admobIntrestial = null
                        if (status == "a1") {
                            startActivity(Intent(applicationContext, ScreenText::class.java))
                        } else if (status == "a2") {
                            startActivity(Intent(applicationContext, ScreenChat::class.java))
                        }
                    }

                    // Clearing the reference once shown means a later tap falls into the no-ad
                    // branch until the reload after dismissal completes.
                    override fun onAdShowedFullScreenContent() { // Called when fullscreen content is shown.
                        admobIntrestial = null
                    }
                }
            } else {
                // No ad is ready. Loading starts for a later turn, and the user is sent on without
                // waiting.
                val adRequest = AdRequest.Builder().build()
                InterstitialAd.load(this@ScreenMain, resources
                    .getString(R.string.intrestial_admob), adRequest, object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        admobIntrestial = interstitialAd
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        admobIntrestial = null
                    }
                })
                if (status == "a1") {
                    startActivity(Intent(applicationContext, ScreenText::class.java))
                } else if (status == "a2") {
                    startActivity(Intent(applicationContext, ScreenChat::class.java))
                }
            }
            // Reset in both branches, so a tap that found no ad still restarts the three-tap
            // cycle.
            count = 0
        } else {
            // Taps below the threshold skip ads entirely.
            if (status == "a1") {
                startActivity(Intent(applicationContext, ScreenText::class.java))
            } else if (status == "a2") {
                startActivity(Intent(applicationContext, ScreenChat::class.java))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.screenmain)
        // Navigation and status bar colors use the API available from Lollipop on, so both are
        // guarded by the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = resources.getColor(R.color.colorPrimary)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = resources.getColor(R.color.colorPrimary)
        }
        SubscribePerrfrences.init(this@ScreenMain)
        // Defaults to false, so ads show until the subscription flag has been stored as true.
        adsstatus = SubscribePerrfrences.readbool("status", false)
        adstxt = findViewById<TextView>(R.id.adstxt)
        if (adsstatus) {
            adstxt!!.visibility = View.GONE
        } else {
            // Ads are initialized only on the non-subscriber path; subscribers never load the ad
            // SDK here.
            MobileAds.initialize(this@ScreenMain) {}
            adContainerView = findViewById<FrameLayout>(R.id.ad_view_container)
            adstxt!!.visibility = View.VISIBLE
            // Build the banner once the container has been laid out, so its width is known.
            adContainerView?.post(Runnable {
                val adView = AdView(this@ScreenMain)
                admobBanner = adView
                adView.adUnitId = getString(R.string.banner_admob)

                // Remove the previous AdView.
                adContainerView?.removeAllViews()

                adContainerView?.addView(adView)
                   // The size is read after the view has been added, in the posted runnable, so
                   // the container's laid-out width is available to adSize.
                   val adSize = this@ScreenMain.adSize
                adView.setAdSize(adSize)
             val adRequest = AdRequest.Builder().build();
            adView.loadAd(adRequest)
                // The adstxt placeholder stays visible while the banner loads and is hidden once
                // an ad arrives; failures leave it showing.
                adView.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        adstxt!!.visibility = View.GONE
                    }

                    override fun onAdClosed() {}
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {}
                }
            })
        }
        // The first interstitial is preloaded at creation so it can be ready by the third tap.
        if (!adsstatus) {
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(this@ScreenMain, resources
                .getString(R.string.intrestial_admob), adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    admobIntrestial = interstitialAd
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    admobIntrestial = null
                }
            })
        }


        // This subscribe dialog is built and shown each time onCreate runs, whatever the value of
        // adsstatus; back, close and subscribe all dismiss it, and subscribe also opens Payment.
        val dialog = Dialog(this@ScreenMain)
        subscribedialog = dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.subscribedialog)
        val back = dialog.findViewById<ImageView>(R.id.back)
        val close = dialog.findViewById<ImageView>(R.id.close)
        val subcribe = dialog.findViewById<AppCompatButton>(R.id.subcribe)
        back.setOnClickListener {
            dialog.dismiss()
        }
        close.setOnClickListener {
            dialog.dismiss()
        }
        subcribe.setOnClickListener {
            startActivity(Intent(this@ScreenMain, Payment::class.java))
            dialog.dismiss()
        }
        dialog.show()
        // The ad-block icon is another way into Payment.
        addblock = findViewById<ImageView>(R.id.addblock)
        addblock!!.setOnClickListener {
            startActivity(Intent(this@ScreenMain, Payment::class.java))
        }



        text = findViewById<RelativeLayout>(R.id.TextCovertImg)
        speak = findViewById<RelativeLayout>(R.id.VoiceChat)
        // Stored in the companion so onStart and onResume can read the same switch.
        switchfloat = findViewById<Switch>(R.id.floating_switch)
        // The "value" preference records whether the floating service should be on. If it says on
        // but the service is not running, the service is started again so the stored state and the
        // service match.
        val sharedPreferences = getSharedPreferences("save", MODE_PRIVATE)
        val floatingOn = sharedPreferences.getBoolean("value", false)
        if (floatingOn) {
            switchfloat?.setChecked(true)
            if (!isMyServiceRunning(ServicesFloating::class.java)) {
             startService(Intent(this@ScreenMain, ServicesFloating::class.java))
            }
        } else {
            switchfloat?.setChecked(false)
        }
        if (switchfloat != null) {
            // By the time this click runs the switch has already toggled, so isChecked is the
            // user's new choice.
            switchfloat!!.setOnClickListener {
                if (switchfloat!!.isChecked()) {
                    // Before Marshmallow, overlay permission comes from the manifest, so only
                    // newer versions need the runtime check. When it is missing, the switch is
                    // turned back off, and the system overlay settings page for this package
                    // opens; the result arrives in onActivityResult under
                    // DRAW_OVER_OTHER_APP_PERMISSION.
                    if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || Settings.canDrawOverlays(this@ScreenMain)) {
                        val sharedPreferences = getSharedPreferences("save", MODE_PRIVATE)
                        val editor = sharedPreferences.edit()
                        editor.putBoolean("value", true)
                        editor.apply()
                        switchfloat!!.setChecked(true)
                        initializeView()
                    } else {
                        switchfloat?.setChecked(false)
                        val myIntent =
                            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri
                                .parse("package:" + packageName))
                        startActivityForResult(myIntent, DRAW_OVER_OTHER_APP_PERMISSION)
                    }
                } else {
                    // Turning the switch off saves false before stopping the service, so onStart
                    // and onResume keep it unchecked.
                    val sharedPreferences = getSharedPreferences("save", MODE_PRIVATE)
                    val editor = sharedPreferences.edit()
                    editor.putBoolean("value", false)
                    editor.apply()
                    switchfloat!!.setChecked(false)
                    Toast.makeText(this@ScreenMain, "Removed", Toast.LENGTH_SHORT).show()
                    val stopIntent = Intent(this@ScreenMain, ServicesFloating::class.java)
                    stopService(stopIntent)
                }
            }
        }
        // Subscribers go straight to ScreenText; others set status "a1" and go through the
        // interstitial counter.
        text?.setOnClickListener {
            if (adsstatus) {
                startActivity(Intent(applicationContext, ScreenText::class.java))
            } else {
                status = "a1"
                displayInterstitial()
            }
        }
        // Same routing as the text tile, with "a2" selecting ScreenChat.
        speak?.setOnClickListener {
            if (adsstatus) {
                startActivity(Intent(applicationContext, ScreenChat::class.java))
            } else {
                status = "a2"
                displayInterstitial()
            }
        }
        more = findViewById<ImageView>(R.id.more)
        if (more != null) {
            more!!.setOnClickListener { v -> ShowPopMenu(v) }
        }
        // The exit dialog ignores touches outside it, but the back key can still cancel it,
        // because it is cancelable.
        closedialog = Dialog(this)
        closedialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        closedialog?.setContentView(R.layout.closedialog)
        closedialog?.setCanceledOnTouchOutside(false)
        closedialog?.setCancelable(true)
        val close1: ImageView = closedialog!!.findViewById(R.id.close)
        close1.setOnClickListener {
            closedialog?.dismiss()
            finish()
        }
        val layout1   = closedialog!!.findViewById<RelativeLayout>(R.id.layout1)
        // Each of the seven layout tiles opens a store listing in a new task, so the listing runs
        // outside this app's back stack.
        layout1.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data =Uri.parse("https://play.google.com/store/apps/details?id=com.example.signpdfdocument")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)

        }
        val layout2 = closedialog!!.findViewById<RelativeLayout>(R.id.layout2)
        layout2.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.invoicemaker")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)

        }

        val layout3 = closedialog!!.findViewById<RelativeLayout>(R.id.layout3)
        layout3.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.fancynickname")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)

        }

        val layout4 = closedialog!!.findViewById<RelativeLayout>(R.id.layout4)
        layout4.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.screenrecorderscreencapture")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)

        }

        val layout5 = closedialog!!.findViewById<RelativeLayout>(R.id.layout5)
        layout5.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.livemicrophonemic")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)

        }
        val layout6 = closedialog!!.findViewById<RelativeLayout>(R.id.layout6)
        layout6.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.bluetoothdevicefinder")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)

        }
        val layout7 = closedialog!!.findViewById<RelativeLayout>(R.id.layout7)
        layout7.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.example.pdftoslideshow")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivity(intent)

        }
        val rate: Button = closedialog!!.findViewById(R.id.rate)
        val moreapp: Button = closedialog!!.findViewById(R.id.more)
        val closebtn: Button = closedialog!!.findViewById(R.id.closeb)
        // Tries the store app's market scheme first; if no app can handle it,
        // ActivityNotFoundException triggers the web URL fallback.
        rate.setOnClickListener {
            try {
                startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")))
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            }
        }
        // Same market-then-web fallback as rate, for the publisher's app list.
        moreapp.setOnClickListener {
            try {
                startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://search?q=pub:Example Apps")))
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/developer?id=" + "Example Apps")))
            }
        }
        closebtn.setOnClickListener {
            closedialog?.dismiss()
            finish()
        }
    }

    /**
     * Calling startService on a service that is already running delivers another start command,
     * not a second instance.
     */
    private fun initializeView() {
        startService(Intent(this@ScreenMain, ServicesFloating::class.java))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the overlay request code is handled here; every other code goes to the superclass.
        if (requestCode == DRAW_OVER_OTHER_APP_PERMISSION) {
            // The settings screen answers RESULT_CANCELED even when the permission was granted, so
            // the permission itself is checked; once it is there the switch's choice is saved.
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || Settings.canDrawOverlays(this@ScreenMain)) {
                // Nothing is saved when permission was denied, so the switch, reverted before
                // leaving, stays off. onResume, which follows this callback, rereads the
                // preference and checks the switch when it was saved.
                getSharedPreferences("save", MODE_PRIVATE).edit().putBoolean("value", true).apply()
                initializeView()
            }
        } else super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Keeps the switch in step with the stored preference whenever the screen becomes visible.
     */
    override fun onStart() {
        super.onStart()
        val sharedPreferences = getSharedPreferences("save", MODE_PRIVATE)
        val floatingOn = sharedPreferences.getBoolean("value", false)
        if (floatingOn) {
            switchfloat!!.setChecked(true)
        } else {
            switchfloat!!.setChecked(false)
        }
    }

    /**
     * The banner resumes only on the ads path, and the switch is synced again, which picks up a
     * value saved in onActivityResult.
     */
    override fun onResume() {
        super.onResume()
        if (!adsstatus) {
            admobBanner?.resume()
        }
        val sharedPreferences = getSharedPreferences("save", MODE_PRIVATE)
        val floatingOn = sharedPreferences.getBoolean("value", false)
        if (floatingOn) {
            switchfloat!!.setChecked(true)
        } else {
            switchfloat!!.setChecked(false)
        }
    }

    /**
     * Lists running services and matches by fully qualified class name; on newer Android versions
     * only the app's own services are returned, which is enough for ServicesFloating.
     */
    private fun isMyServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    /**
     * Anchors the overflow menu to the tapped view; each handled item returns true and unknown
     * items return false.
     */
    fun ShowPopMenu(v: View?) {
        val popup = PopupMenu(this@ScreenMain, v)
        popup.inflate(R.menu.menu3)
        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.rateus -> {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.lorsatix.chatandtranslate")))
                    } catch (e: ActivityNotFoundException) {
                        startActivity(Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.lorsatix.chatandtranslate")))
                    }
                    true
                }
                R.id.moreapps -> {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:Example Apps")))
                    } catch (e: ActivityNotFoundException) {
                        startActivity(Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/search?q=pub:Example Apps")))
                    }
                    true
                }
                R.id.feedback -> {
                    // The feedback email is sent through a chooser, so the user picks the app,
                    // with the recipient, subject and greeting filled in.
                    val Email = Intent(Intent.ACTION_SEND)
                    Email.type = "text/email"
                    Email.putExtra(Intent.EXTRA_EMAIL,
                        arrayOf<String>("feedback@mail.example"))
                    Email.putExtra(Intent.EXTRA_SUBJECT, "Feedback")
                    Email.putExtra(Intent.EXTRA_TEXT, "Dear ...,")
                    startActivity(Intent.createChooser(Email, "Send Feedback:"))
                    true
                }
                // Opens the usage guide screen.
                R.id.use -> {
                    startActivity(Intent(applicationContext, ScreenUse::class.java))
                    true
                }
                else -> false
            }
        }
        popup.show() //showing popup menu
    }

    /**
     * Replaces the default back behavior: the activity is not finished here, only by the exit
     * dialog's close controls.
     */
    override fun onBackPressed() {
        closedialog!!.show()
    }

    companion object {
        /**
         * Request code that pairs startActivityForResult with the check in onActivityResult.
         */
        private const val DRAW_OVER_OTHER_APP_PERMISSION = 777
        /**
         * Shared by every ScreenMain instance; onDestroy clears it only when it still belongs to
         * the instance being destroyed.
         */
        var switchfloat: Switch? = null
        /**
         * Lives in the companion, so the three-tap ad cycle carries over when the activity is
         * recreated.
         */
        var count = 0
    }
}
