/*
 * Hosts a bottom sheet listing the selectable languages, with a search box that narrows the list
 * as the user types. onCreateView builds the full catalogue in AllLanguage, hands it to a
 * LanguageAdpater and attaches a TextWatcher whose afterTextChanged calls filter. filter builds a
 * new list of matches from the untouched full list and passes it to the adapter's filterlist, so
 * each search starts from every language rather than from the previous result. Tapping a row is
 * handled inside the adapter, which writes to ScreenText and dismisses the sheet.
 */
package com.lorsatix.chatandtranslate.bottom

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

class ShowLanguageBottom : BottomSheetDialogFragment(){
    var adapter: LanguageAdpater? = null
    var selectLanguage: EditText? = null
    var recyclerView: RecyclerView? = null
    /**
     * Full catalogue built by AllLanguage and never modified afterwards; filtering only creates
     * separate lists from it.
     */
    var list: ArrayList<Languages>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.showlanguagebottom, container, false)
        // Must run before the adapter is created, because the following lines dereference list
        // with !! and would throw while it is still null. Each call to onCreateView rebuilds the
        // list from scratch.
        AllLanguage()
        recyclerView = view.findViewById(R.id.LanRecycleview)
        // The adapter starts on the same ArrayList object as list; filterlist later points it at a
        // new list and leaves this one unchanged.
        adapter = LanguageAdpater(list!!, requireContext())
        recyclerView?.layoutManager =
            LinearLayoutManager(context)
        recyclerView?.adapter = adapter
        selectLanguage = view.findViewById(R.id.Search_Langugage)
        selectLanguage?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence, start: Int, count: Int, after: Int
                ) {
                }
                override fun onTextChanged(
                    charSequence: CharSequence, start: Int, before: Int, count: Int
                ) {
                }
                // Runs after every edit, including deletions, so clearing the box filters with an
                // empty string, which every name contains, and brings back the whole list.
                override fun afterTextChanged(editable: Editable) {
                    filter(editable.toString())
                }
            })



        return view
    }

    /**
     * Matches a case-insensitive substring of the display name only, not the code. Both sides are
     * lowercased with Locale.ROOT, so the result does not depend on the device locale. For
     * example, typing "ind" becomes "ind", matches "hindi" and "indonesian", and keeps only HINDI
     * and INDONESIAN, in catalogue order.
     */
    private fun filter(text: String) {
        val filterdDlist = ArrayList<Languages>()
        for (item in list!!) {
            if (item.name.lowercase(Locale.ROOT)
                    .contains(text.lowercase(Locale.ROOT))
            ) {
                filterdDlist.add(item)
            }
        }

        // Each call sends a freshly allocated list; if nothing matches, that list is empty and the
        // RecyclerView shows no rows.
        adapter?.filterlist(filterdDlist)
    }


    /**
     * Entries appear in the RecyclerView in the order they are added here. Each one pairs a flag
     * drawable with an upper-case name, a short code string and a string equal to the drawable's
     * resource name.
     */
    private fun AllLanguage() {
        list = ArrayList()
        list!!.add(
            Languages(
                R.drawable.flag_south_africa, "AFRIKAANS", "af", "flag_south_africa"
            )
        )
        list!!.add(Languages(R.drawable.flag_albania, "ALBANIAN", "sq", "flag_albania"))
        list!!.add(Languages(R.drawable.flag_saudi_arabia, "ARABIC", "ar", "flag_saudi_arabia"))
        list!!.add(Languages(R.drawable.flag_armenia, "ARMENIAN", "hy", "flag_armenia"))
        list!!.add(Languages(R.drawable.flag_azerbaijan, "AZERBAIJANI", "az", "flag_azerbaijan"))
        list!!.add(Languages(R.drawable.flag_basque, "BASQUE", "eu", "flag_basque"))
        list!!.add(Languages(R.drawable.flag_belarus, "BELARUSIAN", "be", "flag_belarus"))
        list!!.add(Languages(R.drawable.flag_bangladesh, "BENGALI", "bn", "flag_bangladesh"))
        list!!.add(Languages(R.drawable.flag_bulgarian, "BULGARIAN", "bg", "flag_bulgarian"))
        list!!.add(Languages(R.drawable.flag_catalan, "CATALAN", "ca", "flag_catalan"))
        // CHINESE and CHINESE_SIMPLIFIED carry the same code string, zh-CN, and the same flag, so
        // they differ only in name.
        list!!.add(Languages(R.drawable.flag_china, "CHINESE", "zh-CN", "flag_china"))
        list!!.add(
            Languages(
                R.drawable.flag_china, "CHINESE_SIMPLIFIED", "zh-CN", "flag_china"
            )
        )
        list!!.add(
            Languages(
                R.drawable.flag_china, "CHINESE_TRADITIONAL", "zh-TW", "flag_china"
            )
        )
        list!!.add(Languages(R.drawable.flag_croatia, "CROATIAN", "hr", "flag_croatia"))
        list!!.add(Languages(R.drawable.flag_czech, "CZECH", "cs", "flag_czech"))
        list!!.add(Languages(R.drawable.flag_dania, "DANISH", "da", "flag_dania"))
        list!!.add(Languages(R.drawable.flag_netherlands, "DUTCH", "nl", "flag_netherlands"))
        list!!.add(Languages(R.drawable.flag_uk, "ENGLISH", "en", "flag_uk"))
        list!!.add(Languages(R.drawable.flag_estonia, "ESTONIAN", "et", "flag_estonia"))
        list!!.add(
            Languages(
                R.drawable.flag_philippines, "FILIPINO", "tl", "flag_philippines"
            )
        )
        list!!.add(Languages(R.drawable.flag_finland, "FINNISH", "fi", "flag_finland"))
        list!!.add(Languages(R.drawable.flag_france, "FRENCH", "fr", "flag_france"))
        // Several entries share one flag drawable, such as flag_spain here and flag_india for
        // GUJARATI, HINDI, KANNADA, TAMIL and TELUGU, so the flag alone does not identify a
        // language.
        list!!.add(Languages(R.drawable.flag_spain, "GALICIAN", "gl", "flag_spain"))
        list!!.add(Languages(R.drawable.flag_georgia, "GEORGIAN", "ka", "flag_georgia"))
        list!!.add(Languages(R.drawable.flag_germany, "GERMAN", "de", "flag_germany"))
        list!!.add(Languages(R.drawable.flag_greek, "GREEK", "el", "flag_greek"))
        list!!.add(Languages(R.drawable.flag_india, "GUJARATI", "gu", "flag_india"))
        list!!.add(
            Languages(
                R.drawable.flag_empty, "HAITIAN_CREOLE", "ht", "flag_empty"
            )
        )
        list!!.add(Languages(R.drawable.flag_israel, "HEBREW", "iw", "flag_israel"))
        list!!.add(Languages(R.drawable.flag_india, "HINDI", "hi", "flag_india"))
        list!!.add(Languages(R.drawable.flag_hungary, "HUNGARIAN", "hu", "flag_hungary"))
        list!!.add(Languages(R.drawable.flag_iceland, "ICELANDIC", "is", "flag_iceland"))
        list!!.add(
            Languages(
                R.drawable.flag_indonesia, "INDONESIAN", "id", "flag_indonesia"
            )
        )
        list!!.add(Languages(R.drawable.flag_ireland, "IRISH", "ga", "flag_ireland"))
        list!!.add(Languages(R.drawable.flag_italy, "ITALIAN", "it", "flag_italy"))
        list!!.add(Languages(R.drawable.flag_japan, "JAPANESE", "ja", "flag_japan"))
        list!!.add(Languages(R.drawable.flag_india, "KANNADA", "kn", "flag_india"))
        list!!.add(Languages(R.drawable.flag_korea, "KOREAN", "ko", "flag_korea"))
        list!!.add(Languages(R.drawable.flag_romania, "LATIN", "la", "flag_romania"))
        list!!.add(Languages(R.drawable.flag_latvia, "LATVIAN", "lv", "flag_latvia"))
        list!!.add(
            Languages(
                R.drawable.flag_lithuania, "LITHUANIAN", "lt", "flag_lithuania"
            )
        )
        list!!.add(
            Languages(
                R.drawable.flag_macedonia, "MACEDONIAN", "mk", "flag_macedonia"
            )
        )
        list!!.add(Languages(R.drawable.flag_malaysia, "MALAY", "ms", "flag_malaysia"))
        list!!.add(Languages(R.drawable.flag_maltese, "MALTESE", "mt", "flag_maltese"))
        list!!.add(Languages(R.drawable.flag_norway, "NORWEGIAN", "no", "flag_norway"))
        list!!.add(Languages(R.drawable.flag_iran, "PERSIAN", "fa", "flag_iran"))
        list!!.add(Languages(R.drawable.flag_polish, "POLISH", "pl", "flag_polish"))
        list!!.add(
            Languages(R.drawable.flag_portugal, "PORTUGUESE", "pt", "flag_portugal")
        )
        list!!.add(Languages(R.drawable.flag_romania, "ROMANIAN", "ro", "flag_romania"))
        list!!.add(Languages(R.drawable.flag_russia, "RUSSIAN", "ru", "flag_russia"))
        list!!.add(Languages(R.drawable.flag_serbia, "SERBIAN", "sr", "flag_serbia"))
        list!!.add(Languages(R.drawable.flag_slovakia, "SLOVAK", "sk", "flag_slovakia"))
        list!!.add(
            Languages(
                R.drawable.flag_slovenia, "SLOVENIAN", "sl", "flag_slovenia"
            )
        )
        list!!.add(Languages(R.drawable.flag_spain, "SPANISH", "es", "flag_spain"))
        list!!.add(
            Languages(
                R.drawable.flag_west_africa, "SWAHILI", "sw", "flag_west_africa"
            )
        )
        // TAMIL comes before SWEDISH here, and URDU before UKRAINIAN below, so the displayed order
        // is not strictly alphabetical, and filter keeps this same order in its results.
        list!!.add(Languages(R.drawable.flag_india, "TAMIL", "ta", "flag_india"))
        list!!.add(Languages(R.drawable.flag_sweden, "SWEDISH", "sv", "flag_sweden"))
        list!!.add(Languages(R.drawable.flag_india, "TELUGU", "te", "flag_india"))
        list!!.add(Languages(R.drawable.flag_thailand, "THAI", "th", "flag_thailand"))
        list!!.add(Languages(R.drawable.flag_turkey, "TURKISH", "tr", "flag_turkey"))
        list!!.add(Languages(R.drawable.flag_pakistan, "URDU", "ur", "flag_pakistan"))
        list!!.add(Languages(R.drawable.flag_ukraine, "UKRAINIAN", "uk", "flag_ukraine"))
        list!!.add(
            Languages(R.drawable.flag_vietnam, "VIETNAMESE", "vi", "flag_vietnam")
        )
        list!!.add(Languages(R.drawable.flag_welsh, "WELSH", "cy", "flag_welsh"))
        list!!.add(Languages(R.drawable.flag_yiddish, "YIDDISH", "yi", "flag_yiddish"))


    }

}
