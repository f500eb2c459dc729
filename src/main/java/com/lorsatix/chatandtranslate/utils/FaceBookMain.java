/*
 * Application start-up that gates ad setup on a stored "status" flag. It initialises the
 * preferences store first because readbool needs it, then reads the flag with false as the
 * default. Only when the flag is false does it start the Google Mobile Ads SDK, create the
 * app-open ad manager and initialise Audience Network.
 */
package com.lorsatix.chatandtranslate.utils;

import android.app.Application;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.lorsatix.chatandtranslate.peref.SubscribePerrfrences;

public class FaceBookMain extends Application {
    Boolean adsstatus = false;
    /**
     * Static so the manager stays referenced after onCreate returns.
     */
    private static AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        SubscribePerrfrences.init(this);
        adsstatus = SubscribePerrfrences.readbool("status", false);
        Log.e("ststua", "" + adsstatus);
        if (adsstatus) {
            Log.e("buy", "" + adsstatus);

        } else {
            // The completion listener is empty, so nothing here waits for the SDK to finish
            // starting.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {

                }
            });

            appOpenManager = new AppOpenManager(this);
            AudienceNetworkAds.initialize(this);
        }
    }
}
