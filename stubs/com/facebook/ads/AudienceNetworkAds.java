// Stand-in for Meta's Audience Network SDK (not served here, an ad service): initialising it does
// nothing, since no ad network is reached.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
