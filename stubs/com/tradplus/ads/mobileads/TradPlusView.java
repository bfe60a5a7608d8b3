/*
 * Stand-in for the TradPlus mediation SDK (an ad service that no registry here serves):
 * the view that shows a splash or banner unit. loadAd() runs the project's TradPlusAdViewLoader
 * with the adapter that the dashboard gives the unit; every answer comes on the main looper after
 * the call that asked has returned.
 */
package com.tradplus.ads.mobileads;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.tradplus.ads.common.FSAdReport;
import com.tradplus.ads.common.IDrawNativeListVideoViewListener;

import java.util.HashMap;
import java.util.Map;

public class TradPlusView extends FrameLayout {

    private static final String TAG = "TradPlusView";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private Integer adWidth;
    private Integer adHeight;
    private FSAdViewListener adViewListener;
    private SplashAdViewListener splashAdViewListener;
    private IDrawNativeListVideoViewListener drawNativeListVideoViewListener;
    private AdViewController adViewController;
    private TradPlusAdViewLoader loader;
    private boolean ready;
    private boolean autorefreshEnabled;

    public TradPlusView(Context context) {
        super(context);
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = false;
                TradPlusDashboard.AdUnit adUnit = TradPlusDashboard.getAdUnit(adUnitId);
                if (TextUtils.isEmpty(TradPlus.invoker().getAppKey()) || adUnit == null) {
                    loadFailUrl(TradPlusErrorCode.CONFIGURATION_ERROR);
                    return;
                }
                if (loader != null) {
                    loader.destroy();
                }
                adViewController = new AdViewController(adUnit);
                loader = new TradPlusAdViewLoader(TradPlusView.this, adUnit.className, adUnit.serverExtras,
                        System.currentTimeMillis(), new FSAdReport());
                loader.load();
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(int width, int height) {
        this.adWidth = width;
        this.adHeight = height;
    }

    public Integer getAdWidth() {
        return adWidth;
    }

    public Integer getAdHeight() {
        return adHeight;
    }

    /**
     * No layouts are set through this stand-in.
     */
    public String getAdLayoutName() {
        return null;
    }

    public String getAdLayoutNameEx() {
        return null;
    }

    public String getAdLayoutNativeBannerName() {
        return null;
    }

    /**
     * No location is handed to networks.
     */
    public Location getLocation() {
        return null;
    }

    /**
     * The dashboard sets no timeout, so the loader takes its default.
     */
    public Integer getAdTimeoutDelay() {
        return null;
    }

    public AdViewController getAdViewController() {
        return adViewController;
    }

    public Map<String, Object> getLocalExtras() {
        return new HashMap<>();
    }

    public void setAdViewListener(FSAdViewListener adViewListener) {
        this.adViewListener = adViewListener;
    }

    public void setSplashAdViewListener(SplashAdViewListener splashAdViewListener) {
        this.splashAdViewListener = splashAdViewListener;
    }

    public SplashAdViewListener getSplashAdViewListener() {
        return splashAdViewListener;
    }

    public void setDrawNativeListVideoViewListener(IDrawNativeListVideoViewListener listener) {
        this.drawNativeListVideoViewListener = listener;
    }

    public IDrawNativeListVideoViewListener getDrawNativeListVideoViewListener() {
        return drawNativeListVideoViewListener;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean getAutorefreshEnabled() {
        return autorefreshEnabled;
    }

    public void setAutorefreshEnabled(boolean autorefreshEnabled) {
        this.autorefreshEnabled = autorefreshEnabled;
    }

    public void setAdContentView(View view) {
        removeAllViews();
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void loadFailUrl(TradPlusErrorCode errorCode) {
        if (adViewListener != null) {
            adViewListener.onAdViewFailed(this, errorCode);
        }
    }

    public void nativeAdLoaded() {
        ready = true;
        if (adViewListener != null) {
            adViewListener.onAdViewLoaded(this);
        }
    }

    public void registerClick() {
        if (adViewListener != null) {
            adViewListener.onAdViewClicked(this);
        }
    }

    public void adPresentedOverlay() {
        if (adViewListener != null) {
            adViewListener.onAdViewExpanded(this);
        }
    }

    public void adClosed() {
        if (adViewListener != null) {
            adViewListener.onAdViewCollapsed(this);
        }
    }

    public void onAdsSourceLoaded(Object adsSource) {
        if (adViewListener != null) {
            adViewListener.onAdsSourceLoaded(adsSource);
        }
    }

    /**
     * Only writes the request to the log, where the TradPlus SDK reports requests to its servers.
     */
    public void trackReq() {
        Log.i(TAG, "request tracked: " + adUnitId);
    }

    /**
     * Only writes the impression to the log, where the TradPlus SDK reports impressions to its
     * servers.
     */
    public void trackNativeImpression() {
        Log.i(TAG, "impression tracked: " + adUnitId);
    }

    public interface FSAdViewListener {
        void onAdsSourceLoaded(Object adsSource);

        void onAdViewLoaded(TradPlusView adView);

        void onAdViewFailed(TradPlusView adView, TradPlusErrorCode errorCode);

        void onAdViewExpanded(TradPlusView adView);

        void onAdViewCollapsed(TradPlusView adView);

        void onAdViewClicked(TradPlusView adView);
    }

    public interface SplashAdViewListener {
        void onADTick(long milliSecond);

        void onADDismissed();
    }
}
