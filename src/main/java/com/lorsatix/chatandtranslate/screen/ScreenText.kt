/*
 * Runs a translation screen: the user types or dictates text, picks source and target language
 * codes on two labels, and translates it through TranslateAPI. Each result is saved as a pair in
 * the database and the saved history is listed below the input. Two TextToSpeech engines can read
 * the input and the translation aloud. Unless the "status" preference is set, a banner is shown
 * and an interstitial is preloaded, then shown when the user leaves. The input, result and
 * language views sit in the companion so that code outside this screen can reach them.
 */
package com.lorsatix.chatandtranslate.screen

import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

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
import com.mannan.translateapi.TranslateAPI
import com.lorsatix.chatandtranslate.R
import com.lorsatix.chatandtranslate.adapter.AdapterSource
import com.lorsatix.chatandtranslate.bottom.ShowLanguageBottom
import com.lorsatix.chatandtranslate.db.DBFuncationality
import com.lorsatix.chatandtranslate.model.SourceTarget
import com.lorsatix.chatandtranslate.peref.SubscribePerrfrences

import java.util.Collections
import java.util.Locale

/**
 * The text of the two language labels is the language code itself, and the same string goes to
 * TranslateAPI, the speech recognizer and both TextToSpeech engines.
 */
class ScreenText : AppCompatActivity() {
    var back: ImageView? = null
    var more: ImageView? = null
    var recyclerView: RecyclerView? = null
   /**
    * History rows the adapter shows; showDbData swaps in a fresh list from the database on each
    * call, so any reference to the old list goes stale.
    */
   var mylist= ArrayList<SourceTarget>()
    var adapter_source_: AdapterSource? = null
    var dbFuncationality: DBFuncationality? = null
    /**
     * mTTS reads the translation in the target label's language and mTTS2 reads the input in the
     * source label's language; both are shut down in onDestroy.
     */
    private var mTTS: TextToSpeech? = null
    private var mTTS2: TextToSpeech? = null
    var button: RelativeLayout? = null
    var crossButton: ImageView? = null
    var speak: ImageView? = null
    var speakText: ImageView? = null
    var switchtext: ImageView? = null
    var sourceSpeaker: ImageView? = null
    var Lan: String? = null
    var GettingSource: String? = null
    var SourceText:String?=null
    var Targettext:String?=null
    var LangguageCode: String? = null
    var SourceGetter: String?=null
    /**
     * The preloaded interstitial; null means none is ready, and displayInterstitial then just
     * loads one and closes the screen.
     */
    var admobIntrestial: InterstitialAd? = null

    var admobBanner: AdView? = null
    var adstxt: TextView? = null
    private var adContainerView: FrameLayout? = null
    /**
     * True when the "status" preference is set; every banner and interstitial call below is
     * skipped in that case.
     */
    var adsstatus = false
    /**
     * The banner is created only when ads are on, so it is destroyed only then.
     */
    override fun onDestroy() {
        if (!adsstatus) {
            admobBanner?.destroy()
        }
        // Stops and releases both speech engines so they don't outlive the screen.
        mTTS?.shutdown()
        mTTS2?.shutdown()
        // A newer ScreenText may hold the shared views by now; only this screen's own are let go.
        if (editText === findViewById<EditText>(R.id.editText)) {
            keyAndMic = null
            textShower = null
            textView = null
            speaksourceText = null
            editText = null
            targetLanguage = null
            sourceLangauage = null
        }
        super.onDestroy()
    }

    /**
     * Pauses the banner's work while the screen is in the background; onResume resumes it.
     */
    override fun onPause() {
        if (!adsstatus)
            admobBanner?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (!adsstatus)
            admobBanner?.resume()
        // The screen in front points the shared views back at its own.
        keyAndMic = findViewById(R.id.keyandMic)
        textShower = findViewById(R.id.textShower)
        textView = findViewById(R.id.textview)
        speaksourceText = findViewById(R.id.speakSourceText)
        editText = findViewById(R.id.editText)
        targetLanguage = findViewById(R.id.targetlanguage)
        sourceLangauage = findViewById(R.id.sourceLanguage)
    }

