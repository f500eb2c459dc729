// Stand-in for the TranslateAPI client of an online translation server (not served here, no network):
// it answers on the main thread with the text marked by the target code ("hello" into "ur" gives
// "[ur] hello"), and reports a failure for a blank text.
package com.mannan.translateapi;

import android.os.Handler;
import android.os.Looper;

public class TranslateAPI {
    private final String to;
    private final String text;

    public TranslateAPI(String from, String to, String text) {
        this.to = to;
        this.text = text;
    }

    public void setTranslateListener(TranslateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (text == null || text.trim().isEmpty()) {
                listener.onFailure("Nothing to translate");
            } else {
                listener.onSuccess("[" + to + "] " + text);
            }
        });
    }

    public interface TranslateListener {
        void onSuccess(String translatedText);

        void onFailure(String errorText);
    }
}
