/*
 * Shows up to ten source/target translation pairs with a heart toggle on each row, and feeds a
 * tapped pair into ScreenText's shared views. onBindViewHolder fills each row and sets the heart
 * icon from the bookmark flag. On every bind it also fetches and opens the DBFuncationality
 * instance that the heart click handler later uses. The heart handler is attached once per
 * ViewHolder in init. It flips the item's bookmark between "0" and "1" in memory and calls the
 * matching database method.
 */
package com.lorsatix.chatandtranslate.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorsatix.chatandtranslate.R
import com.lorsatix.chatandtranslate.db.DBFuncationality
import com.lorsatix.chatandtranslate.model.SourceTarget
import com.lorsatix.chatandtranslate.screen.ScreenText

class AdapterSource(var list: List<SourceTarget>, var context: Context):
    RecyclerView.Adapter<AdapterSource.ViewHolder>()
{
    /**
     * Assigned in onBindViewHolder; the heart handler reaches it only through a safe call.
     */
    var dbFuncationality: DBFuncationality? = null
    private val limit: Int = 10
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var source: TextView = itemView.findViewById(R.id.sourceText)
        var target: TextView = itemView.findViewById(R.id.targetText)
        var checkUnchecked: ImageView = itemView.findViewById(R.id.checkAndUncheck)

        init {
            checkUnchecked.setOnClickListener {
                // adapterPosition is read at tap time, so the toggle acts on the row's current
                // item rather than the one it was created for.
                val aposition = adapterPosition
                val item: SourceTarget = list[aposition]
                // Any value other than "0" counts as bookmarked, so a tap on it clears the flag.
                if (item.bookmark == "0") {
                    item.bookmark = "1"
                    dbFuncationality?.udaptebookmark(item.id)

                    checkUnchecked.setBackgroundResource(R.drawable.ic_heart_checked)
                } else {
                    item.bookmark = "0"
                    dbFuncationality?.removebyid(item.id)
                    checkUnchecked.setBackgroundResource(R.drawable.ic_heart_unchecked)
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterSource.ViewHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.source_target_layout, parent, false)
        return ViewHolder(view)

    }

    override fun onBindViewHolder(holder: AdapterSource.ViewHolder, position: Int) {
        dbFuncationality = DBFuncationality.getInstance(context)
        dbFuncationality!!.open()
        val item: SourceTarget = list[position]
        holder.source.text = item.sourceText
        holder.target.text = item.targetText

        if (item.bookmark == "0"){
            holder.checkUnchecked.setBackgroundResource(R.drawable.ic_heart_unchecked)
        }
        else{
            holder.checkUnchecked.setBackgroundResource(R.drawable.ic_heart_checked)
        }
        holder.itemView.setOnClickListener {
            // Each of ScreenText's static views is checked for null and filled only if present.
            if (ScreenText.editText != null) {
                ScreenText.editText!!.setText(holder.source.text.toString())
            }
            if (ScreenText.textView!= null) {
                        ScreenText.textView!!.text = holder.target.text.toString()
                    }
            if (ScreenText.textShower != null) {
                            ScreenText.textShower!!.visibility = View.VISIBLE
                        }
            }
        }



    // Shows at most [limit] entries
    override fun getItemCount(): Int {
        // For example, 25 entries give 10 rows and 7 entries give 7.
        return if (list.size <= limit) list.size else limit
    }
}
