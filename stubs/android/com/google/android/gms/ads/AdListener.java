// Stand-in for Google Mobile Ads (com.google.android.gms.ads): the ad service cannot be reached from this machine.
package com.google.android.gms.ads;

/** Ad events; these stand-ins only ever report onAdFailedToLoad(ERROR_CODE_NO_FILL). */
public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void onAdOpened() {}

    public void onAdClosed() {}

    public void onAdClicked() {}

    public void onAdImpression() {}

    public void onAdLeftApplication() {}
}
