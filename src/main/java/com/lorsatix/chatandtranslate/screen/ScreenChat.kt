/*
 * Runs the voice conversation screen. onCreate opens the database, puts English and Urdu on the
 * two sides, and wires each side's label and flag to the language sheet and each mic to the speech
 * recognizer. A recognized sentence returns through onActivityResult and is translated by
 * TranslateAPI into the other side's language. On success it is stored under the key from pair(),
 * and fillRecycler reloads the list. The menu writes the database to a JSON file, restores such a
 * file, or clears the chats. Views and flag names live in companion fields, so pair() and
 * fillRecycler depend on onCreate having filled them.
 */
package com.lorsatix.chatandtranslate.screen

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mannan.translateapi.TranslateAPI
import com.lorsatix.chatandtranslate.R
import com.lorsatix.chatandtranslate.adapter.AdapterChat
import com.lorsatix.chatandtranslate.adapter.AdapterExport
import com.lorsatix.chatandtranslate.chat.AllLanguageschat
import com.lorsatix.chatandtranslate.db.DBFuncationality
import com.lorsatix.chatandtranslate.listener.ExportClick
import com.lorsatix.chatandtranslate.model.Chat
import com.lorsatix.chatandtranslate.model.Export
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File

/**
 * A two-language conversation: each side has a language, a flag and a mic. What one side says is
 * translated into the other side's language and kept under the language pair.
 */
