// Stand-in for the Google Mobile Ads SDK: the callbacks MainActivity and A_Advance override; no ad
// event ever calls them here.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }
}
