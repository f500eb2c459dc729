/*
 * Checks the main screen's navigation: the subscribe dialog shown at launch, the buttons and menu
 * items that open other screens or outside intents, the back-press close dialog, and what a
 * destroyed main screen releases. The opened helper taps a menu item and returns the next activity
 * the screen started.
 */
package com.lorsatix.chatandtranslate

import android.app.Dialog
import android.content.Intent
import android.view.View
import com.lorsatix.chatandtranslate.screen.Payment
import com.lorsatix.chatandtranslate.screen.ScreenChat
import com.lorsatix.chatandtranslate.screen.ScreenMain
import com.lorsatix.chatandtranslate.screen.ScreenText
import com.lorsatix.chatandtranslate.screen.ScreenUse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class MainTest : AppTest() {
    private fun opened(main: ScreenMain, item: Int): Intent {
        menu(main, item)
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun mainScreenOpensEachScreen() {
        val main = start(ScreenMain::class.java)
        val subscribe = ShadowDialog.getLatestDialog()
        assertTrue(subscribe.isShowing)
        subscribe.findViewById<View>(R.id.subcribe).performClick()
        follow(main, Payment::class.java)
        // Tapping subscribe both opens Payment and dismisses the dialog.
        assertFalse(subscribe.isShowing)
        click(main, R.id.addblock)
        follow(main, Payment::class.java)
        click(main, R.id.TextCovertImg)
        follow(main, ScreenText::class.java)
        click(main, R.id.VoiceChat)
        follow(main, ScreenChat::class.java)
        // the third tap tries an interstitial; the stand-in has none loaded, so it goes on at once
        click(main, R.id.TextCovertImg)
        follow(main, ScreenText::class.java)
        // After the third counted tap the interstitial counter is back at zero.
        assertEquals(0, ScreenMain.count)

        assertEquals("market://details?id=com.lorsatix.chatandtranslate", opened(main, R.id.rateus).dataString)
        assertEquals("market://search?q=pub:Example Apps", opened(main, R.id.moreapps).dataString)
        // Feedback wraps a send intent in a chooser, so the send action is found inside
        // EXTRA_INTENT.
        val feedback = opened(main, R.id.feedback)
        assertEquals(Intent.ACTION_CHOOSER, feedback.action)
        assertEquals(Intent.ACTION_SEND, (feedback.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)
        // The use screen is started with the very intent main produced, and its back button then
        // finishes it.
        start(ScreenUse::class.java, opened(main, R.id.use)).also { use ->
            click(use, R.id.back)
            assertTrue(use.isFinishing)
        }
    }

    @Test
    fun aDestroyedMainScreenLetsGoOfItsDialogAndSwitch() {
        val main = Robolectric.buildActivity(ScreenMain::class.java).setup()
        val subscribe = ShadowDialog.getLatestDialog()
        // Destroying main must dismiss its dialog and clear the static switch reference, so
        // neither outlives the activity.
        main.pause().stop().destroy()
        assertFalse(subscribe.isShowing)
        assertEquals(null, ScreenMain.switchfloat)
    }

    @Test
    fun backShowsTheCloseDialogWhoseCloseFinishes() {
        val main = start(ScreenMain::class.java)
        // Back does not finish at once; it only shows the close dialog, whose three buttons open a
        // store page, start a view intent, or finish main.
        main.onBackPressed()
        val close = ShadowDialog.getLatestDialog() as Dialog
        assertTrue(close.isShowing)
        assertFalse(main.isFinishing)
        close.findViewById<View>(R.id.layout3).performClick()
        assertEquals("https://play.google.com/store/apps/details?id=com.example.fancynickname",
            shadowOf(main).nextStartedActivity.dataString)
        close.findViewById<View>(R.id.rate).performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).nextStartedActivity.action)
        close.findViewById<View>(R.id.closeb).performClick()
        assertTrue(main.isFinishing)
    }
}
