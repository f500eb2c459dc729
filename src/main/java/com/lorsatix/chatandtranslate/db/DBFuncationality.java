/*
 * Wraps the asset database in reads and writes for two tables: SourceTarget, holding source and
 * target text with a bookmarked flag that the update methods set to '1' or '0', and ChatData,
 * holding chat messages tagged with a language-pair string. One shared instance comes from
 * getInstance, and open must be called before any insert or query, since they all use the handle
 * it sets. Readers run a raw SELECT, map each cursor row by column position into a model object,
 * and close the cursor before returning the list.
 */
package com.lorsatix.chatandtranslate.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorsatix.chatandtranslate.model.Chat;
import com.lorsatix.chatandtranslate.model.SourceTarget;

import java.util.ArrayList;

public class DBFuncationality {

    private SQLiteDatabase database;

    private static DBFuncationality instance;
    private SQLiteOpenHelper openHelper;

    /**
     * Only builds the helper; no database is opened until open is called.
     */
    public DBFuncationality( Context context) {
        this.openHelper = new DBConnectivity(context);
    }


    /**
     * The first caller's Context builds the instance, and any Context passed after that is not
     * used.
     */
    public static DBFuncationality getInstance( Context context) {
        if (instance == null) {
            instance = new DBFuncationality(context);
        }
        return instance;
    }

    /**
     * The first call makes the helper prepare the database from assets, so later calls reuse the
     * same file.
     */
    public void open() {
        this.database = openHelper.getWritableDatabase();
    }

    /**
     * Does nothing if open was never called, because the handle is still null.
     */
    public void close() {
        if (database != null) {
            this.database.close();
        }
    }

    /**
     * No id is written, so the row's id comes from the table itself. A failed insert returns -1,
     * which is not passed back to the caller.
     */
    public void insertST(SourceTarget target) {
        ContentValues values = new ContentValues();
        values.put("SourceLang", target.getSourceText());
        values.put("TargetLang", target.getTargetText());
        values.put("bookmarked", target.getBookmark());

        this.database.insert("SourceTarget", null, values);
    }


    public void insertSTChat(Chat target) {
        ContentValues values = new ContentValues();
        values.put("ActualText", target.getActualText());
        values.put("TranslatedText", target.getTranslatedText());
        values.put("Type", target.getType());
        values.put("sLangtLang", target.getSLangtLang());
        values.put("ImageId", target.getImageid());
        this.database.insert("ChatData", null, values);
    }

    /**
     * Same as insertSTChat but writes the chat's own id as well.
     */
    public void insertSTChatID(Chat target) {
        ContentValues values = new ContentValues();
        values.put("id", target.getId());
        values.put("ActualText", target.getActualText());
        values.put("TranslatedText", target.getTranslatedText());
        values.put("Type", target.getType());
        values.put("sLangtLang", target.getSLangtLang());
        values.put("ImageId", target.getImageid());
        this.database.insert("ChatData", null, values);
    }


    /**
     * Shared by every reader; each one reassigns it and closes it before returning.
     */
    Cursor c = null;

    /**
     * Columns are read by index, so the table's order must stay id, ActualText, TranslatedText,
     * Type, sLangtLang, ImageId to match the Chat constructor. With no matching rows, moveToFirst
     * is false and an empty list comes back.
     */
    public ArrayList<Chat> gettingallchat(String lang) {

        ArrayList<Chat> chatList = new ArrayList<>();
        // bound as a parameter; String.valueOf keeps null matching the text 'null'
        c = database.rawQuery("SELECT * FROM ChatData WHERE sLangtLang = ?", new String[]{String.valueOf(lang)});

        if (c.moveToFirst()) {
            while ( !c.isAfterLast()) {
                int id = c.getInt(0);
                String actualText = c.getString(1);
                String translatedText = c.getString(2);
                String type= c.getString(3);
                String sLangtLang = c.getString(4);
                String imageid = c.getString(5);

                chatList.add(new Chat(id,actualText,translatedText,type,sLangtLang,imageid));
                c.moveToNext();
            }

        }
        c.close();
        return chatList;
    }


    /**
     * Same mapping as the filtered version but returns every chat regardless of language pair.
     */
    public ArrayList<Chat> gettingallchat() {

        ArrayList<Chat> chatList = new ArrayList<>();
        c = database.rawQuery("SELECT * FROM ChatData",null);

        if (c.moveToFirst()) {
            while (!c.isAfterLast()) {
                int id = c.getInt(0);
                String actualText = c.getString(1);
                String translatedText = c.getString(2);
                String type= c.getString(3);
                String sLangtLang = c.getString(4);
                String imageid = c.getString(5);
                chatList.add(new Chat(id,actualText,translatedText,type,sLangtLang,imageid));
                c.moveToNext();
            }

        }
        c.close();
        return chatList;
    }

    /**
     * Reads columns 0 to 3 as id, source, target and bookmarked, in the order the SourceTarget
     * constructor takes them.
     */
    public ArrayList<SourceTarget> gettingAllSourceAndTarget() {

        ArrayList<SourceTarget> sourceTargetList = new ArrayList<>();
        c = database.rawQuery("SELECT * FROM SourceTarget",null);

        if (c.moveToFirst()) {
            while ( !c.isAfterLast()) {
                int id = c.getInt(0);
                String sourcelng = c.getString(1);
                String targetlng = c.getString(2);
                String bookmarked = c.getString(3);
                sourceTargetList.add(new SourceTarget(id,sourcelng,targetlng,bookmarked));
                c.moveToNext();
            }

        }
        c.close();
        return sourceTargetList;
    }


    /**
     * Matches only rows whose flag is the text '1', which udaptebookmark writes and removebyid
     * clears.
     */
    public ArrayList<SourceTarget> gettingAllFav() {


        ArrayList<SourceTarget> sourceTargetList = new ArrayList<>();

        c = database.rawQuery("SELECT * FROM SourceTarget WHERE bookmarked = '1'",null);
        if (c.moveToFirst()) {
            while ( !c.isAfterLast()) {
                int id = c.getInt(0);
                String sourcelng = c.getString(1);
                String targetlng = c.getString(2);
                String bookmarked = c.getString(3);
                sourceTargetList.add(new SourceTarget(id,sourcelng,targetlng,bookmarked));
                c.moveToNext();
            }

        }
        c.close();
        return sourceTargetList;
    }

    /**
     * Overload that writes an explicit id along with the three text fields.
     */
    public void insertST(int id, String sourceText, String targettext, String bookmark) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("SourceLang", sourceText);
        values.put("TargetLang", targettext);
        values.put("bookmarked", bookmark);

        this.database.insert("SourceTarget", null, values);
    }


    /**
     * Sets the flag to '0' so the row drops out of gettingAllFav; an id with no row changes
     * nothing.
     */
    public void removebyid(int id) {
        database.execSQL("UPDATE SourceTarget SET bookmarked = '0' WHERE id = " + id);

    }

    /**
     * Sets the flag to '1' in place, so the row then appears in gettingAllFav.
     */
    public void udaptebookmark(int id) {
        database.execSQL("UPDATE SourceTarget SET bookmarked = '1' WHERE id = " + id);

    }

    /**
     * Empties SourceTarget and leaves ChatData as it is.
     */
    public void deletealldata() {
        database.execSQL("DELETE FROM SourceTarget");
    }


    /**
     * Empties ChatData and leaves SourceTarget as it is.
     */
    public void deleteallchat() {
        database.execSQL("Delete FROM ChatData");

    }

}
