/*
 * Draws a draggable floating bubble over other apps by adding an inflated layout straight to the
 * WindowManager from a started service. A short tap toggles between the collapsed and expanded
 * views, and a drag moves the window. Buttons in the expanded view open the text, chat and speak
 * screens in a new task and collapse the bubble. The close button stops the service. onDestroy
 * stores false under "value" in the "save" preferences, unchecks the main screen's switch and
 * removes the overlay. mFloatingView and mWindowManager are set at the start of onCreate, and
 * every helper and listener here reads them afterward.
 */
package com.lorsatix.chatandtranslate.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import com.lorsatix.chatandtranslate.R
import com.lorsatix.chatandtranslate.floating.ScreenFloatingSpeakScreen
import com.lorsatix.chatandtranslate.screen.ScreenChat
import com.lorsatix.chatandtranslate.screen.ScreenMain
import com.lorsatix.chatandtranslate.screen.ScreenText

class ServicesFloating : Service() {


    /**
     * Returning null means the service can only be started, not bound.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    internal var mWindowManager: WindowManager? = null
    internal var mFloatingView: View? = null


    override fun onCreate() {
        super.onCreate()

        //getting the widget layout from xml using layout inflater
        mFloatingView = LayoutInflater.from(this).inflate(R.layout.floatingwidgetservices, null)
        // API 26 and later require TYPE_APPLICATION_OVERLAY for windows drawn over other apps;
        // older versions use TYPE_PHONE.
        val LAYOUT_FLAG: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE
        }

        // FLAG_NOT_FOCUSABLE keeps key input with the app underneath. This same params object is
        // changed in place by the drag handler below and passed back to updateViewLayout.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            LAYOUT_FLAG,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        //Specify the view position
        params.gravity = Gravity.TOP or Gravity.LEFT
        params.x = 0
        // With TOP|LEFT gravity, x and y are pixel offsets from the top-left corner, so the bubble
        // starts at the left edge, 100 px down.
        params.y = 100
        //Add the view to the window
        mWindowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        // Adding an overlay window throws if the app lacks permission to draw over other apps.
        mWindowManager!!.addView(mFloatingView, params)

        //bubble layout config

        var collapseView = mFloatingView!!.findViewById<View>(R.id.collapse_view)
        var expandView = mFloatingView!!.findViewById<View>(R.id.expanded_container)
        var speakLayout = mFloatingView!!.findViewById<CardView>(R.id.speak_layout)

        // An empty listener makes the card clickable, so taps on it are consumed here and do not
        // reach the root's touch handling.
        speakLayout.setOnClickListener {
        }

        // Leaves the speak card and returns to the expanded menu.
        mFloatingView!!.findViewById<ImageView>(R.id.close_speak).setOnClickListener {
            expandView.visibility = View.VISIBLE
            speakLayout.visibility = View.GONE
        }

        val heddenLayout = mFloatingView!!.findViewById<RelativeLayout>(R.id.hide_expand)
        // Collapses only when the menu is expanded; a tap while collapsed does nothing.
        heddenLayout.setOnClickListener {
            if (expandView.visibility == View.VISIBLE) {
                expandView.visibility = View.GONE

                collapseView.visibility = View.VISIBLE


            }
        }


        val closeBubble = mFloatingView!!.findViewById<ImageView>(R.id.closeBox)
        closeBubble.setOnClickListener {
            // Stopping the service runs onDestroy, which repeats this preference write and switch
            // reset and also removes the overlay.
            stopSelf()

            val eventsharedperrence =
                getSharedPreferences("save", Context.MODE_PRIVATE)
            val editor = eventsharedperrence.edit()
            editor.putBoolean("value", false)
            editor.apply()

            ScreenMain.switchfloat?.isChecked = false
        }



        val translateBubble = mFloatingView!!.findViewById<ImageView>(R.id.translate_text)
        translateBubble.setOnClickListener {
            var intentScreen =
                Intent(this, ScreenText::class.java)
            // Starting an activity from a Service context requires FLAG_ACTIVITY_NEW_TASK; the
            // bubble is collapsed before the launch so it does not cover the new screen. The chat
            // and speak buttons below follow the same pattern.
            intentScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            expandView.visibility = View.GONE
            collapseView.visibility = View.VISIBLE

            startActivity(intentScreen)

        }

        val conversationBubble = mFloatingView!!.findViewById<ImageView>(R.id.conversation)
        conversationBubble.setOnClickListener {
            var intentScreen =
                Intent(this, ScreenChat::class.java)
            intentScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            expandView.visibility = View.GONE
            collapseView.visibility = View.VISIBLE

            startActivity(intentScreen)
        }

        val voiceBubble = mFloatingView!!.findViewById<ImageView>(R.id.voice_float)
        voiceBubble.setOnClickListener {
            Toast.makeText(this, "Loading...", Toast.LENGTH_SHORT).show()
            val intentScreen =
                Intent(this, ScreenFloatingSpeakScreen::class.java)
            intentScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            expandView.visibility = View.GONE
            collapseView.visibility = View.VISIBLE


            startActivity(intentScreen)

        }


        val noClickLinearLayout = mFloatingView!!.findViewById<LinearLayout>(R.id.linear_no_click)
        noClickLinearLayout.setOnClickListener {
            //do nothing, prevents touch listeners to prevent floating bubble from taking actions
        }

        // These helpers dereference mFloatingView!!, so they must run after the inflate above.
        textClickListener()
        layoutclicklistner()
        translation_ftn()

        //drag and drop view
        val root_container = mFloatingView!!.findViewById<View>(R.id.root_container)
        // Tracks the touch from DOWN to UP. DOWN stores the window position and raw touch point,
        // MOVE places the window at start plus finger offset, and UP counts as a tap if the finger
        // moved under 10 px on both axes. For example, down at rawX 200 and up at 205 gives Xdiff
        // 5 and toggles the bubble, while up at 230 gives 30 and is treated as a finished drag.
        root_container.setOnTouchListener(object : View.OnTouchListener {
            private var initialX: Int = 0
            private var initialY: Int = 0
            private var initialTouchX: Float = 0F
            private var initialTouchY: Float = 0F
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        //remember the initial position.
                        initialX = params.x
                        initialY = params.y

                        //get the touch location
                        initialTouchX = event.rawX
                        initialTouchY = event.rawY
                        // Returning true on DOWN is what makes the later MOVE and UP events arrive
                        // at this listener.
                        return true
                    }
                    MotionEvent.ACTION_UP -> {
                        val Xdiff = (event.rawX - initialTouchX).toInt()
                        val Ydiff = (event.rawY - initialTouchY).toInt()
                        //The check for xDiff <10 && YDiff< 10 because sometime elements moves a little while clicking.
                        //So that is click event.
                        if (Math.abs(Xdiff) < 10 && Math.abs(Ydiff) < 10) {
                            if (expandView.visibility == View.GONE) {
                                collapseView.visibility = View.GONE
                                expandView.visibility = View.VISIBLE

                            } else if (expandView.visibility == View.VISIBLE) {
                                expandView.visibility = View.GONE
                                collapseView.visibility = View.VISIBLE
                            }
                        }
                        return true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        //Calculate the X and Y coordinates of the view.
                        params.x = initialX + (event.rawX - initialTouchX).toInt()
                        // Using raw screen coordinates keeps the offset stable while the view
                        // itself moves under the finger.
                        params.y = initialY + (event.rawY - initialTouchY).toInt()
                        //Update the layout with new X & Y coordinate
                        mWindowManager?.updateViewLayout(mFloatingView, params)
                        return true
                    }
                }
                // Other actions, such as a cancel, are reported as not handled.
                return false
            }
        })


    }


    /**
     * Reports collapsed when there is no view or when the collapse view is visible, so an expanded
     * menu or any other state of that view reads as false.
     */
    private fun isViewCollapsed(): Boolean {
        return mFloatingView == null || mFloatingView!!.findViewById<View>(R.id.collapse_view).visibility == View.VISIBLE
    }


