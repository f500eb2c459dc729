package com.lorsatix.chatandtranslate

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lorsatix.chatandtranslate.db.DBFuncationality
import com.lorsatix.chatandtranslate.peref.SubscribePerrfrences
import com.lorsatix.chatandtranslate.screen.ScreenMain
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPopupMenu

/**
 * Each test gets a fresh Application, but the app's own static singletons would keep the last
 * test's database and preferences: they are cleared as a new process would have them.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @Before
    fun freshProcess() {
        for ((type, name) in listOf(DBFuncationality::class.java to "instance", SubscribePerrfrences::class.java to "PAYEDPAEREF")) {
            type.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        ScreenMain.count = 0
    }

    fun idle() = ShadowLooper.idleMainLooper()

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get().also { idle() }

    /** Opens the screen that [from] just started, as the system would. */
    fun <T : Activity> follow(from: Activity, type: Class<T>): T {
        val next = shadowOf(from).nextStartedActivity
        org.junit.Assert.assertEquals(type.name, next.component!!.className)
        return start(type, next)
    }

    fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /** Opens the screen's menu (its `more` icon) and taps [item]. */
    fun menu(activity: Activity, item: Int) {
        click(activity, R.id.more)
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        org.junit.Assert.assertTrue(shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(item)))
        idle()
    }

    /** Lays a list out, as a frame would, and returns its row at [position]. */
    fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Picks a language by name in the language sheet that is open over [activity]. */
    fun pickLanguage(activity: FragmentActivity, name: String) {
        idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last { it.isAdded }
        sheet.requireView().findViewById<EditText>(R.id.Search_Langugage).setText(name)
        row(sheet.requireView().findViewById(R.id.LanRecycleview), 0).performClick()
        idle()
    }

    /** Answers the speech recognizer that [activity] asked, with [spoken]; returns what it asked. */
    fun answerSpeech(activity: Activity, spoken: String): Intent {
        val asked = shadowOf(activity).nextStartedActivityForResult
        org.junit.Assert.assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.action)
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf(spoken)))
        idle()
        return asked.intent
    }
}
