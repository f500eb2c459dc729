/*
 * Holds one static SharedPreferences file named "payed" for boolean flags. init must run before
 * readbool or writebool, because both use the field it sets.
 */
package com.lorsatix.chatandtranslate.peref;

import android.content.Context;
import android.content.SharedPreferences;

public class SubscribePerrfrences {


    public static final String PAYED = "payed";

    private static SharedPreferences PAYEDPAEREF;

    /**
     * Later calls keep the first file, so their Context is ignored.
     */
    public static void init(Context cxt) {
        if (PAYEDPAEREF == null) {

            PAYEDPAEREF = cxt.getSharedPreferences(PAYED, Context.MODE_PRIVATE);


        }
    }

    public static Boolean readbool(String key, boolean def) {
        return PAYEDPAEREF.getBoolean(key, def);
    }

    public static void writebool(String key, boolean val) {
        SharedPreferences.Editor prefesEditor = PAYEDPAEREF.edit();
        prefesEditor.putBoolean(key, val);
        // commit writes synchronously before returning.
        prefesEditor.commit();
    }


}
