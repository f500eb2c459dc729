/*
 * Callback for reacting to a click on a list item, identified by its position.
 */
package com.lorsatix.chatandtranslate.listener

interface ExportClick {
    fun onItemClick(position: Int)
}
