/*
 * Shows each Languages entry as a row with its flag image and name. Tapping a row writes that
 * language's code into the source or target text field held in ScreenFloatingSpeakScreen's static
 * members, chosen by STATUS, and then dismisses the sheet stored in allLanguages. filterlist swaps
 * the list the rows are drawn from.
 */
package com.lorsatix.chatandtranslate.floating

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorsatix.chatandtranslate.R
import com.lorsatix.chatandtranslate.model.Languages

class AdapterLanguageFloating(
    var langList: List<Languages>,
    var context: Context
) :
    RecyclerView.Adapter<AdapterLanguageFloating.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.language, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = langList[position]
        holder.img.setImageResource(data.image)
        holder.txt.text = data.name
        holder.itemView.setOnClickListener {
            // STATUS must be set before a row is tapped, because !! throws if it is null. Any
            // value other than "Source" or "Target" leaves both fields unchanged and the sheet
            // open.
            when (ScreenFloatingSpeakScreen.STATUS!!) {
                "Source" -> {
                    ScreenFloatingSpeakScreen.SourceLangauage?.text = data.langCode
                    ScreenFloatingSpeakScreen.allLanguages?.dismiss()
                }
                "Target" -> {
                    ScreenFloatingSpeakScreen.TargetLanguage?.text = data.langCode
                    ScreenFloatingSpeakScreen.allLanguages?.dismiss()
                }
            }
        }


    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var img: ImageView = itemView.findViewById(R.id.imageLanRow)
        var txt: TextView = itemView.findViewById(R.id.nameLanRow)

    }


    /**
     * The given list becomes the adapter's list by reference, not as a copy. notifyDataSetChanged
     * redraws every row, since the old and new lists share no known positions.
     */
    fun filterlist(filterlist: ArrayList<Languages>) {
        langList = filterlist
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return langList.size

    }
}
