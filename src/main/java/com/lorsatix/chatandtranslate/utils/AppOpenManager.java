/*
 * Registers for the activity callbacks and the process lifecycle in its constructor, so creating
 * it is all that is needed. Started and resumed activities become currentActivity, and a destroyed
 * one clears it. onStart asks for an ad, which is shown on whichever activity is current when it
 * arrives, or dropped if there is none.
 */
package com.lorsatix.chatandtranslate.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.lorsatix.chatandtranslate.R;

/**
 * Asks for an app-open ad each time the app comes to the front and shows it over the activity on
 * screen once it has loaded. FaceBookMain creates it only when ads are on; ProcessLifecycleOwner
 * calls onStart() through AppOpenManager_LifecycleAdapter.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private final Application myApplication;
    private Activity currentActivity;

    public AppOpenManager(Application myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // A fresh request is made on every process start, using the ad unit id from
        // R.string.adsopen; no loaded ad is kept for later.
        AppOpenAd.load(myApplication, myApplication.getString(R.string.adsopen), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd appOpenAd) {
                        // currentActivity is read when the ad arrives, not when it was asked for.
                        if (currentActivity != null) {
                            appOpenAd.show(currentActivity);
                        }
                    }
                });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The field is cleared only when the current activity itself is destroyed, so a destroyed
        // activity is not kept as the ad's target.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
