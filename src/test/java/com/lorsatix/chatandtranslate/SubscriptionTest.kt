/*
 * Checks how the subscribed flag shapes the app. With no store connected, nothing can be bought.
 * Unpaid screens carry a banner ad, and a failed interstitial still lets the user go on. A
 * subscribed user sees no ads and is sent straight on. The flag is read from SubscribePerrfrences
 * under status, and the banners list names the five screens that hold an ad container.
 */
package com.lorsatix.chatandtranslate

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.lorsatix.chatandtranslate.floating.ScreenFloatingSpeakScreen
import com.lorsatix.chatandtranslate.peref.SubscribePerrfrences
import com.lorsatix.chatandtranslate.screen.Payment
import com.lorsatix.chatandtranslate.screen.ScreenChat
import com.lorsatix.chatandtranslate.screen.ScreenFav
import com.lorsatix.chatandtranslate.screen.ScreenMain
import com.lorsatix.chatandtranslate.screen.ScreenSplash
import com.lorsatix.chatandtranslate.screen.ScreenText
import com.lorsatix.chatandtranslate.screen.ScreenUse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class SubscriptionTest : AppTest() {
    private val banners = listOf(ScreenMain::class.java, ScreenText::class.java, ScreenFav::class.java,
        ScreenUse::class.java, ScreenFloatingSpeakScreen::class.java)

    /** A loaded interstitial that the ad service then can't show. */
    private fun adThatFailsToShow() = object : InterstitialAd() {
        // Set by the screen before it calls show; show dereferences it, so showing without a
        // callback set throws.
        private var callback: FullScreenContentCallback? = null
        override fun show(activity: Activity) {
            // The failure is posted rather than called directly, so it arrives on a later
            // main-looper turn after show returns, which is why the tests idle before checking the
            // outcome.
            Handler(Looper.getMainLooper()).post { callback!!.onAdFailedToShowFullScreenContent(AdError("not shown")) }
        }
        override fun getFullScreenContentCallback() = callback
        override fun setFullScreenContentCallback(callback: FullScreenContentCallback?) {
            this.callback = callback
        }
    }

    private fun status(): Boolean {
        // The preferences must be initialised with a context before they can be read.
        SubscribePerrfrences.init(RuntimeEnvironment.getApplication())
        return SubscribePerrfrences.readbool("status", false)
    }

    @Test
    fun withNoStoreNothingIsSoldAndTheAppStaysUnpaid() {
        start(ScreenSplash::class.java)
        val payment = start(Payment::class.java)
        for (price in listOf(R.id.price1, R.id.price2, R.id.price3)) {
            // With no store, no prices arrive, so each label keeps its placeholder.
            assertEquals("No price yet", payment.findViewById<TextView>(price).text.toString())
        }
        payment.findViewById<View>(R.id.first).performClick()
        // Choosing a plan starts no activity and leaves the user unpaid.
        assertEquals(null, shadowOf(payment).nextStartedActivity)
        assertFalse(status())
        click(payment, R.id.close)
        assertTrue(payment.isFinishing)
    }

    @Test
    fun unpaidScreensShowTheStandInBanner() {
        for (screen in banners) {
            val activity: Activity = start(screen)
            val container = activity.findViewById<ViewGroup>(R.id.ad_view_container)
            // The banner is the container's first child and uses the banner unit id from
            // resources.
            val banner = container.getChildAt(0) as AdView
            assertEquals(activity.getString(R.string.banner_admob), banner.adUnitId)
            // Not every screen has the ad label, so it is checked only where present.
            activity.findViewById<View>(R.id.adstxt)?.let { assertEquals(View.VISIBLE, it.visibility) }
        }
    }

    @Test
    fun anInterstitialThatFailsToShowLetsTheUserGoOn() {
        val text = start(ScreenText::class.java).apply { admobIntrestial = adThatFailsToShow() }
        text.onBackPressed()
        idle()
        assertTrue(text.isFinishing)
        val fav = start(ScreenFav::class.java).apply { admobIntrestial = adThatFailsToShow() }
        fav.onBackPressed()
        idle()
        assertTrue(fav.isFinishing)
        val main = start(ScreenMain::class.java).apply { admobIntrestial = adThatFailsToShow() }
        // Setting the counter to 2 makes the next tap the one that tries an interstitial.
        ScreenMain.count = 2
        click(main, R.id.VoiceChat)
        follow(main, ScreenChat::class.java)
        // After the ad fails to show, the screen drops its reference and still carries on to the
        // chat screen.
        assertEquals(null, main.admobIntrestial)
    }

    @Test
    fun premiumShowsNoAdsAndGoesStraightOn() {
        SubscribePerrfrences.init(RuntimeEnvironment.getApplication())
        SubscribePerrfrences.writebool("status", true)
        for (screen in banners) {
            val activity: Activity = start(screen)
            assertEquals(0, activity.findViewById<ViewGroup>(R.id.ad_view_container).childCount)
            // For a subscriber the container stays empty and any ad label is hidden.
            activity.findViewById<View>(R.id.adstxt)?.let { assertEquals(View.GONE, it.visibility) }
        }
        val main = start(ScreenMain::class.java)
        // Subscribers go straight on for every tap, and the interstitial counter stays at 0
        // through all four taps.
        repeat(3) {
            click(main, R.id.TextCovertImg)
            follow(main, ScreenText::class.java)
        }
        click(main, R.id.VoiceChat)
        follow(main, ScreenChat::class.java)
        assertEquals(0, ScreenMain.count)
    }
}
