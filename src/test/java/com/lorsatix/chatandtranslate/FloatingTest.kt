/*
 * Covers the floating bubble from both ends. The main screen's switch saves its state under the
 * save preferences and starts or stops the bubble service. The bubble's touches expand, collapse
 * and drag it, and its buttons open app screens. The overlay permission decides whether the switch
 * starts the service at once or first sends the user to system settings. The close button must
 * undo everything the switch did, including the checked state of a live main screen's switch.
 */
package com.lorsatix.chatandtranslate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Switch
import com.lorsatix.chatandtranslate.floating.ScreenFloatingSpeakScreen
import com.lorsatix.chatandtranslate.screen.ScreenChat
import com.lorsatix.chatandtranslate.screen.ScreenMain
import com.lorsatix.chatandtranslate.screen.ScreenText
import com.lorsatix.chatandtranslate.services.ServicesFloating
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

class FloatingTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Reads the flag the switch persists, key value in the save preferences, which is false when
     * never written.
     */
    private fun saved() = app.getSharedPreferences("save", Context.MODE_PRIVATE).getBoolean("value", false)
    /**
     * Builds a single-pointer event at the given point and dispatches it straight to the view, so
     * tests control the exact coordinates the bubble's touch handling sees.
     */
    private fun touch(view: View, action: Int, x: Float, y: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))

    @Test
    fun switchStartsAndStopsTheBubbleAndItRestartsAtLaunch() {
        ShadowSettings.setCanDrawOverlays(true)
        val main = start(ScreenMain::class.java)
        val switch = main.findViewById<Switch>(R.id.floating_switch)
        switch.performClick()
        assertTrue(saved())
        assertEquals(ServicesFloating::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        switch.performClick()
        assertFalse(saved())
        assertEquals(ServicesFloating::class.java.name, shadowOf(app).nextStoppedService.component!!.className)

        // Writing true directly mimics an earlier session that left the bubble on; launching main
        // alone must then start the service again.
        app.getSharedPreferences("save", Context.MODE_PRIVATE).edit().putBoolean("value", true).commit()
        start(ScreenMain::class.java)
        assertEquals(ServicesFloating::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun withoutOverlayPermissionTheSwitchAsksForIt() {
        ShadowSettings.setCanDrawOverlays(false)
        val main = start(ScreenMain::class.java)
        val switch = main.findViewById<Switch>(R.id.floating_switch)
        switch.performClick()
        // Without the permission the switch springs back unchecked, and nothing is saved or
        // started until the settings screen returns.
        assertFalse(switch.isChecked)
        assertFalse(saved())
        val asked = shadowOf(main).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.action)
        assertEquals(null, shadowOf(app).nextStartedService)
        // granted in the settings screen, which answers RESULT_CANCELED all the same
        ShadowSettings.setCanDrawOverlays(true)
        // The result code is ignored: returning from settings checks the permission again, and
        // because it is now granted the state is saved and the service starts.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_CANCELED, null)
        assertTrue(saved())
        assertEquals(ServicesFloating::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun bubbleExpandsDragsOpensScreensAndCloses() {
        // A main screen is started first so the close button has a live switch to uncheck.
        val main = start(ScreenMain::class.java)
        val controller = Robolectric.buildService(ServicesFloating::class.java).create()
        val service = controller.get()
        val bubble = service.mFloatingView!!
        val root = bubble.findViewById<View>(R.id.root_container)
        val expanded = bubble.findViewById<View>(R.id.expanded_container)
        val collapsed = bubble.findViewById<View>(R.id.collapse_view)
        touch(root, MotionEvent.ACTION_DOWN, 10f, 10f)
        // A down and an up two pixels apart still count as a tap and expand the bubble; an
        // identical second tap collapses it again.
        touch(root, MotionEvent.ACTION_UP, 12f, 12f)
        assertEquals(View.VISIBLE, expanded.visibility)
        assertEquals(View.GONE, collapsed.visibility)
        touch(root, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(root, MotionEvent.ACTION_UP, 10f, 10f)
        assertEquals(View.GONE, expanded.visibility)
        assertEquals(View.VISIBLE, collapsed.visibility)

        touch(root, MotionEvent.ACTION_DOWN, 10f, 10f)
        // A move of 100 right and 50 down from the down point puts the window at x 100, y 150,
        // which pins both the drag arithmetic and where the bubble starts.
        touch(root, MotionEvent.ACTION_MOVE, 110f, 60f)
        val params = bubble.layoutParams as WindowManager.LayoutParams
        assertEquals(100, params.x)
        assertEquals(150, params.y)

        for ((button, screen) in listOf(R.id.translate_text to ScreenText::class.java, R.id.conversation to ScreenChat::class.java,
                R.id.voice_float to ScreenFloatingSpeakScreen::class.java)) {
            bubble.findViewById<View>(button).performClick()
            val opened = shadowOf(app).nextStartedActivity
            assertEquals(screen.name, opened.component!!.className)
            // Each screen is opened from the service's context, so the intent must carry
            // FLAG_ACTIVITY_NEW_TASK, as Android requires for activity starts outside an activity.
            assertTrue(opened.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        }

        // The switch is checked by hand so the test can see the close button clear it.
        main.findViewById<Switch>(R.id.floating_switch).isChecked = true
        bubble.findViewById<View>(R.id.closeBox).performClick()
        // Closing stops the service itself, writes false and unchecks the main screen's switch.
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertFalse(saved())
        assertFalse(main.findViewById<Switch>(R.id.floating_switch).isChecked)
        controller.destroy()
    }
}
