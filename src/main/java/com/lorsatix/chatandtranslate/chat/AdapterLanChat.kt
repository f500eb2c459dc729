/*
 * Lists languages as rows of flag image and name for a chooser, and a tap copies the chosen
 * language into ScreenChat's shared static source or target fields. ScreenChat.STATUS decides
 * which side is written, so the caller must set it before the list is shown. filterlist swaps in
 * search results.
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
import com.lorsatix.chatandtranslate.model.Languages
import com.lorsatix.chatandtranslate.screen.ScreenChat

class AdapterLanChat(
    var langList: List<Languages>,
    var context: Context
) : RecyclerView.Adapter<AdapterLanChat.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.language,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val lan: Languages = langList[position]
        holder.img.setImageResource(lan.image)
        holder.txt.text = lan.name


        holder.itemView.setOnClickListener {


            // STATUS must not be null here, or the !! throws on tap; any value other than "Source"
            // or "Target" makes the tap do nothing.
            if (ScreenChat.STATUS!! == "Source") {
                ScreenChat.sourceText?.text = lan.langCode
                ScreenChat.sourceImg?.setImageResource(lan.image)
                ScreenChat.sourceImageName = lan.imageName
                // After the choice is stored, the chooser dialog is closed and the chat list is
                // refreshed so its rows redraw with the new language.
                ScreenChat.allLanguages?.dismiss()
                ScreenChat.adapter?.notifyDataSetChanged()
                ScreenChat.fillRecycler()
            }
            else if(ScreenChat.STATUS!! == "Target"){
                ScreenChat.targetText?.text = lan.langCode
                ScreenChat.targetImg?.setImageResource(lan.image)
                ScreenChat.targetImageName = lan.imageName
                ScreenChat.allLanguages?.dismiss()
                ScreenChat.adapter?.notifyDataSetChanged()
                ScreenChat.fillRecycler()
            }


        }
    }

    //search
    fun filterlist(filterlist: ArrayList<Languages>) {
        // The new list replaces the old one by reference, and getItemCount reads its size, so an
        // empty list shows no rows.
        langList = filterlist

        // below line is to notify our adapter
        // as change in recycler view data.
        notifyDataSetChanged()
    }



    override fun getItemCount(): Int {
        return langList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txt: TextView = itemView.findViewById(R.id.nameLanRow)
        var img: ImageView = itemView.findViewById(R.id.imageLanRow)
    }
}
