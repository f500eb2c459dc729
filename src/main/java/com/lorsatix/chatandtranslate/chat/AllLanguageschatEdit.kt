/*
 * Shows a bottom sheet with a searchable list of translation languages. On view creation it fills
 * `list` with fixed Languages entries, gives that list to AdapterLanChatEdit in a vertical
 * RecyclerView, and attaches a watcher to the search box. Each edit filters `list` into a new list
 * and passes the matches to the adapter's filterlist, so `list` itself keeps every entry. AllData
 * has to run before the adapter is built, because the adapter's constructor argument dereferences
 * `list` with !!.
 */
package com.lorsatix.chatandtranslate.chat

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorsatix.chatandtranslate.R
import com.lorsatix.chatandtranslate.model.Languages

import java.util.Locale

class AllLanguageschatEdit : BottomSheetDialogFragment(){
    var recyclerView: RecyclerView? = null
    var adapter: AdapterLanChatEdit? = null
    /**
     * Master list of every language, filled by AllData. It stays null until onCreateView runs, so
     * filter would throw if it were called before then.
     */
    var list: ArrayList<Languages>? = null

    var SelectLanguage: EditText? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = inflater.inflate(R.layout.showlanguagebottom, container, false)
        // Has to come before the adapter is built on the next lines, which read `list!!`.
        AllData()
        recyclerView  = inflate.findViewById(R.id.LanRecycleview)

        // The adapter starts with the full list, so every language shows before anything is typed.
        adapter = AdapterLanChatEdit(list!!, requireContext())
        recyclerView?.layoutManager = LinearLayoutManager(context)

        recyclerView?.adapter = adapter

