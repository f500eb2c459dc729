/*
 * Drives the text translation screen. It covers picking and swapping languages, translating typed
 * or spoken input, and reading either side aloud. It also covers the history list backed by the
 * database, bookmarking pairs with the heart, and opening a favourite back into a new text screen.
 * The screen owns two text-to-speech engines, mTTS reading the result and mTTS2 reading the input,
 * which the engine helper reaches by reflection. Each translation shows as the input prefixed with
 * the target code in brackets and is stored as a pair, so the database and the list can be checked
 * against each other.
 */
package com.lorsatix.chatandtranslate

import android.content.Intent
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorsatix.chatandtranslate.db.DBFuncationality
import com.lorsatix.chatandtranslate.model.SourceTarget
import com.lorsatix.chatandtranslate.screen.ScreenFav
import com.lorsatix.chatandtranslate.screen.ScreenText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Locale

class TextTest : AppTest() {
    private fun text(activity: ScreenText, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun translate(screen: ScreenText, input: String) {
        screen.findViewById<EditText>(R.id.editText).setText(input)
        click(screen, R.id.button)
    }

    /**
     * Reads a private engine field by name; the field must exist on ScreenText, or reflection
     * throws.
     */
    private fun engine(screen: ScreenText, name: String) =
        shadowOf(ScreenText::class.java.getDeclaredField(name).apply { isAccessible = true }.get(screen) as TextToSpeech)

    private fun history(screen: ScreenText) = screen.findViewById<RecyclerView>(R.id.recyclerdata)

    @Test
    fun typedTextIsTranslatedShownStoredAndSpoken() {
        val screen = start(ScreenText::class.java)
        // Only mTTS2's init is fired here; mTTS is never initialised in this test.
        engine(screen, "mTTS2").onInitListener.onInit(TextToSpeech.SUCCESS) // the engine is bound
        assertEquals(Locale.UK, engine(screen, "mTTS2").currentLanguage) // the default "en-gb"
        click(screen, R.id.targetlanguage)
        // pickLanguage with fren ends on French, so the target button shows fr.
        pickLanguage(screen, "fren")
        click(screen, R.id.sourceLanguage)
        pickLanguage(screen, "GERMAN")
        assertEquals("de", text(screen, R.id.sourceLanguage))
        // The source button shows the code, while the label by the source speaker shows the chosen
        // name.
        assertEquals("GERMAN", text(screen, R.id.speakSourceText))
        assertEquals("fr", text(screen, R.id.targetlanguage))
        translate(screen, "guten tag")
        assertEquals("[fr] guten tag", text(screen, R.id.textview))
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.textShower).visibility)
        // The pair is stored as soon as it is translated; it is the only row, so it sits at index
        // 0.
        assertEquals("guten tag", DBFuncationality.getInstance(screen).gettingAllSourceAndTarget()[0].sourceText)

        // Swapping exchanges only the two language codes; the input and result boxes keep their
        // text.
        click(screen, R.id.switchtext)
        assertEquals("fr", text(screen, R.id.sourceLanguage))
        assertEquals("de", text(screen, R.id.targetlanguage))

        // Each speaker uses the language of the side it reads after the swap: the result is spoken
        // in de and the input in fr.
        click(screen, R.id.speakLounder)
        assertEquals("[fr] guten tag", engine(screen, "mTTS").lastSpokenText)
        assertEquals(Locale("de"), engine(screen, "mTTS").currentLanguage)
        click(screen, R.id.speaker2)
        assertEquals("guten tag", engine(screen, "mTTS2").lastSpokenText)
        assertEquals(Locale("fr"), engine(screen, "mTTS2").currentLanguage)

