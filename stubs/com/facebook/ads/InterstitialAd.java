// Stand-in for the Facebook Audience Network SDK: there is no ad network here, so a load reports an
// AdError to the listener and the ad never becomes ready.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad: always fails, as no ad network can be reached. */
    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError("No ad network for placement " + placementId));
        }
    }

    /** Whether an ad is loaded: never. */
    public boolean isAdLoaded() {
        return false;
    }

    /** Shows the ad: nothing to show. */
    public boolean show() {
        return false;
    }
}