class ScreenChat : AppCompatActivity() {
    var back: ImageView? = null
    var more: ImageView? = null
    var micSource: ImageView? = null
    var micTarget: ImageView? = null
    /**
     * Opened in onCreate and used with !! by the speech result, the menu, backup and restore, so
     * none of these may run before onCreate.
     */
    var dbFuncationality: DBFuncationality? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.screenchat)
        // The database is opened before fillRecycler below reads the chats of the starting pair.
        dbFuncationality = DBFuncationality.getInstance(applicationContext)
        dbFuncationality!!.open()
        // Each new ScreenChat replaces the previous instance's views in these companion fields.
        sourceText = findViewById(R.id.sourceText)
        targetText = findViewById(R.id.targetText)
        sourceImg = findViewById(R.id.sourceImg)
        targetImg = findViewById(R.id.targetImg)
        // English and Urdu to begin with, as on ScreenText, with their flags from the language lists.
        sourceText?.text = "en"
        targetText?.text = "ur"
        sourceImg?.setImageResource(R.drawable.flag_uk)
        targetImg?.setImageResource(R.drawable.flag_pakistan)
        // Stored with every message as the speaking side's flag, so these names are kept in step
        // with the images set above.
        sourceImageName = "flag_uk"
        targetImageName = "flag_pakistan"
        // A side is set from the start, so that a pick in AllLanguageschatEdit (which reads
        // STATUS!!) works before any language label was tapped.
        STATUS = "Source"
        // The label and the flag open the same sheet for their side.
        sourceText?.setOnClickListener { showLanguages("Source") }
        sourceImg?.setOnClickListener { showLanguages("Source") }
        targetText?.setOnClickListener { showLanguages("Target") }
        targetImg?.setOnClickListener { showLanguages("Target") }

        chatrecycler = findViewById(R.id.chatrecycler)
        // chatrecycler must be set before fillRecycler runs, since fillRecycler does nothing while
        // it is null.
        chatrecycler?.layoutManager = LinearLayoutManager(this)
        fillRecycler()

        micSource = findViewById(R.id.micSource)
        micTarget = findViewById(R.id.micTarget)
        // The request code tells onActivityResult which side spoke. The code on that side's label,
        // "en" at first, is the language the recognizer is asked to hear.
        micSource?.setOnClickListener { listen(sourceText, SOURCE_SPEECH) }
        micTarget?.setOnClickListener { listen(targetText, TARGET_SPEECH) }
        back = findViewById(R.id.back)
        back?.setOnClickListener { finish() }
        more = findViewById(R.id.more)
        more?.setOnClickListener { v -> ShowPopMenu(v) }
    }

    private fun showLanguages(side: String) {
        // STATUS is set before the sheet opens. Each tap builds a new sheet, replacing the one
        // kept in allLanguages.
        STATUS = side
        allLanguages = AllLanguageschat()
        allLanguages!!.show(supportFragmentManager, "All Languages")
    }

    /**
     * Asks the speech recognizer for one sentence in the language shown on that side.
     */
    private fun listen(language: TextView?, requestCode: Int) {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language?.text.toString())
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak")
        try {
            startActivityForResult(intent, requestCode)
        } catch (a: ActivityNotFoundException) {
            // When no app handles the recognize intent, the tap only shows the exception message.
            Toast.makeText(this, "" + a.message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, a cancelled recognizer and a missing result Intent are all ignored.
        if ((requestCode == SOURCE_SPEECH || requestCode == TARGET_SPEECH) && resultCode == RESULT_OK && data != null) {
            // The top match is translated into the other side's language.
            val spoken = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)!![0]
            // The two sides are mirrored. A source request with fr and ur translates "bonjour"
            // from "fr" to "ur", and a target request runs the other way.
            val fromSource = requestCode == SOURCE_SPEECH
            val from = if (fromSource) sourceText else targetText
            val to = if (fromSource) targetText else sourceText
            TranslateAPI(from?.text.toString(), to?.text.toString(), spoken)
                .setTranslateListener(object : TranslateAPI.TranslateListener {
                    override fun onSuccess(s: String) {
                        // The row holds the spoken text, the translation, which side spoke, the
                        // pair key such as "fr-ur", and that side's flag name.
                        dbFuncationality!!.insertSTChat(Chat(spoken, s, if (fromSource) "Source" else "Target",
                            pair(), if (fromSource) sourceImageName else targetImageName))
                        fillRecycler()
                    }

                    override fun onFailure(s: String) {
                        Log.d("TAG", "onFailure: Error$s")
                        // On failure nothing is stored; the message is logged and shown.
                        Toast.makeText(this@ScreenChat, s, Toast.LENGTH_SHORT).show()
                    }
                })
        }
    }

    fun ShowPopMenu(view: View) {
        val popup = PopupMenu(this, view)
        popup.inflate(R.menu.chatmenu)
        // The listener returns true for the three handled items and false for any other.
        popup.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.backup -> {
                    showBackup()
                    true
                }
                R.id.restore -> {
                    showRestore()
                    true
                }
                R.id.clearAll -> {
                    dbFuncationality?.deleteallchat()
                    // The list is rebuilt after deleteallchat so that it stops showing the removed
                    // rows.
                    fillRecycler()
                    true
                }
                else -> false
            }
        }
        popup.show()
    }

    /**
     * Writes every stored chat and text pair, as JSON, to a file of the name asked for in the
     * backup folder.
     */
    private fun showBackup() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialogsavefile)
        val name = dialog.findViewById<EditText>(R.id.savedatatoexternalname)
        dialog.findViewById<Button>(R.id.savedatatoexternal).setOnClickListener {
            // The name is trimmed, so a blank name keeps the dialog open and writes no file.
            val fileName = name.text.toString().trim()
            if (fileName.isEmpty()) {
                Toast.makeText(this, "Enter a file name", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val chats = JSONArray()
            // Chats of every language pair go in with their ids. org.json drops keys whose value
            // is null, and restore reads such keys back as null with optString.
            for (chat in dbFuncationality!!.gettingallchat()) {
                chats.put(JSONObject().put("id", chat.id).put("actualText", chat.actualText)
                    .put("translatedText", chat.translatedText).put("type", chat.type)
                    .put("sLangtLang", chat.sLangtLang).put("imageid", chat.imageid))
            }
            val pairs = JSONArray()
            for (pair in dbFuncationality!!.gettingAllSourceAndTarget()) {
                pairs.put(JSONObject().put("id", pair.id).put("sourceText", pair.sourceText)
                    .put("targetText", pair.targetText).put("bookmark", pair.bookmark))
            }
            // The file goes to the app's external files folder, the one showRestore lists.
            // writeText overwrites any existing file of the same name.
            val file = File(getExternalFilesDir(null), fileName)
            // The file takes the form {"chats": [...], "pairs": [...]}, the two arrays that
            // restore reads.
            file.writeText(JSONObject().put("chats", chats).put("pairs", pairs).toString())
            Toast.makeText(this, "Saved to " + file.path, Toast.LENGTH_LONG).show()
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Lists the backup files; a tap puts that file's rows back with their ids.
     */
    private fun showRestore() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialogexport)
        val folder = getExternalFilesDir(null)
        val files = ArrayList<Export>()
        // Every file in the folder is offered, sorted by name. When the folder is unavailable, the
        // list is empty.
        folder?.list()?.sorted()?.forEach { files.add(Export(it)) }
        val recycler = dialog.findViewById<RecyclerView>(R.id.ExportRecycler)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = AdapterExport(files, this, object : ExportClick {
            override fun onItemClick(position: Int) {
                try {
                    // A file that is not JSON, or lacks a key that restore reads with get, raises
                    // JSONException and only shows a toast.
                    restore(JSONObject(File(folder, files[position].name).readText()))
                } catch (e: JSONException) {
                    Toast.makeText(this@ScreenChat, "Not a backup file", Toast.LENGTH_SHORT).show()
                }
                // Either way the dialog closes and the list reloads, showing only the rows of the
                // current pair.
                dialog.dismiss()
                fillRecycler()
            }
        })
        dialog.show()
    }

    private fun restore(backup: JSONObject) {
        val chats = backup.getJSONArray("chats")
        for (i in 0 until chats.length()) {
            val c = chats.getJSONObject(i)
            // Each chat goes back through insertSTChatID with its saved id; absent sLangtLang or
            // imageid keys return as null.
            dbFuncationality!!.insertSTChatID(Chat(c.getInt("id"), c.getString("actualText"),
                c.getString("translatedText"), c.getString("type"), c.optString("sLangtLang", null),
                c.optString("imageid", null)))
        }
        val pairs = backup.getJSONArray("pairs")
        for (i in 0 until pairs.length()) {
            val p = pairs.getJSONObject(i)
            // Pairs keep their saved ids and bookmark values.
            dbFuncationality!!.insertST(p.getInt("id"), p.getString("sourceText"), p.getString("targetText"),
                p.getString("bookmark"))
        }
    }

    /**
     * Static like ScreenText's: the language sheets and AdapterChat reach the screen through
     * these. STATUS says which side the language sheet is for.
     */
    companion object {
        /**
         * These request codes tell onActivityResult which mic started the recognizer.
         */
        private const val SOURCE_SPEECH = 1
        private const val TARGET_SPEECH = 2
        var STATUS: String? = null
        @JvmField var sourceText: TextView? = null
        @JvmField var targetText: TextView? = null
        var sourceImg: ImageView? = null
        var targetImg: ImageView? = null
        var sourceImageName: String? = null
        var targetImageName: String? = null
        var allLanguages: AllLanguageschat? = null
        var adapter: AdapterChat? = null
        var chatrecycler: RecyclerView? = null

        /** The key the conversation is stored under: source and target codes, e.g. "en-ur". */
        fun pair(): String = sourceText?.text.toString() + "-" + targetText?.text.toString()

        /**
         * Reloads the conversation of the current language pair from the database into the list.
         */
        fun fillRecycler() {
            // Returns without effect until onCreate has set chatrecycler.
            val recycler = chatrecycler ?: return
            // The list was inflated by ScreenChat, so its context is that activity.
            val activity = recycler.context as Activity
            // Every call builds a new adapter over only the chats stored under the current pair(),
            // so each language change or new message shows a freshly read list.
            adapter = AdapterChat(DBFuncationality.getInstance(activity).gettingallchat(pair()), activity, activity)
            recycler.adapter = adapter
        }
    }
}