    override fun onDestroy() {
        super.onDestroy()


        val eventsharedperrence =
            getSharedPreferences("save", Context.MODE_PRIVATE)
        val editor = eventsharedperrence.edit()
        editor.putBoolean("value", false)
        editor.apply()

        ScreenMain.switchfloat?.isChecked = false
        // Removal is skipped when no view was inflated. Otherwise mWindowManager must be set,
        // which onCreate does right after inflating.
        if (mFloatingView != null) mWindowManager!!.removeView(mFloatingView)

    }

    /**
     * @method: layoutClickListener
     */
    private fun layoutclicklistner() {

        // Each of these empty listeners only makes its container clickable, so taps on the row are
        // consumed rather than reaching the views behind it.
        var closeLayout_R = mFloatingView!!.findViewById<RelativeLayout>(R.id.closeBox_R)
        var translateLayout_R = mFloatingView!!.findViewById<RelativeLayout>(R.id.translate_text_R)
        var micLayout_R = mFloatingView!!.findViewById<RelativeLayout>(R.id.voice_float_R)
        var chatLayout_R = mFloatingView!!.findViewById<RelativeLayout>(R.id.conversation_R)

        // Setting On Click Listner


        //overlayLayout
        closeLayout_R.setOnClickListener {
        }

        // Translate Layout
        translateLayout_R.setOnClickListener {
        }

        //Mic Layout
        micLayout_R.setOnClickListener {

        }

        //Conversation layout
        chatLayout_R.setOnClickListener {
        }


    }

    /**
     * @use: For different textviews
     * @method: textClickListener
     */
    private fun textClickListener() {

        // As with the layout rows, the empty listeners make these labels clickable so their taps
        // are consumed and go no further.
        var closeText = mFloatingView!!.findViewById<TextView>(R.id.close_T)
        var translateText = mFloatingView!!.findViewById<TextView>(R.id.translate_T)
        var micText = mFloatingView!!.findViewById<TextView>(R.id.speak_T)
        var chatText = mFloatingView!!.findViewById<TextView>(R.id.chat_T)

        //overlay Text
        closeText.setOnClickListener {

        }

        // Translate Text
        translateText.setOnClickListener {

        }

        //Mic Text
        micText.setOnClickListener {
        }

        //Conversation Text
        chatText.setOnClickListener {
        }

    }

    /**
     * Holds which language text view was tapped last: "a" for the source view and "b" for the
     * target view, or null before any tap.
     */
    var click_source: String? = null

    /**
     * Wires the floating translation panel. The two text views set click_source and log it, and
     * the mic button's listener only makes it clickable.
     */
    private fun translation_ftn() {
        // source layout
        var source_text_view = mFloatingView!!.findViewById<TextView>(R.id.source_Floating)

        // target layout
        var target_text_view = mFloatingView!!.findViewById<TextView>(R.id.target_Floating)

        // source image
        var source_mic_image = mFloatingView!!.findViewById<ImageButton>(R.id.mic_speak)

        // source text setOnClick
        source_text_view!!.setOnClickListener {
            click_source = "a"
            Log.d("TAG_ClickSource", "onClick: $click_source")

        }

        // target text setOnClick
        target_text_view.setOnClickListener {

            click_source = "b"
            Log.d("TAG_ClickSource", "onClick: $click_source")


        }

        //mic_speak image button on click
        source_mic_image.setOnClickListener {

        }


    }

}
