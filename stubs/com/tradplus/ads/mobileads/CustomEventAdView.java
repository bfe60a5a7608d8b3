/*
 * Stand-in for the TradPlus mediation SDK (an ad service that no registry here serves):
 * the base of the network adapters that fill a TradPlusView.
 */
package com.tradplus.ads.mobileads;

import android.content.Context;
import android.view.View;

import java.util.Map;

/**
 * Adapters implement loadAdView and onInvalidate and report outcomes through the listener
 * interfaces; the draw-native list video view is only stored and returned.
 */
public abstract class CustomEventAdView {

    private Object drawNativeListVideoView;

    protected abstract void loadAdView(Context context, CustomEventAdViewListener listener,
                                       Map<String, Object> localExtras, Map<String, String> serverExtras);

    protected abstract void onInvalidate();

    public void setDrawNativeListVideoView(Object drawNativeListVideoView) {
        this.drawNativeListVideoView = drawNativeListVideoView;
    }

    public Object getDrawNativeListVideoView() {
        return drawNativeListVideoView;
    }

    public interface CustomEventAdViewListener {
        void onAdViewLoaded(View view);

        void onAdViewFailed(TradPlusErrorCode errorCode);

        void onAdViewClicked();

        void onAdViewExpanded();

        void onAdViewCollapsed();

        void onLeaveApplication();
    }

    public interface CustomEventAdViewListenerImpl extends CustomEventAdViewListener {
        void onADDismissed();

        void onADTick(long millisUntilFinished);

        void onAdsSourceLoaded(Object adsSource);
    }
}
