/*
 * Checks the chat screen's backup and restore through its menu under Robolectric. A backup written
 * from the menu, followed by clearing both tables, must bring back the same rows with the same
 * ids. A blank file name must write nothing.
 */
package com.lorsatix.chatandtranslate

import android.app.Dialog
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorsatix.chatandtranslate.db.DBFuncationality
import com.lorsatix.chatandtranslate.model.SourceTarget
import com.lorsatix.chatandtranslate.screen.ScreenChat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class BackupTest : AppTest() {
    /**
     * Opens Backup from the menu, types the name and taps save. The dialog is returned so a test
     * can check that it stayed open.
     */
    private fun backup(chat: ScreenChat, name: String): Dialog {
        menu(chat, R.id.backup)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.savedatatoexternalname).setText(name)
        dialog.findViewById<Button>(R.id.savedatatoexternal).performClick()
        return dialog
    }

    /**
     * Flattens every field of both tables, ids included, so equal lists mean restore put back the
     * same rows.
     */
    private fun rows(db: DBFuncationality) =
        db.gettingallchat().map { listOf(it.id, it.actualText, it.translatedText, it.type, it.sLangtLang, it.imageid) } +
            db.gettingAllSourceAndTarget().map { listOf(it.id, it.sourceText, it.targetText, it.bookmark) }

    @Test
    fun backupClearAndRestoreBringTheSameRowsBack() {
        val chat = start(ScreenChat::class.java)
        // Two spoken lines, one per side, give two chats under the starting en-ur pair.
        click(chat, R.id.micSource)
        answerSpeech(chat, "good morning")
        click(chat, R.id.micTarget)
        answerSpeech(chat, "subah bakhair")
        val db = DBFuncationality.getInstance(chat)
        // A source-target row is added directly so that the backup also covers that table.
        db.insertST(SourceTarget("thanks", "[ur] thanks", "1"))
        val stored = rows(db)

        backup(chat, "monday")
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Saved to "))
        // Clear all empties the chats. The test deletes the pairs itself, so the restore must
        // recreate both tables.
        menu(chat, R.id.clearAll)
        assertEquals(0, ScreenChat.adapter!!.itemCount)
        assertEquals(0, db.gettingallchat().size)
        db.deletealldata()

        menu(chat, R.id.restore)
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.ExportRecycler)
        // The first listed file is the backup just written, since the folder holds nothing else.
        val file = row(list, 0)
        assertEquals("monday", file.findViewById<TextView>(R.id.Filename).text.toString())
        file.performClick()
        idle()
        assertEquals(stored, rows(db))
        // Both restored chats belong to en-ur, the pair still shown, so the reloaded list has two
        // rows.
        assertEquals(2, ScreenChat.adapter!!.itemCount)
    }

    @Test
    fun blankBackupNameWritesNothing() {
        val chat = start(ScreenChat::class.java)
        val dialog = backup(chat, "  ")
        assertEquals("Enter a file name", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        // The blank name leaves the files folder empty.
        assertEquals(0, chat.getExternalFilesDir(null)!!.list()!!.size)
    }
}
