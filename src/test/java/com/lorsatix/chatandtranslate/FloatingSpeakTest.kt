/*
 * Drives the floating speak screen from start to teardown. The test binds the screen's
 * text-to-speech engine by hand, picks a source and a target language, and feeds recognized speech
 * back in. It then checks the translated text, the clipboard, the spoken output and the cleanup.
 * Every translation seen here is the input prefixed with the target code in brackets, and the
 * engine's language follows whichever side is being spoken.
 */
package com.lorsatix.chatandtranslate

import android.content.ClipboardManager
import android.content.Context
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.TextView
import com.lorsatix.chatandtranslate.floating.ScreenFloatingSpeakScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import java.util.Locale

class FloatingSpeakTest : AppTest() {
    private fun text(screen: ScreenFloatingSpeakScreen, id: Int) = screen.findViewById<TextView>(id).text.toString()

    @Test
    fun spokenTextIsTranslatedCopiedAndSpoken() {
        val controller = Robolectric.buildActivity(ScreenFloatingSpeakScreen::class.java).setup()
        val screen = controller.get()
        // The screen's engine is taken as the last one created, so no other TextToSpeech may be
        // built between setup and this line.
        val engine = ShadowTextToSpeech.getLastTextToSpeechInstance()
        shadowOf(engine).onInitListener.onInit(TextToSpeech.SUCCESS) // the engine is bound
        // Before any language is picked, a successful init leaves the engine on the ur locale.
        assertEquals(Locale("ur"), shadowOf(engine).currentLanguage)
        click(screen, R.id.source_Floating)
        pickLanguage(screen, "ITALIAN")
        click(screen, R.id.target_Floating)
        pickLanguage(screen, "JAPANESE")
        // The language buttons show the two-letter code of the chosen name, for example ITALIAN
        // becomes it.
        assertEquals("it", text(screen, R.id.source_Floating))
        assertEquals("ja", text(screen, R.id.target_Floating))

        click(screen, R.id.mic_speak)
        val asked = answerSpeech(screen, "ciao")
        assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM, asked.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL))
        assertEquals(screen.packageName, asked.getStringExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE))
        assertEquals("ciao", text(screen, R.id.source_language))
        // Recognized speech goes into the source box and is translated straight away into the
        // target, ja here, with no separate button press.
        assertEquals("[ja] ciao", text(screen, R.id.target_language))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.sourceAndtargetTexts).visibility)

        click(screen, R.id.copy_text)
        val clipboard = screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("[ja] ciao", clipboard.primaryClip!!.getItemAt(0).text.toString())
        click(screen, R.id.speak_text)
        assertEquals("[ja] ciao", shadowOf(engine).lastSpokenText)
        // Speaking switches the engine to the target language, ja, before it talks.
        assertEquals(Locale("ja"), shadowOf(engine).currentLanguage)

        click(screen, R.id.mic_speak)
        // An empty recognition result clears the target box and warns with a toast instead of
        // translating.
        answerSpeech(screen, "")
        assertEquals("", text(screen, R.id.target_language))
        assertEquals("Nothing to translate", ShadowToast.getTextOfLatestToast())
        click(screen, R.id.close_speak)
        assertTrue(screen.isFinishing)
        // Only destroying the activity, not just finishing it, is expected to shut the engine
        // down.
        controller.destroy()
        assertTrue(shadowOf(engine).isShutdown)
    }
}
