/*
 * Runs a small speak-and-translate window. The mic button starts the system speech recognizer in
 * the source language, and onActivityResult puts the top transcription in the source text and
 * passes it to TranslateAPI, whose listener fills the target text. The source and target labels
 * also serve as language codes. They sit in the companion object so the AllLanguagesFloating
 * picker, opened with STATUS set to "Source" or "Target", can reach them. A TextToSpeech engine
 * created in onCreate reads the translation aloud, the copy button puts it on the clipboard, and a
 * saved boolean decides whether an adaptive banner is loaded and managed through the lifecycle
 * callbacks.
 */
package com.lorsatix.chatandtranslate.floating

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.mannan.translateapi.TranslateAPI
import com.lorsatix.chatandtranslate.R
import com.lorsatix.chatandtranslate.peref.SubscribePerrfrences

import java.util.Locale

class ScreenFloatingSpeakScreen : AppCompatActivity() {

    /**
     * Holds the source label read at the last mic tap, and the recognizer intent passes it in
     * every language extra.
     */
    var LangguageCode :String?= null
    private var mTTS : TextToSpeech?= null
    /**
     * These statics point at the views of the most recently created instance, so a new instance
     * overwrites what an older one set.
     */
    companion object {

        var SourceLangauage:TextView?=null
        var TargetLanguage:TextView?=null
        /**
         * Records which label's button opened the picker last, as "Source" or "Target".
         */
        var STATUS :String?=null
        var allLanguages:AllLanguagesFloating?=null
    }

    var speak:RelativeLayout?=null
    var sourceText:TextView?=null
    var targetText:TextView?=null
    var sourceAndtargetTexts: RelativeLayout?=null
    var copytext: ImageView?=null
    /**
     * Read once in onCreate; when true, no banner is ever created, so the lifecycle hooks below
     * skip it.
     */
    var adsstatus: Boolean = false
    var close_floating: ImageView?=null
    private var adContainerView: FrameLayout? = null
    var admobBanner: AdView?=null
    var speak_target_text: ImageView?= null



