/*
 * Opens translatedb.db at schema version 1 through SQLiteAssetHelper, which supplies the database
 * prepackaged in the app's assets on first open.
 */
package com.lorsatix.chatandtranslate.db;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DBConnectivity extends SQLiteAssetHelper {
     public static final String DATABASE_NAME = "translatedb.db";
     public static final int DATABASE_VERSION = 1;

    public DBConnectivity( Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

}