        click(screen, R.id.speak)
        val asked = answerSpeech(screen, "spoken words")
        assertEquals(RecognizerIntent.LANGUAGE_MODEL_FREE_FORM, asked.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL))
        assertEquals(screen.packageName, asked.getStringExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE))
        // Recognized speech lands in the input box.
        assertEquals("spoken words", text(screen, R.id.editText))

        // Whitespace-only input counts as empty: no dialog is left showing, and a toast warns
        // instead.
        translate(screen, " ")
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("Nothing to translate", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aClosedScreenLetsGoOfItsEnginesAndTheOneBelowKeepsItsViews() {
        val below = Robolectric.buildActivity(ScreenText::class.java).setup()
        below.pause().stop()
        // The upper screen is opened as if from a favourite, prefilled through the Source,
        // SourceLang and TargetLang extras.
        val pair = Intent().putExtra("Source", "fav").putExtra("SourceLang", "one").putExtra("TargetLang", "[ur] one")
        val above = Robolectric.buildActivity(ScreenText::class.java, pair).setup()
        above.pause()
        // The lifecycle is interleaved as on a device: the lower screen resumes before the upper
        // one is stopped and destroyed.
        below.restart().resume()
        above.stop().destroy()
        assertTrue(engine(above.get(), "mTTS").isShutdown)
        assertTrue(engine(above.get(), "mTTS2").isShutdown)

        // The lower screen must still translate with its own views after the other instance is
        // destroyed, here into the default ur target.
        translate(below.get(), "two")
        assertEquals("[ur] two", text(below.get(), R.id.textview))
    }

    @Test
    fun historyShowsTheNewestTenAndARowFillsBothBoxes() {
        val screen = start(ScreenText::class.java)
        for (i in 1..12) translate(screen, "line $i")
        screen.findViewById<EditText>(R.id.editText).setText("")
        val list = history(screen)
        assertEquals(10, list.adapter!!.itemCount)
        val newest = row(list, 0)
        assertEquals("line 12", newest.findViewById<TextView>(R.id.sourceText).text.toString())
        // Tapping a history row puts its source in the input box and its translation in the result
        // box.
        row(list, 9).performClick()
        assertEquals("line 3", text(screen, R.id.editText))
        assertEquals("[ur] line 3", text(screen, R.id.textview))

        // Clearing from the menu empties both the visible list and the stored pairs.
        menu(screen, R.id.clear)
        assertEquals(0, history(screen).adapter!!.itemCount)
        assertEquals(0, DBFuncationality.getInstance(screen).gettingAllSourceAndTarget().size)

        click(screen, R.id.back)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun heartBookmarksAndFavouritesOpenThePair() {
        val screen = start(ScreenText::class.java)
        menu(screen, R.id.bookmark)
        // With nothing bookmarked yet, the favourites screen shows its empty view.
        val empty = follow(screen, ScreenFav::class.java)
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.empty).visibility)

        translate(screen, "one")
        translate(screen, "two")
        screen.findViewById<EditText>(R.id.editText).setText("")
        // Newest first, so row 1 holds one and row 0 holds two.
        val heart = row(history(screen), 1).findViewById<View>(R.id.checkAndUncheck)
        assertEquals(R.drawable.ic_heart_unchecked, shadowOf(heart.background).createdFromResId)
        // Each tap flips both the heart drawable and the pair's bookmark in the database.
        heart.performClick()
        assertEquals(R.drawable.ic_heart_checked, shadowOf(heart.background).createdFromResId)
        val db = DBFuncationality.getInstance(screen)
        assertEquals(listOf("one"), db.gettingAllFav().map(SourceTarget::sourceText))
        heart.performClick()
        assertEquals(R.drawable.ic_heart_unchecked, shadowOf(heart.background).createdFromResId)
        assertEquals(0, db.gettingAllFav().size)
        // One is bookmarked again and two is added, leaving two favourites.
        heart.performClick()
        row(history(screen), 0).findViewById<View>(R.id.checkAndUncheck).performClick()

        menu(screen, R.id.bookmark)
        val fav = follow(screen, ScreenFav::class.java)
        assertEquals(View.GONE, fav.findViewById<View>(R.id.empty).visibility)
        val list = fav.findViewById<RecyclerView>(R.id.favrecycler)
        // The favourites list puts two before one.
        assertEquals("two", row(list, 0).findViewById<TextView>(R.id.sourceTextFav).text.toString())
        row(list, 1).performClick()
        // Opening a favourite finishes the favourites screen and opens a text screen filled with
        // that pair, with the result box already visible.
        assertTrue(fav.isFinishing)
        val opened = follow(fav, ScreenText::class.java)
        assertEquals("one", text(opened, R.id.editText))
        assertEquals("[ur] one", text(opened, R.id.textview))
        assertEquals(View.VISIBLE, opened.findViewById<View>(R.id.textShower).visibility)
    }
}
