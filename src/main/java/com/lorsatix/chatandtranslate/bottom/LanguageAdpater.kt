/*
 * Shows each Languages item as a row with its flag image and name. Tapping a row checks
 * ScreenText.STATUS. On "Source" it writes the language code and name into ScreenText's source
 * views. On "Target" it writes only the code into the target view. Both cases dismiss
 * ScreenText.showLanguageBottom, and any other status does nothing. filterlist swaps in search
 * results.
 */
package com.lorsatix.chatandtranslate.bottom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorsatix.chatandtranslate.R
import com.lorsatix.chatandtranslate.model.Languages
import com.lorsatix.chatandtranslate.screen.ScreenText

class LanguageAdpater(
    var langList: List<Languages>, var context: Context
) :
    RecyclerView.Adapter<LanguageAdpater.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var img: ImageView = itemView.findViewById(R.id.imageLanRow)
        var txt: TextView = itemView.findViewById(R.id.nameLanRow)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val i = LayoutInflater.from(context)
        val view = i.inflate(R.layout.language, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val languages = langList[position]
        holder.img.setImageResource(languages.image)
        holder.txt.text = languages.name
        holder.itemView.setOnClickListener {
            // The !! throws if STATUS is still null when a row is tapped, so it must be set before
            // the sheet is shown.
            var status = ScreenText.STATUS!!
            if (status == "Source") {
                ScreenText.sourceLangauage?.text=languages.langCode
                ScreenText.speaksourceText?.text=languages.name
                ScreenText.showLanguageBottom?.dismiss()
            }else if (status=="Target"){
                ScreenText.targetLanguage?.text=languages.langCode
                ScreenText.showLanguageBottom?.dismiss()
            }


        }
    }


    /**
     * Replaces the list reference rather than editing it, so the caller's full list stays intact,
     * and notifyDataSetChanged redraws every row.
     */
    fun filterlist(filterlist: ArrayList<Languages>) {
        langList = filterlist
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return langList.size
    }
}
