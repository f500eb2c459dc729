// Stand-in for the Google Mobile Ads SDK (not served here, an ad service): no ad network, every
// load reports a failure on the main thread and no ad is ever shown.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
