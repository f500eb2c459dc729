/*
 * Loops over activities one at a time. Each is built with the intent that led to it, given five
 * seconds of main-looper time, and printed. The loop then follows the next intent it started
 * inside the app's own package. The loop ends when a screen starts no such activity.
 */
package com.lorsatix.chatandtranslate

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Starts the app under Robolectric as a phone would (README: `mvn -q test -Dtest=StartApp`): the
 * Application from the manifest, the launcher activity, the storage permission allowed when asked,
 * and time let pass; it prints each screen that opens with its visible texts.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Registers the androidx process lifecycle initializer that the manifest would run at
        // process start, so code observing the process lifecycle finds it ready.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // The launcher entry is resolved through the package manager rather than named, so the
        // walk starts wherever the manifest points.
        var intent: Intent? = launch.setComponent(app.packageManager.resolveActivity(launch, 0)!!.activityInfo.let {
            android.content.ComponentName(it.packageName, it.name)
        })
        println("Application: " + app.javaClass.name)
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            // Five seconds covers delayed posts such as the splash screen's timed hand-off to
            // main.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
            show(activity)
            shadowOf(activity).lastRequestedPermission?.let { asked ->
                println("  asks for " + asked.requestedPermissions.joinToString() + ": allowed")
                // Only READ_EXTERNAL_STORAGE is granted in the shadow app, while the callback
                // reports every requested permission as granted.
                shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
                ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
            }
            // Started intents are drained in order and the first one inside the app is followed;
            // outside intents such as store links are skipped, and a null ends the sequence.
            intent = generateSequence { shadowOf(activity).nextStartedActivity }
                .firstOrNull { it.component?.packageName == app.packageName }
        }
    }

    private fun show(activity: Activity) {
        println("Screen: " + activity.javaClass.name)
        println("  " + texts(activity.window.decorView).joinToString(" | "))
        // Only the most recent dialog is looked at, and only while it is still showing.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
            println("  dialog: " + texts(it.window!!.decorView).joinToString(" | "))
        }
    }

    /**
     * Collects texts depth-first in child order, skipping hidden subtrees and blank texts;
     * TextView subclasses such as buttons and edit boxes count as text.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