    /**
     * Converts the container's pixel width to density-independent units for an adaptive banner,
     * e.g. 1080 px at density 2.75 gives 392.7, truncated to 392. It is called only from the post
     * block in onCreate, after adContainerView has been assigned.
     */
    private fun getAdSize(): AdSize {
        // Determine the screen width to use for the ad width.

        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels = adContainerView!!.width.toFloat()

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }

        val adWidth = (adWidthPixels / density).toInt()

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
    }


    /**
     * With an ad ready, the screen closes only after the ad is dismissed or fails to show; with
     * none, a load is started and the screen closes at once without waiting for it.
     */
    fun displayInterstitial() {
        if (admobIntrestial != null) {
            admobIntrestial!!.show(this)
            val adRequest = AdRequest.Builder().build()
            admobIntrestial!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // On dismissal, a new ad starts loading into the field before the screen
                    // finishes.
                    InterstitialAd.load(this@ScreenText, resources.getString(R.string.intrestial_admob), adRequest,
                        object : InterstitialAdLoadCallback() {
                            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                admobIntrestial = interstitialAd
                            }

                            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                admobIntrestial = null
                            }
                        })
                    finish()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // An ad that can't be shown is dropped and the screen closes as without one.
                    admobIntrestial = null
                    finish()
                }
                // Once shown, the ad is cleared so the same object is never shown twice.
                override fun onAdShowedFullScreenContent() {
                    admobIntrestial = null
                }
            }
        } else {
            // No ad ready: a load is started for the field, but finish() follows right away, so
            // this visit shows no interstitial.
            val request = AdRequest.Builder().build()
            InterstitialAd.load(this, resources.getString(R.string.intrestial_admob), request,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        admobIntrestial = interstitialAd
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        admobIntrestial = null
                    }
                })
            finish()
        }
    }


    /**
     * The order matters: the database is opened before showDbData reads it, and the views are
     * looked up before showDbData and showFavData use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.screentext)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = resources.getColor(R.color.colorPrimary)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = resources.getColor(R.color.colorPrimary)
        }
        // Preferences must be initialised before readbool is called.
        SubscribePerrfrences.init(this)
        // Defaults to false, so with no stored value ads are shown.
        adsstatus = SubscribePerrfrences.readbool("status", false)
        adstxt = findViewById(R.id.adstxt)
        if (adsstatus) {
            adstxt!!.visibility = View.GONE
        } else {
            adstxt!!.visibility = View.VISIBLE
            MobileAds.initialize(this) { }
            adContainerView = findViewById(R.id.ad_view_container)
            // Posting waits until the container has been laid out, so getAdSize can read its real
            // width; if the width is still 0, the full screen width is used.
            adContainerView?.post {
                admobBanner = AdView(this@ScreenText)
                admobBanner!!.adUnitId = getString(R.string.banner_admob)
                adContainerView?.removeAllViews()
                adContainerView?.addView(admobBanner)
                val adSize = getAdSize()
                admobBanner!!.setAdSize(adSize)
                val request = AdRequest.Builder().build()
                admobBanner!!.loadAd(request)
                // When the banner loads, the adstxt label that was made visible above is hidden.
                admobBanner!!.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        adstxt!!.visibility = View.GONE
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {}
                    override fun onAdClosed() {}
                }
            }
        }
        // Preloads the interstitial so a back press can show it without waiting.
        if (!adsstatus) {
            val request = AdRequest.Builder().build()
            InterstitialAd.load(this, resources.getString(R.string.intrestial_admob), request,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        admobIntrestial = interstitialAd
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        admobIntrestial = null
                    }
                })
        }
        // A shared instance is fetched and opened; showDbData, the translate handler and the clear
        // menu item all use it.
        dbFuncationality = DBFuncationality.getInstance(applicationContext)
        dbFuncationality!!.open()
        back = findViewById(R.id.back)
        // Same behaviour as onBackPressed: close at once without ads, otherwise go through the
        // interstitial.
        back?.setOnClickListener {
            if (adsstatus) {
                finish()
            } else {
                displayInterstitial()
            }
        }

        more = findViewById(R.id.more)
        more?.setOnClickListener(View.OnClickListener { v -> ShowPopMenu(v) })
        crossButton = findViewById(R.id.cross)
        editText = findViewById(R.id.editText)
        textView = findViewById(R.id.textview)
        button = findViewById(R.id.button)
        speak = findViewById(R.id.speak)
        speakText = findViewById(R.id.speakLounder)
        switchtext = findViewById(R.id.switchtext)
        keyAndMic = findViewById(R.id.keyandMic)
        textShower = findViewById(R.id.textShower)
        sourceSpeaker = findViewById(R.id.speaker2)
        speaksourceText = findViewById(R.id.speakSourceText)
        // showDbData must run before showFavData and before any text edit, because it assigns
        // recyclerView, which both dereference with !!.
        showDbData()
        showFavData()
        crossButton?.setOnClickListener(View.OnClickListener { editText?.setText("") })
        // The result panel is visible only when the translation view already holds text.
        if (textView?.length()==0) {
            textShower?.visibility = View.GONE
        } else if (textView!!.length() > 0) {
            textShower?.visibility = View.VISIBLE
        }
        // Lan and GettingSource are read from the intent and stored here.
        Lan=intent.getStringExtra("Lan")
        GettingSource=intent.getStringExtra("SourceGetter")
        sourceLangauage = findViewById(R.id.sourceLanguage)
        targetLanguage = findViewById(R.id.targetlanguage)
        // Default pair: source "en-gb", target "ur"; the labels' text is what every later call
        // reads as its language code.
        sourceLangauage?.text="en-gb"
        targetLanguage?.text="ur"
        // A new sheet is created on each tap and kept in the companion; STATUS is set just after
        // show is called.
        sourceLangauage?.setOnClickListener(View.OnClickListener {
            showLanguageBottom = ShowLanguageBottom()
            showLanguageBottom!!.show(supportFragmentManager, "All Languages")
            STATUS = "Source"
            Log.d("Status", "onCreate: $STATUS")
        })
        targetLanguage?.setOnClickListener(View.OnClickListener {
            showLanguageBottom = ShowLanguageBottom()
            showLanguageBottom!!.show(supportFragmentManager, "All Languages")
            STATUS = "Target"
            Log.d("Status", "onCreate: $STATUS")
        })
        // Sends the label codes and the input to TranslateAPI behind a progress dialog that is
        // dismissed on both success and failure.
        button?.setOnClickListener {
            val dialog = ProgressDialog(this@ScreenText)
            dialog.setTitle("Translating...")
            dialog.show()
            val translateAPI = TranslateAPI(
                sourceLangauage?.text.toString(),  // Source Language Code
                targetLanguage?.text.toString(),  // Target Language Code
                editText?.text.toString()
            ) // Query Text
            translateAPI.setTranslateListener(object : TranslateAPI.TranslateListener {
                // The source text is read again when the result arrives, so it is whatever the
                // field holds then. The pair is stored with "0" as its third argument, and
                // showDbData reloads the list so the new pair appears.
                override fun onSuccess(s: String) {
                    textView?.text =s
                    textShower?.visibility = View.VISIBLE
                    dialog.dismiss()
                    SourceText=editText?.text.toString()
                    Targettext=textView?.text.toString()
                    val sourceTarget= SourceTarget(SourceText!!,Targettext!!,"0")
                    dbFuncationality!!.insertST(sourceTarget)
                    showDbData()
                }

                // On failure nothing is saved; the message from TranslateAPI is logged and shown
                // in a toast.
                override fun onFailure(s: String) {
                    Log.d("TAG", "onFailure: Error$s")
                    dialog.dismiss()
                    Toast.makeText(this@ScreenText, s, Toast.LENGTH_SHORT).show()
                }
            })
        }
        // Starts the system recognizer in the source label's language; request code 1 is the one
        // onActivityResult matches.
        speak?.setOnClickListener(View.OnClickListener {
            LangguageCode=sourceLangauage?.text.toString()
            val intent2 = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent2.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE,
                LangguageCode
            ) //Setting speech Language
            intent2.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            intent2.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, LangguageCode)
            intent2.putExtra(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES, LangguageCode)
            intent2.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, LangguageCode)
            intent2.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, packageName)
            intent2.putExtra(RecognizerIntent.EXTRA_RESULTS, LangguageCode)
            intent2.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak") //action message like Talk....
            try {
                startActivityForResult(intent2, 1) // This will give result to onActivityResult method
            } catch (a: ActivityNotFoundException) {
                Toast.makeText(
                    this@ScreenText,
                    "" + a.message,
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
        this.mTTS = TextToSpeech(this) { status ->
            if (status == TextToSpeech.SUCCESS) {
                // The label's code may carry a region ("en-gb"), so it is read as a language tag.
                // speak() sets it again, as the label may have changed since.
                val result =
                    mTTS!!.setLanguage(Locale.forLanguageTag(targetLanguage?.text.toString()))
                // The speak button is enabled only when the target language has data and is
                // supported.
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.d("TTTT", "onInit: Not Supported")
                } else {
                    speakText?.isEnabled = true
                }
            } else {
                Log.e("TTS", "Initialization failed")
            }
        }
        // The callback can run before the mTTS2 field is assigned; in that case result stays null
        // and the else branch enables the button.
        this.mTTS2 = TextToSpeech(this) { status ->
            if (status == TextToSpeech.SUCCESS) {
                var result: Int? = null
                if (mTTS2 != null) {
                    result = mTTS2!!.setLanguage(Locale.forLanguageTag(sourceLangauage?.text.toString()))
                }
                if (result != null && result == TextToSpeech.LANG_MISSING_DATA) {
                    Log.d("TTTT", "onInit: Not Supported")
                } else if (result != null && result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.d("TTTT", "onInit: Not Supported")
                } else {
                    speakText?.isEnabled = true
                }
            } else {
                Log.e("TTS", "Initialization failed")
            }
        }
        speakText?.setOnClickListener { speak() }
        sourceSpeaker?.setOnClickListener { speak2() }
        // Swaps only the two codes; the input and the translation are left as they are, and speak
        // and speak2 pick up the new languages on their next call.
        switchtext?.setOnClickListener {
            val sourcestring=sourceLangauage?.text.toString()
            val targetstring=targetLanguage?.text.toString()
            targetLanguage?.text=sourcestring
            sourceLangauage?.text=targetstring
        }
        // This watcher is added after showFavData has run, so the text that call sets doesn't
        // trigger it, while later setText calls (clear button, recognizer result) do.
        editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            // Non-empty input shows the translate and clear buttons and hides the mic row and the
            // history; emptying the field reverses each of these.
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                if (editText!!.length() > 0) {
                    button?.visibility = View.VISIBLE
                    keyAndMic?.visibility = View.GONE
                    crossButton?.visibility = View.VISIBLE
                    recyclerView!!.visibility = View.GONE
                    sourceSpeaker?.visibility = View.VISIBLE
                } else if (editText?.length() == 0) {
                    button?.visibility = View.GONE
                    keyAndMic?.visibility = View.VISIBLE
                    crossButton?.visibility = View.INVISIBLE
                    recyclerView!!.visibility = View.VISIBLE
                    sourceSpeaker?.visibility = View.INVISIBLE
                }
        }

            // Any edit hides the old translation, since it no longer matches the input.
            override fun afterTextChanged(editable: Editable) {
                textShower?.visibility = View.GONE
            }
        })
    }

    /**
     * The language is set again before speaking because the source label may have been changed or
     * swapped since init. QUEUE_FLUSH cuts off any speech still playing.
     */
    private fun speak2() {
        val text = editText!!.text.toString()
        mTTS2!!.setLanguage(Locale.forLanguageTag(sourceLangauage?.text.toString()))
        mTTS2!!.speak(text, TextToSpeech.QUEUE_FLUSH, null)
    }

    /**
     * Same as speak2, but reads the translation in the target label's language through mTTS.
     */
    private fun speak() {
        val text = textView!!.text.toString()
        mTTS!!.setLanguage(Locale.forLanguageTag(targetLanguage?.text.toString()))
        mTTS!!.speak(text, TextToSpeech.QUEUE_FLUSH, null)
    }

    /**
     * Only request code 1, the recognizer, is handled; on RESULT_OK the first candidate in the
     * results list replaces the input.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            if (resultCode == RESULT_OK && data != null) {
                val result =
                    data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                editText!!.setText(result!![0])
            }
        }
    }

    /**
     * Bookmark opens ScreenFav. Clear empties the shown list and notifies the adapter before it
     * deletes the rows through deletealldata.
     */
    fun ShowPopMenu(view: View) {
        val popup = PopupMenu(this, view)
        popup.inflate(R.menu.menu4)
        popup.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.bookmark -> {
                    startActivity(Intent(applicationContext, ScreenFav::class.java))
                    true
                }
                R.id.clear -> {
                    mylist.clear()
                    adapter_source_!!.notifyDataSetChanged()
                    dbFuncationality?.deletealldata()
                    true
                }
                else -> false
            }
        }
        popup.show()
    }

    /**
     * Each call fetches a new list, sorts it by SourceTarget's natural order and attaches a new
     * adapter and layout manager. It needs dbFuncationality set, or the !! throws.
     */
    fun showDbData() {
        // This empties the old list, which the previous adapter still holds, before the field is
        // pointed at the new one.
        mylist.clear()
        recyclerView= findViewById(R.id.recyclerdata)
        mylist = dbFuncationality?.gettingAllSourceAndTarget()!!
        Collections.sort(mylist)
        adapter_source_ = AdapterSource(mylist, applicationContext)
        recyclerView?.layoutManager = LinearLayoutManager(applicationContext)
        recyclerView?.adapter = adapter_source_
    }

    /**
     * Runs only when the intent carries a "Source" extra; the "SourceLang" and "TargetLang" extras
     * then fill the input and the result.
     */
    fun showFavData(){
        SourceGetter=intent.getStringExtra("Source")
        if (SourceGetter != null ){
            val SourceLang=intent.getStringExtra("SourceLang")
            val TargetLang=intent.getStringExtra("TargetLang")
            editText!!.setText(SourceLang)
            textView!!.setText(TargetLang)
            // The result panel and the clear button are shown and the history is hidden directly,
            // because the watcher doesn't yet exist to do it.
            textShower!!.visibility=View.VISIBLE
            recyclerView!!.visibility=View.GONE
            crossButton!!.visibility=View.VISIBLE
        }
    }

    /**
     * Same path as the back icon, so the system back press also goes through the interstitial when
     * ads are on.
     */
    override fun onBackPressed() {
        if (adsstatus) {
            finish()
        } else {
            displayInterstitial()
        }
    }

    /**
     * These views live in the companion, so they are shared statically. Every onCreate and
     * onResume points them at that ScreenText's views, so they belong to the screen in front, and
     * its onDestroy lets its own go. STATUS records which label, "Source" or "Target", was tapped
     * before the language sheet opened.
     */
    companion object {
        var keyAndMic: RelativeLayout? = null
        var textShower: RelativeLayout? = null
        var textView: TextView? = null
        var speaksourceText: TextView? = null
        var editText: EditText? = null
        var targetLanguage: TextView? = null
        var sourceLangauage: TextView? = null
        /**
         * Holds the sheet from the most recent label tap; each tap replaces it.
         */
        var showLanguageBottom: ShowLanguageBottom? = null
        var STATUS: String? = null
    }
}
