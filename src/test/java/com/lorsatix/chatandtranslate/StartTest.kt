/*
 * Checks the splash screen's two outcomes. With storage permission already granted, it opens main
 * after five seconds and finishes. With the permission refused, it shows a toast and stays open.
 */
package com.lorsatix.chatandtranslate

import android.Manifest
import android.content.pm.PackageManager
import com.lorsatix.chatandtranslate.screen.ScreenMain
import com.lorsatix.chatandtranslate.screen.ScreenSplash
import com.lorsatix.chatandtranslate.utils.FaceBookMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun splashOpensMainFiveSecondsAfterStart() {
        val app = RuntimeEnvironment.getApplication()
        // The Application class from the manifest must be the one running.
        assertTrue(app is FaceBookMain)
        // Granting first means the splash needs no permission request and goes straight to its
        // timer.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val splash = Robolectric.buildActivity(ScreenSplash::class.java).setup().get()
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertEquals(ScreenMain::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun refusedPermissionShowsPermissionDenied() {
        val splash = Robolectric.buildActivity(ScreenSplash::class.java).setup().get()
        // Without the grant, the splash has asked for READ_EXTERNAL_STORAGE once its looper work
        // has run.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        val asked = shadowOf(splash).lastRequestedPermission
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0])
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast())
        // Another five seconds pass to show that a denial stops the timed hand-off to main.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertFalse(splash.isFinishing)
    }
}
