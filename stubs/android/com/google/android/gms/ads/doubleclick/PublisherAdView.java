// Stand-in for Google Mobile Ads (com.google.android.gms.ads): the ad service cannot be reached from this machine.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.google.android.gms.ads.AdListener;

/** A banner view that shows nothing: every loadAd reports onAdFailedToLoad(ERROR_CODE_NO_FILL). */
public class PublisherAdView extends FrameLayout {
    private AdListener adListener;
    private String adUnitId;
    private boolean loading;

    public PublisherAdView(Context context) { super(context); }

    public PublisherAdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public PublisherAdView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public AdListener getAdListener() { return adListener; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public String getAdUnitId() { return adUnitId; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public boolean isLoading() { return loading; }

    /**
     * Unlike the real view, no ad is fetched and the request is ignored; the listener only ever
     * hears no fill, on the main thread.
     */
    public void loadAd(PublisherAdRequest request) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            AdListener l = adListener;
            if (l != null) l.onAdFailedToLoad(PublisherAdRequest.ERROR_CODE_NO_FILL);
        });
    }

    public void pause() {}

    public void resume() {}

    public void destroy() { adListener = null; }
}