        SelectLanguage = inflate.findViewById(R.id.Search_Langugage)
        // Only attaches the search behaviour if the inflated layout actually contains the search
        // field.
        if (SelectLanguage != null) {
            SelectLanguage!!.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
                // Runs after every edit, so each keystroke rescans the whole master list. For
                // example, typing "an" keeps AFRIKAANS, ALBANIAN and GERMAN.
                override fun afterTextChanged(editable: Editable) {
                    filter(editable.toString())
                }
            })
        }
        return inflate
    }

    // Case-insensitive substring match on the language name
    private fun filter(text: String) {
        // A fresh list is built on each call, so earlier searches never narrow later ones, and
        // deleting characters brings entries back.
        val filterdNames: ArrayList<Languages> = ArrayList()
        for (s in list!!) {
            // Both sides are lowercased with Locale.ROOT, so matching doesn't depend on the device
            // locale's case rules, such as the Turkish dotted i. An empty query matches every
            // name, because every string contains "".
            if (s.name.lowercase(Locale.ROOT).contains(text.lowercase(Locale.ROOT))) {
                filterdNames.add(s)
            }
        }
        // Hands only the matching entries to the adapter; `list` is left untouched for the next
        // query.
        adapter!!.filterlist(filterdNames)
    }

    /**
     * Replaces `list` with a new ArrayList on each call, so calling it again rebuilds the list
     * rather than adding duplicates. The arguments are, in order: flag drawable id, display name,
     * language code and the drawable's name as a string. Several entries share a flag, for example
     * flag_india.
     */
    private fun AllData() {
        list = ArrayList()
        list!!.add(Languages( R.drawable.flag_south_africa,"AFRIKAANS", "af","flag_south_africa"))
        list!!.add(Languages( R.drawable.flag_albania,"ALBANIAN", "sq","flag_albania"))
        list!!.add(Languages( R.drawable.flag_saudi_arabia,"ARABIC", "ar","flag_saudi_arabia"))
        list!!.add(Languages( R.drawable.flag_armenia,"ARMENIAN", "hy","flag_armenia"))
        list!!.add(Languages( R.drawable.flag_azerbaijan,"AZERBAIJANI", "az","flag_azerbaijan"))
        list!!.add(Languages( R.drawable.flag_basque,"BASQUE", "eu","flag_basque"))
        list!!.add(Languages( R.drawable.flag_belarus,"BELARUSIAN", "be","flag_belarus"))
        list!!.add(Languages( R.drawable.flag_bangladesh,"BENGALI", "bn","flag_bangladesh"))
        list!!.add(Languages( R.drawable.flag_bulgarian,"BULGARIAN", "bg","flag_bulgarian"))
        list!!.add(Languages( R.drawable.flag_catalan,"CATALAN", "ca","flag_catalan"))
        // CHINESE and CHINESE_SIMPLIFIED both carry "zh-CN", so the code does not uniquely
        // identify an entry; only the display name differs.
        list!!.add(Languages( R.drawable.flag_china,"CHINESE", "zh-CN","flag_china"))
        list!!.add(Languages( R.drawable.flag_china,"CHINESE_SIMPLIFIED", "zh-CN","flag_china"))
        list!!.add(Languages( R.drawable.flag_china,"CHINESE_TRADITIONAL", "zh-TW","flag_china"))
        list!!.add(Languages( R.drawable.flag_croatia,"CROATIAN", "hr","flag_croatia"))
        list!!.add(Languages( R.drawable.flag_czech,"CZECH", "cs","flag_czech"))
        list!!.add(Languages( R.drawable.flag_dania,"DANISH", "da","flag_dania"))
        list!!.add(Languages( R.drawable.flag_netherlands,"DUTCH", "nl","flag_netherlands"))
        list!!.add(Languages( R.drawable.flag_uk,"ENGLISH", "en","flag_uk"))
        list!!.add(Languages( R.drawable.flag_estonia,"ESTONIAN", "et","flag_estonia"))
        list!!.add(Languages( R.drawable.flag_philippines,"FILIPINO", "tl","flag_philippines"))
        list!!.add(Languages( R.drawable.flag_finland,"FINNISH", "fi","flag_finland"))
        list!!.add(Languages( R.drawable.flag_france,"FRENCH", "fr","flag_france"))
        list!!.add(Languages( R.drawable.flag_spain,"GALICIAN", "gl","flag_spain"))
        list!!.add(Languages( R.drawable.flag_georgia,"GEORGIAN", "ka","flag_georgia"))
        list!!.add(Languages( R.drawable.flag_germany,"GERMAN", "de","flag_germany"))
        list!!.add(Languages( R.drawable.flag_greek,"GREEK", "el","flag_greek"))
        list!!.add(Languages( R.drawable.flag_india,"GUJARATI", "gu","flag_india"))
        list!!.add(Languages( R.drawable.flag_empty,"HAITIAN_CREOLE", "ht","flag_empty"))
        // Hebrew is given "iw", the older ISO 639 code, rather than "he", so any lookup by code
        // has to use "iw".
        list!!.add(Languages( R.drawable.flag_israel,"HEBREW", "iw","flag_israel"))
        list!!.add(Languages( R.drawable.flag_india,"HINDI", "hi","flag_india"))
        list!!.add(Languages( R.drawable.flag_hungary,"HUNGARIAN", "hu","flag_hungary"))
        list!!.add(Languages( R.drawable.flag_iceland,"ICELANDIC", "is","flag_iceland"))
        list!!.add(Languages( R.drawable.flag_indonesia,"INDONESIAN", "id","flag_indonesia"))
        list!!.add(Languages( R.drawable.flag_ireland,"IRISH", "ga","flag_ireland"))
        list!!.add(Languages( R.drawable.flag_italy,"ITALIAN", "it","flag_italy"))
        list!!.add(Languages( R.drawable.flag_japan,"JAPANESE", "ja","flag_japan"))
        list!!.add(Languages( R.drawable.flag_india,"KANNADA", "kn","flag_india"))
        list!!.add(Languages( R.drawable.flag_korea,"KOREAN", "ko","flag_korea"))
        list!!.add(Languages( R.drawable.flag_romania,"LATIN", "la","flag_romania"))
        list!!.add(Languages( R.drawable.flag_latvia,"LATVIAN", "lv","flag_latvia"))
        list!!.add(Languages( R.drawable.flag_lithuania,"LITHUANIAN", "lt","flag_lithuania"))
        list!!.add(Languages( R.drawable.flag_macedonia,"MACEDONIAN", "mk","flag_macedonia"))
        list!!.add(Languages( R.drawable.flag_malaysia,"MALAY", "ms","flag_malaysia"))
        list!!.add(Languages( R.drawable.flag_maltese,"MALTESE", "mt","flag_maltese"))
        list!!.add(Languages(R.drawable.flag_norway,"NORWEGIAN", "no","flag_norway"))
        list!!.add(Languages(R.drawable.flag_iran,"PERSIAN", "fa",  "flag_iran"))
        list!!.add(Languages(R.drawable.flag_polish,"POLISH", "pl",  "flag_polish"))
        list!!.add(Languages( R.drawable.flag_portugal,"PORTUGUESE", "pt" ,"flag_portugal"))
        list!!.add(Languages( R.drawable.flag_romania,"ROMANIAN", "ro" ,"flag_romania"))
        list!!.add(Languages( R.drawable.flag_russia,"RUSSIAN", "ru","flag_russia"))
        list!!.add(Languages( R.drawable.flag_serbia,"SERBIAN", "sr","flag_serbia"))
        list!!.add(Languages( R.drawable.flag_slovakia,"SLOVAK", "sk" ,"flag_slovakia"))
        list!!.add(Languages( R.drawable.flag_slovenia,"SLOVENIAN", "sl" ,"flag_slovenia"))
        list!!.add(Languages( R.drawable.flag_spain,"SPANISH", "es" ,"flag_spain"))
        list!!.add(Languages( R.drawable.flag_west_africa,"SWAHILI", "sw","flag_west_africa"))
        list!!.add(Languages( R.drawable.flag_india,"TAMIL", "ta","flag_india"))
        list!!.add(Languages( R.drawable.flag_sweden,"SWEDISH", "sv","flag_sweden"))
        list!!.add(Languages( R.drawable.flag_india,"TELUGU", "te","flag_india"))
        list!!.add(Languages( R.drawable.flag_thailand,"THAI", "th" ,"flag_thailand"))
        list!!.add(Languages( R.drawable.flag_turkey,"TURKISH", "tr" ,"flag_turkey"))
        list!!.add(Languages(R.drawable.flag_pakistan, "URDU", "ur","flag_pakistan"))
        list!!.add(Languages( R.drawable.flag_ukraine,"UKRAINIAN", "uk","flag_ukraine"))
        list!!.add(Languages( R.drawable.flag_vietnam,"VIETNAMESE", "vi","flag_vietnam"))
        list!!.add(Languages( R.drawable.flag_welsh,"WELSH", "cy" ,"flag_welsh"))
        // The last entry added; the adapter shows entries in the order they were added here.
        list!!.add(Languages( R.drawable.flag_yiddish,"YIDDISH", "yi" ,"flag_yiddish"))
    }
}
