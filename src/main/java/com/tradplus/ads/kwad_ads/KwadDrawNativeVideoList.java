/*
 * Loads a batch of Kuaishou draw video ads and hands them to TradPlus. loadAdView reads the app
 * and placement ids from serverExtras and initializes the SDK once per app id. It then calls
 * requestAd, which asks for three ads. On success the whole list goes to the draw list view when
 * one is attached, and every ad forwards its clicks. The first ad's view is then reported as
 * loaded, while errors and empty results report a failure.
 */
package com.tradplus.ads.kwad_ads;

import android.content.Context;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.tradplus.ads.common.IDrawNativeListVideoViewListener;
import com.tradplus.ads.kuaishou.KuaishouErrorUtil;
import com.tradplus.ads.mobileads.CustomEventAdView;
import com.tradplus.ads.mobileads.TradPlusErrorCode;
import com.tradplus.ads.mobileads.util.AppKeyManager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class KwadDrawNativeVideoList extends CustomEventAdView {

    private static final String TAG = "KwadDrawNativeVideoList";
    /**
     * Held weakly and read only when the first ad's view is built; if the context is gone by then,
     * getDrawView receives null.
     */
    private WeakReference<Context> weakReference;
    private CustomEventAdViewListener mCEAVListener;
    private String mAppId;
    private String mPlacementId;
    private String appName;

    @Override
    protected void onInvalidate() {
    }

    @Override
    protected void loadAdView(final Context context, CustomEventAdViewListener customEventBannerListener,
                              Map<String, Object> localExtras, Map<String, String> serverExtras) {
        weakReference = new WeakReference<>(context);
        mCEAVListener = customEventBannerListener;
        // When serverExtras is null or empty, the ids keep their earlier values, which are null on
        // a first call.
        if (serverExtras != null && serverExtras.size() > 0) {
            mAppId = serverExtras.get("appId");
            appName = serverExtras.get("appName");
            mPlacementId = serverExtras.get("placementId");
        }
        // Keyed by app id and NATIVE type, so the SDK is initialized once per app id; addAppKey
        // records it after initSDK runs.
        if (!AppKeyManager.getInstance().isInited(mAppId, AppKeyManager.AdType.NATIVE)) {
            AdSDKInitUtil.initSDK(context, mAppId, appName);
            AppKeyManager.getInstance().addAppKey(mAppId, AppKeyManager.AdType.NATIVE);
        }
        requestAd(mPlacementId);
    }

    private void requestAd(String posId) {
        // The placement id must be a numeric string, parsed to a long; adNum(3) asks for up to
        // three ads.
        KsScene scene = new KsScene.Builder(Long.valueOf(posId))
                .adNum(3)
                .build();
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int errCode, String errMessage) {
                Log.i(TAG, "onError: " + errCode + ":errorMsg:" + errMessage);
                if (mCEAVListener != null) {
                    // The Kuaishou error code is mapped onto a TradPlus code, with NETWORK_NO_FILL
                    // as the base.
                    mCEAVListener.onAdViewFailed(KuaishouErrorUtil.getTradPlusErrorCode(TradPlusErrorCode.NETWORK_NO_FILL, errCode));
                }
            }

            @Override
            public void onDrawAdLoad(List<KsDrawAd> list) {
                if (list == null || list.isEmpty()) {
                    if (mCEAVListener != null) {
                        mCEAVListener.onAdViewFailed(TradPlusErrorCode.NETWORK_NO_FILL);
                    }
                    return;
                }
                Log.i(TAG, "requestAd: " + list.size() + ":list data:" + list);
                Log.i(TAG, "requestAd onDrawAdLoad: " + getDrawNativeListVideoView());
                // The list view receives every loaded ad, while the listener below receives only
                // the first.
                if (getDrawNativeListVideoView() != null) {
                    ((IDrawNativeListVideoViewListener) getDrawNativeListVideoView()).updateAdView(list);
                }
                for (KsDrawAd ksDrawAd : list) {
                    // A click on any ad in the list is reported the same way; a show is only
                    // logged.
                    ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            if (mCEAVListener != null) {
                                mCEAVListener.onAdViewClicked();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            Log.i(TAG, "onAdShow: ");
                        }
                    });
                }
                if (mCEAVListener != null) {
                    // For example, with three ads loaded, only list.get(0) becomes the reported
                    // view.
                    mCEAVListener.onAdViewLoaded(list.get(0).getDrawView(weakReference.get()));
                }
                Log.i(TAG, "requestAd: " + list.size() + ":list data:" + list);
            }
        });
    }
}
