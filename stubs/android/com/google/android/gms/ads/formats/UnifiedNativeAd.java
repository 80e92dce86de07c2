// Stand-in for Google Mobile Ads (com.google.android.gms.ads): the ad service cannot be reached from this machine.
package com.google.android.gms.ads.formats;

/** A native ad; none is ever loaded here. */
public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract String getAdvertiser();

    public abstract void destroy();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
