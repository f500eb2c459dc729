/*
 * Shows Export entries as rows of file names and reports the tapped row's position to an
 * ExportClick listener. The RecyclerView inflates each row in onCreateViewHolder, fills it and
 * attaches the click handler in onBindViewHolder, and sizes the list from mylist.
 */
package com.lorsatix.chatandtranslate.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorsatix.chatandtranslate.R
import com.lorsatix.chatandtranslate.listener.ExportClick
import com.lorsatix.chatandtranslate.model.Export

class AdapterExport(var mylist: ArrayList<Export>, var context: Context,var exportClick: ExportClick?) :
    RecyclerView.Adapter<AdapterExport.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =LayoutInflater.from(context).inflate(R.layout.adpaterexport,parent,false)
        return ViewHolder(view)

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val ls=mylist[position]
        holder.name.text=ls.name
        holder.itemView.setOnClickListener {
            // The position is the one captured at bind time, and exportClick must be set before a
            // tap because the !! assertion throws on null.
            exportClick!!.onItemClick(position)
        }
    }

    override fun getItemCount(): Int {
       return mylist.size
    }

    class ViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        var name: TextView = itemView.findViewById(R.id.Filename)

    }
}
