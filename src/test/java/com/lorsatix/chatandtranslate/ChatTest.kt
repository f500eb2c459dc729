/*
 * Drives the voice chat screen as a user would under Robolectric, with speech answered through
 * AppTest. The first test runs from the main screen's VoiceChat button through a language pick,
 * one message per side, the rows' speak buttons and the retranslate dialog. The second checks that
 * each language pair shows only its own conversation and that empty speech adds nothing. The third
 * checks the dialog's language pick when STATUS starts as null. Translations are expected as the
 * target code in brackets followed by the spoken text, for example "[ur] bonjour".
 */
package com.lorsatix.chatandtranslate

import android.app.AlertDialog
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lorsatix.chatandtranslate.adapter.AdapterChat
import com.lorsatix.chatandtranslate.screen.ScreenChat
import com.lorsatix.chatandtranslate.screen.ScreenMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import java.util.Locale

class ChatTest : AppTest() {
    /**
     * Lays out the chat list and returns its row at position.
     */
    private fun bubble(chat: ScreenChat, position: Int) = row(chat.findViewById(R.id.chatrecycler), position)

    @Test
    fun twoLanguageConversationFromVoiceChat() {
        val main = start(ScreenMain::class.java)
        click(main, R.id.VoiceChat)
        val chat = follow(main, ScreenChat::class.java)
        click(chat, R.id.sourceText)
        pickLanguage(chat, "FRENCH")
        assertEquals("fr", ScreenChat.sourceText!!.text.toString())

        // The source side speaks from French to Urdu and the target side from Urdu to French,
        // giving rows 0 and 1.
        click(chat, R.id.micSource)
        answerSpeech(chat, "bonjour")
        click(chat, R.id.micTarget)
        answerSpeech(chat, "salaam")

        val first = bubble(chat, 0)
        assertEquals("bonjour", first.findViewById<TextView>(R.id.Actualtextr).text.toString())
        assertEquals("[ur] bonjour", first.findViewById<TextView>(R.id.Trasnlatedtextr).text.toString())
        val second = bubble(chat, 1)
        assertEquals("[fr] salaam", second.findViewById<TextView>(R.id.TrasnlatedtextT).text.toString())
        // The last engine created belongs to the second row, so it is captured before any speak
        // button is tapped.
        val secondEngine = ShadowTextToSpeech.getLastTextToSpeechInstance()
        first.findViewById<View>(R.id.SpeakTargetLanguage).performClick()
        second.findViewById<View>(R.id.SpeakSourceLanguage).performClick()
        // each row speaks through its own engine
        assertEquals(listOf("[fr] salaam"), shadowOf(secondEngine).spokenTextList)

        // the retranslate dialog: its own engine speaks its target language
        first.performClick()
        idle()
        val dialogEngine = ShadowTextToSpeech.getLastTextToSpeechInstance()
        // The init success is delivered by hand, after which the dialog's engine must be set to
        // the row's target language, Urdu.
        shadowOf(dialogEngine).onInitListener.onInit(TextToSpeech.SUCCESS) // the engine is bound
        assertEquals(Locale("ur"), shadowOf(dialogEngine).currentLanguage)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog's target label opens the language sheet, and German replaces Urdu for the
        // retranslation.
        AdapterChat.targetlangname.performClick()
        pickLanguage(chat, "GERMAN")
        dialog.findViewById<View>(R.id.edittranslatebutton).performClick()
        idle()
        assertEquals("[de] bonjour", AdapterChat.translated.text.toString())
        // The result area must be visible once the translation is shown.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.hidinglayout).visibility)
        dialog.findViewById<View>(R.id.speakedittranslatetext).performClick()
        assertEquals("[de] bonjour", shadowOf(dialogEngine).lastSpokenText)
        assertEquals(Locale("de"), shadowOf(dialogEngine).currentLanguage)
        // Closing the dialog must shut its engine down.
        dialog.findViewById<View>(R.id.closedialog).performClick()
        idle()
        assertTrue(shadowOf(dialogEngine).isShutdown)

        // a new message refills the list: the rows that leave it let go of their engines
        click(chat, R.id.micSource)
        answerSpeech(chat, "merci")
        assertTrue(shadowOf(secondEngine).isShutdown)
    }

    @Test
    fun eachLanguagePairKeepsItsOwnConversation() {
        val chat = start(ScreenChat::class.java)
        click(chat, R.id.micSource)
        answerSpeech(chat, "hello")
        assertEquals(1, ScreenChat.adapter!!.itemCount)
        click(chat, R.id.targetImg)
        // Danish on the target side makes the pair en-da, with its own flag and an empty list.
        pickLanguage(chat, "DANISH")
        assertEquals("da", ScreenChat.targetText!!.text.toString())
        assertEquals(R.drawable.flag_dania, shadowOf(chat.findViewById<ImageView>(R.id.targetImg).drawable).createdFromResId)
        assertEquals("flag_dania", ScreenChat.targetImageName)
        assertEquals(0, ScreenChat.adapter!!.itemCount)
        click(chat, R.id.targetText)
        // Going back to Urdu brings the en-ur message back, because rows are kept per pair.
        pickLanguage(chat, "URDU")
        assertEquals(1, ScreenChat.adapter!!.itemCount)

        click(chat, R.id.micSource)
        // An empty recognition result only shows a toast and adds no row.
        answerSpeech(chat, "")
        assertEquals("Nothing to translate", ShadowToast.getTextOfLatestToast())
        assertEquals(1, ScreenChat.adapter!!.itemCount)
    }

    @Test
    fun retranslateTargetPickWorksBeforeAnyLanguageTap() {
        // With STATUS cleared, only onCreate can have set a side before the dialog's pick.
        ScreenChat.STATUS = null // as in a new process
        val chat = start(ScreenChat::class.java)
        click(chat, R.id.micTarget)
        answerSpeech(chat, "shukriya")
        bubble(chat, 0).performClick()
        idle()
        val retranslate = ShadowDialog.getLatestDialog()
        // The message came from the target side and was translated to en, the language the dialog
        // starts with.
        assertEquals("en", AdapterChat.targetlang.text.toString())
        AdapterChat.targetlangname.performClick()
        val deviceLocale = Locale.getDefault()
        try {
            Locale.setDefault(Locale("tr", "TR")) // where "I" lowercases to a dotless "ı"
            // The lowercase search must still find ITALIAN under a Turkish default locale. The
            // finally block restores the device locale for other tests.
            pickLanguage(chat, "italian")
        } finally {
            Locale.setDefault(deviceLocale)
        }
        assertEquals("it", AdapterChat.targetlang.text.toString())
        assertEquals("ITALIAN", AdapterChat.targetlangname.text.toString())

        // An empty source text in the dialog must end in the same toast as empty speech.
        AdapterChat.sourcetext.setText("")
        retranslate.findViewById<View>(R.id.edittranslatebutton).performClick()
        idle()
        assertEquals("Nothing to translate", ShadowToast.getTextOfLatestToast())
    }
}
