/*
 * Shows the same language rows as a chooser, but a tap writes the chosen code and name into
 * AdapterChat's shared static views and closes AdapterChat's dialog, without touching ScreenChat's
 * source or target.
 */
package com.lorsatix.chatandtranslate.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorsatix.chatandtranslate.R
import com.lorsatix.chatandtranslate.adapter.AdapterChat
import com.lorsatix.chatandtranslate.model.Languages
import com.lorsatix.chatandtranslate.screen.ScreenChat

class AdapterLanChatEdit(
    var langList: List<Languages>,
    var context: Context
) : RecyclerView.Adapter<AdapterLanChatEdit.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.language,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val lan: Languages = langList[position]
        holder.img.setImageResource(lan.image)
        holder.txt.text = lan.name


        holder.itemView.setOnClickListener {

            ScreenChat.STATUS!!
            // These static AdapterChat fields must be set before any tap; if one is null, the !!
            // throws a NullPointerException.
            AdapterChat.targetlang!!.text = lan.langCode
            AdapterChat.targetlangname!!.text = lan.name
            AdapterChat.allLanguages!!.dismiss()

        }
    }

    //search
    fun filterlist(filterlist: ArrayList<Languages>) {
        // Search results replace the list by reference, and notifyDataSetChanged rebinds every
        // row, so click listeners capture the filtered entries.
        langList = filterlist

        // below line is to notify our adapter
        // as change in recycler view data.
        notifyDataSetChanged()
    }



    override fun getItemCount(): Int {
        return langList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both ids must exist in R.layout.language, or the lookup yields null and assigning it to
         * these non-null fields throws.
         */
        var txt: TextView = itemView.findViewById(R.id.nameLanRow)
        var img: ImageView = itemView.findViewById(R.id.imageLanRow)
    }
}
