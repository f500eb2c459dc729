/*
 * Exercises the database helper's two tables, chats and source-target pairs, through the shared
 * instance opened before each use. Each of the two delete calls clears only its own table, which
 * the tests check by deleting one table and counting the other.
 */
package com.lorsatix.chatandtranslate

import com.lorsatix.chatandtranslate.db.DBFuncationality
import com.lorsatix.chatandtranslate.model.Chat
import com.lorsatix.chatandtranslate.model.SourceTarget
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment

class StorageTest : AppTest() {
    private fun db() = DBFuncationality.getInstance(RuntimeEnvironment.getApplication()).apply { open() }

    @Test
    fun chatsAreStoredAndReadPerPairOrAllAndDeleted() {
        val db = db()
        // The apostrophe in the pair value checks that a quoted pair can be stored and then looked
        // up again.
        db.insertSTChat(Chat("it's", "[ur] it's", "Source", "en-'ur", "flag_uk"))
        db.insertSTChat(Chat("hola", "[en] hola", "Target", "es-en", "flag_spain"))
        db.insertSTChatID(Chat(40, "kept", "[fr] kept", "Source", "en-fr", null))
        val quoted = db.gettingallchat("en-'ur")
        assertEquals(listOf("[ur] it's"), quoted.map(Chat::translatedText))
        assertEquals(listOf("Source", "flag_uk"), listOf(quoted[0].type, quoted[0].imageid))
        assertEquals(0, db.gettingallchat(null as String?).size)
        // Rows inserted without an id get 1 and 2, while the row inserted with id 40 keeps it.
        assertEquals(listOf(1, 2, 40), db.gettingallchat().map(Chat::id))
        db.deletealldata()
        // deletealldata leaves all three chats in place.
        assertEquals(3, db.gettingallchat().size)
        db.deleteallchat()
        assertEquals(0, db.gettingallchat().size)
    }

    @Test
    fun pairsAreBookmarkedAndClearedById() {
        val db = db()
        db.insertST(SourceTarget("a", "[ur] a", "0"))
        db.insertST(7, "b", "[ur] b", "1")
        assertEquals(listOf(1 to "0", 7 to "1"), db.gettingAllSourceAndTarget().map { it.id to it.bookmark })
        // Bookmarking id 1 makes both pairs favourites, since b was stored with bookmark 1
        // already.
        db.udaptebookmark(1)
        assertEquals(listOf("a", "b"), db.gettingAllFav().map(SourceTarget::sourceText))
        // removebyid only takes 7 out of the favourites; the row itself survives, as the count of
        // 2 below shows.
        db.removebyid(7)
        assertEquals(listOf("a"), db.gettingAllFav().map(SourceTarget::sourceText))
        db.deleteallchat()
        assertEquals(2, db.gettingAllSourceAndTarget().size)
        db.deletealldata()
        assertEquals(0, db.gettingAllSourceAndTarget().size)
    }
}
