// Stand-in for Google Mobile Ads (com.google.android.gms.ads): the ad service cannot be reached from this machine.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Loads nothing: every load reports onAdFailedToLoad(ERROR_CODE_NO_FILL) on the main thread. */
public class AdLoader {
    private final AdListener listener;
    private volatile boolean loading;

    private AdLoader(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) { fail(); }

    public void loadAd(PublisherAdRequest request) { fail(); }

    public void loadAds(AdRequest request, int maxNumberOfAds) { fail(); }

    public boolean isLoading() { return loading; }

    /**
     * Unlike the real loader, no request is sent; every load ends here with
     * onAdFailedToLoad(ERROR_CODE_NO_FILL) posted on the main thread.
     */
    private void fail() {
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }

    public static class Builder {
        private AdListener listener;

        public Builder(Context context, String adUnitId) {}

        /**
         * The native-ad listener is dropped and never called.
         */
        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) { return this; }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() { return new AdLoader(listener); }
    }
}