    override fun onDestroy() {
        // admobBanner stays null until the posted block in onCreate runs, so the ?. call does
        // nothing if the activity ends first.
        if (!adsstatus) {
            admobBanner?.destroy()
        }
        mTTS?.shutdown()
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

    // Determine the screen width (less decorations) to use for the adaptive banner.
    private val adSize: AdSize
        get() {
            val display = this.windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            // The container width is only known after layout, which is why this getter is read
            // inside post. A zero width falls back to the full screen width. For example, 1080 px
            // at density 2.75 gives 392 dp.
            var adWidthPixels = adContainerView!!.width.toFloat()

            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }

            val adWidth = (adWidthPixels / density).toInt()

            // Returns the adaptive banner size for that dp width in the current orientation.
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)

        }

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.screenfloatingspeak)
        // The preferences helper is initialised here, before readbool is called on it.
        SubscribePerrfrences.init(this)
        adsstatus = SubscribePerrfrences.readbool("status", false)
        if (!adsstatus) {
            MobileAds.initialize(this) { }
            adContainerView = findViewById(R.id.ad_view_container)

            // Create an AdView and set the ad unit ID on it.
            adContainerView?.post {
                admobBanner = AdView(this)
                admobBanner!!.adUnitId = getString(R.string.banner_admob)
                // Clearing the container first means it holds only this banner.
                adContainerView?.removeAllViews()
                adContainerView?.addView(admobBanner)

                val adSize = adSize
                admobBanner!!.setAdSize(adSize)
                val adRequest = AdRequest.Builder().build()
                admobBanner!!.loadAd(adRequest)


                // Every listener callback is empty, so load results have no effect on the screen.
                admobBanner!!.adListener = object : AdListener() {
                    override fun onAdClosed() {

                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {

                    }

                    override fun onAdLoaded() {

                    }
                }
            }
        }

        SourceLangauage=findViewById(R.id.source_Floating)
        TargetLanguage=findViewById(R.id.target_Floating)
        speak=findViewById(R.id.mic_speak)
        sourceText=findViewById(R.id.source_language)
        close_floating=findViewById(R.id.close_speak)
        targetText=findViewById(R.id.target_language)
        sourceAndtargetTexts=findViewById(R.id.sourceAndtargetTexts)
        copytext=findViewById(R.id.copy_text)
        speak_target_text=findViewById(R.id.speak_text)


        SourceLangauage?.setOnClickListener {
            // Each tap builds a new dialog. show() commits its fragment transaction
            // asynchronously, so STATUS is already set when the dialog's own code runs.
            allLanguages= AllLanguagesFloating()
            allLanguages!!.show(supportFragmentManager,"All Languages")
            STATUS="Source"
        }

        TargetLanguage?.setOnClickListener {
            allLanguages= AllLanguagesFloating()
            allLanguages!!.show(supportFragmentManager,"All Target")
            STATUS="Target"
        }

        speak?.setOnClickListener{
            // The label text is used directly as the language tag for the language extras.
            LangguageCode=SourceLangauage?.text.toString()
            val i = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            i.putExtra(RecognizerIntent.EXTRA_LANGUAGE,LangguageCode)
            i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE,LangguageCode)
            i.putExtra(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES,LangguageCode)
            i.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE,LangguageCode)
            i.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,packageName)
            i.putExtra(RecognizerIntent.EXTRA_RESULTS,LangguageCode)
            i.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak")
            // If no activity handles the recognizer intent, the exception message is shown as a
            // toast instead.
            try {
                // Request code 1 is the only code onActivityResult handles.
                startActivityForResult(i, 1)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, "" + e.message, Toast.LENGTH_SHORT).show()
            }
        }

        close_floating?.setOnClickListener {

            finish()
        }

        copytext?.setOnClickListener {
            clipBodyCopy()
        }

        speak_target_text?.setOnClickListener {
            speak_ftn()
        }
        // Runs when the engine finishes initialising. The speak button is enabled only if the
        // target locale has data and is supported; every other outcome is only logged.
        mTTS= TextToSpeech(this) { status ->

            if (status == TextToSpeech.SUCCESS) {

                // The locale comes from the target label, read as a language tag ("zh-CN");
                // speak_ftn sets it again, as a new target may have been picked since.
                val result = mTTS!!.setLanguage(Locale.forLanguageTag(TargetLanguage?.text.toString()))
                if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED
                ) {
                    Log.d("TTTT", "onInit: Not Supported")
                } else {
                    speak_target_text?.isEnabled = true
                }
            }else {
                Log.e("TTS", "Initialization failed")
            }

        }


    }

    private fun speak_ftn()
    {

        // Speaks whatever the target text holds when tapped, in the locale of the current target
        // label. QUEUE_FLUSH drops any speech still playing.
        val toSpeak: String =targetText!!.text.toString()
        mTTS!!.setLanguage(Locale.forLanguageTag(TargetLanguage?.text.toString()))

        mTTS!!.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null)
    }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Keeps only the screen-size bits. Every size bucket is listed, so the window is always
        // set to 600 by 800 pixels.
        val metrics = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        when (metrics) {
            Configuration.SCREENLAYOUT_SIZE_LARGE, Configuration.SCREENLAYOUT_SIZE_NORMAL,
            Configuration.SCREENLAYOUT_SIZE_SMALL, Configuration.SCREENLAYOUT_SIZE_UNDEFINED, Configuration.SCREENLAYOUT_SIZE_XLARGE ->
                window.setLayout(600, 800)
        }
    }



    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled recognitions and other request codes leave the screen unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {

            val results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)!!
            // The recognizer returns candidates best first, and only the top one is used.
            val transltext =results[0]

            sourceText!!.text = transltext

            // The labels are read when the result arrives, so a language picked while the
            // recognizer was open still applies.
            val sourceLanguage = SourceLangauage!!.text.toString()
            val targetLanguage = TargetLanguage!!.text.toString()
            val translateAPI = TranslateAPI(
                sourceLanguage,
                targetLanguage,
                transltext)

            //Set Listener
            translateAPI.setTranslateListener(object : TranslateAPI.TranslateListener {
                override fun onSuccess(translated_text: String) {
                    targetText!!.text = translated_text
                    // The result panel is revealed only after the first successful translation. A
                    // failure empties the target text and says why.
                    sourceAndtargetTexts!!.visibility = View.VISIBLE
                }

                override fun onFailure(ErrorText: String) {
                    // The earlier translation no longer matches the new source text.
                    targetText!!.text = ""
                    Toast.makeText(this@ScreenFloatingSpeakScreen, ErrorText, Toast.LENGTH_SHORT).show()
                }
            })

        }
    }

    fun clipBodyCopy() {
        // Copies whatever the target text shows, even if that is empty. The toast is shown before
        // the clip is set.
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val copiedtext= targetText!!.text.toString()
        Toast.makeText(
            applicationContext,
            "Copied to clipboard! Your copied text is $copiedtext",
            Toast.LENGTH_SHORT
        ).show()

        clipboard.setPrimaryClip(ClipData.newPlainText("simple text",copiedtext))
    }
}
