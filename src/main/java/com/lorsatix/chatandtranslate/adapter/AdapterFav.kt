/*
 * Lists saved source/target text pairs and reopens ScreenText with the tapped pair. Each bound row
 * shows one SourceTarget's texts. Its click handler builds an Intent from the row's displayed text
 * rather than from the list item, starts ScreenText and finishes the hosting activity.
 */
package com.lorsatix.chatandtranslate.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorsatix.chatandtranslate.R
import com.lorsatix.chatandtranslate.model.SourceTarget
import com.lorsatix.chatandtranslate.screen.ScreenText

class AdapterFav(var list: List<SourceTarget>, var context: Context, var activity: Activity) :
    RecyclerView.Adapter<AdapterFav.ViewHolder>() {

    /**
     * Every intent from this adapter carries this value under the Source key.
     */
    var source: String = "FavItem"
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var sourceText: TextView = itemView.findViewById(R.id.sourceTextFav)
        var targetText: TextView = itemView.findViewById(R.id.targetTextFav)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.favadpater, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val favitem: SourceTarget = list[position]
        holder.sourceText.text = favitem.sourceText
        holder.targetText.text = favitem.targetText
        holder.itemView.setOnClickListener {
            var intent= Intent(activity,  ScreenText::class.java)
            intent.putExtra("Source",source)
            // The SourceLang and TargetLang keys carry the row's shown source and target texts,
            // read back from the TextViews filled just above.
            intent.putExtra("SourceLang",holder.sourceText.text.toString())
            intent.putExtra("TargetLang",holder.targetText.text.toString())
            activity.startActivity(intent)
            // Finishing removes the current activity, so going back from ScreenText does not
            // return to it.
            activity.finish()
        }



    }

    override fun getItemCount(): Int {
        return list.size
    }

}
