// Stand-in for the Google Mobile Ads SDK (not served here, an ad service): no ad network, every
// load reports a failure on the main thread and no ad is ever shown.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    /** No banner is ever shown here, so the size carries nothing. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
