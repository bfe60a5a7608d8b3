/*
 * Adapts the Sigmob full-screen video SDK to the TradPlus interstitial contract. loadInterstitial
 * reads credentials from serverExtras and starts the shared WindAds once per app id, key and ad
 * type. It then registers the caller's listener in the SigmobInterstitialCallbackRouter singleton
 * under the placement id and loads through the shared WindFullScreenVideoAd, with this object as
 * its listener. Each SDK callback carries a placement id, which is used to find the listener in
 * the router and forward loaded, shown, clicked, dismissed and failed events. showInterstitial and
 * isReadyInterstitial depend on the ad and request fields set by an earlier load.
 */
package com.tradplus.ads.sigmob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.WindConsentStatus;
import com.sigmob.windad.fullscreenvideo.WindFullScreenAdRequest;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAd;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAdListener;
import com.tradplus.ads.common.LifecycleListener;
import com.tradplus.ads.mobileads.CustomEventInterstitial;
import com.tradplus.ads.mobileads.TradPlusErrorCode;
import com.tradplus.ads.mobileads.util.AppKeyManager;

import java.lang.ref.WeakReference;
import java.util.Map;

public class SigmobFullScreenVideo extends CustomEventInterstitial implements WindFullScreenVideoAdListener {

    private String mAppId;
    private String mAppKey;
    private String mPlacementId;
    private SigmobInterstitialCallbackRouter mSigmobInterstitialCallbackRouter;
    private WindFullScreenVideoAd mWindFullScreenVideoAd;
    /**
     * Built in loadInterstitial; showInterstitial and isReadyInterstitial read the placement id
     * back from it.
     */
    private WindFullScreenAdRequest mFullScreenAdRequest;

    /**
     * Held weakly so this adapter does not keep the context alive; showInterstitial casts what it
     * yields to Activity.
     */
    private WeakReference<Context> contextWeakReference;

    @Override
    protected void loadInterstitial(Context context, CustomEventInterstitialListener customEventInterstitialListener,
                                    Map<String, Object> localExtras, Map<String, String> serverExtras) {
        contextWeakReference = new WeakReference<>(context);
        mSigmobInterstitialCallbackRouter = SigmobInterstitialCallbackRouter.getInstance();
        // Without server extras there are no credentials or placement, so the load fails at once
        // with ADAPTER_CONFIGURATION_ERROR and no SDK object is touched.
        if (serverExtras != null && serverExtras.size() > 0) {
            mAppKey = serverExtras.get("AppKey");
            mAppId = serverExtras.get("appId");
            mPlacementId = serverExtras.get("placementId");

            // Initialization runs only when app id and key are both non-empty and AppKeyManager
            // has no INTERSTITIAL record for their concatenation; for appId "a1" and AppKey "k9"
            // the key is "a1k9". If either is empty the SDK is not started here, but the load
            // still goes ahead.
            if (!TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mAppKey) && !AppKeyManager.getInstance().isInited(mAppId + mAppKey, AppKeyManager.AdType.INTERSTITIAL)) {
                Log.d("TradPlus", "Sigmob Interstitial Init SDK");

                WindAds windAds = WindAds.sharedAds();
                // Consent is set on the shared WindAds before startWithOptions, and only on this
                // first-start path; later loads under the same key skip it.
                suportGDPR(windAds, context, localExtras);
                windAds.startWithOptions(context, new WindAdOptions(mAppId, mAppKey));

                // Recorded after starting, so the next load with the same id and key skips
                // initialization.
                AppKeyManager.getInstance().addAppKey(mAppId + mAppKey, AppKeyManager.AdType.INTERSTITIAL);
            }

            // Registered before loadAd so the listener is already in the router when load
            // callbacks look it up by placement id.
            mSigmobInterstitialCallbackRouter.addListener(mPlacementId, customEventInterstitialListener);
            mWindFullScreenVideoAd = WindFullScreenVideoAd.sharedInstance();
            // The shared instance gets this adapter as its listener; each callback finds its
            // TradPlus listener through the pid it carries, not through the adapter instance.
            mWindFullScreenVideoAd.setWindFullScreenVideoAdListener(this);
            mFullScreenAdRequest = new WindFullScreenAdRequest(mPlacementId, null, null);
            mWindFullScreenVideoAd.loadAd(mFullScreenAdRequest);
        } else {
            customEventInterstitialListener.onInterstitialFailed(TradPlusErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    @Override
    protected void showInterstitial() {
        try {
            Activity context = (Activity) contextWeakReference.get();
            // Shows only when the SDK reports the placement ready; otherwise SHOW_FAILED goes to
            // the router listener for that placement.
            if (mWindFullScreenVideoAd.isReady(mFullScreenAdRequest.getPlacementId())) {
                mWindFullScreenVideoAd.show(context,mFullScreenAdRequest);
            } else {
                if (mSigmobInterstitialCallbackRouter.getListener(mFullScreenAdRequest.getPlacementId()) != null) {
                    mSigmobInterstitialCallbackRouter.getListener(mFullScreenAdRequest.getPlacementId()).onInterstitialFailed(TradPlusErrorCode.SHOW_FAILED);
                }
            }

        } catch (Throwable e) {
            // Any Throwable from the show path ends up here, for example a ClassCastException when
            // the stored context is not an Activity, and is reported as SHOW_FAILED.
            e.printStackTrace();
            Log.d("TradPlus", "Sigmob Interstitial ad failed to load , ErrorMessage :" + e.getMessage());
            if (mSigmobInterstitialCallbackRouter.getListener(mFullScreenAdRequest.getPlacementId()) != null) {
                mSigmobInterstitialCallbackRouter.getListener(mFullScreenAdRequest.getPlacementId()).onInterstitialFailed(TradPlusErrorCode.SHOW_FAILED);
            }
        }
    }

    @Override
    protected void onInvalidate() {

    }


    @Override
    protected LifecycleListener getLifecycleListener() {
        return null;
    }


    @Override
    protected boolean isReadyInterstitial() {
        // mWindFullScreenVideoAd stays null when loadInterstitial took the configuration-error
        // branch, so this returns false.
        if (mWindFullScreenVideoAd != null) {
            return mWindFullScreenVideoAd.isReady(mFullScreenAdRequest.getPlacementId());
        }
        return false;
    }

    /**
     * Applies consent only when localExtras holds both gdpr_consent and isue. A gdpr_consent of 0
     * sets ACCEPT; any other value, such as 1, sets DENIED. isue is read and logged but does not
     * change the status. The casts unbox the values, so gdpr_consent must be an Integer and isue a
     * Boolean.
     */
    private void suportGDPR(WindAds windAds, Context context, Map<String, Object> localExtras) {
        if (localExtras != null && localExtras.size() > 0) {
            if (localExtras.containsKey("gdpr_consent") && localExtras.containsKey("isue")) {
                boolean need_set_gdpr = false;
                int consent = (int) localExtras.get("gdpr_consent");
                if (consent == 0) {
                    need_set_gdpr = true;
                }
                boolean isEu = (boolean) localExtras.get("isue");
                Log.i("gdpr", "suportGDPR: " + need_set_gdpr + ":isUe:" + isEu);
                if (windAds != null) {
                    windAds.setUserGDPRConsentStatus(need_set_gdpr ? WindConsentStatus.ACCEPT : WindConsentStatus.DENIED);
                }
            }
        }
    }

    /**
     * Utility method to validate server extras.
     */
    private boolean extrasAreValid(Map<String, String> serverExtras) {
        return serverExtras.containsKey("appId");
    }


    /**
     * Forwards as onInterstitialLoaded to the listener the router holds for the reported
     * placement; nothing is sent if none is registered.
     */
    @Override
    public void onFullScreenVideoAdLoadSuccess(String pid) {
        Log.d("TradPlus", "Sigmob Interstitial ad loaded, PlacementId == " + pid);
        if (mSigmobInterstitialCallbackRouter.getListener(pid) != null) {
            mSigmobInterstitialCallbackRouter.getListener(pid).onInterstitialLoaded();
        }
    }

    @Override
    public void onFullScreenVideoAdPreLoadSuccess(String s) {

    }

    @Override
    public void onFullScreenVideoAdPreLoadFail(String s) {

    }

    /**
     * Playback start is what TradPlus receives as onInterstitialShown.
     */
    @Override
    public void onFullScreenVideoAdPlayStart(String pid) {
        Log.d("TradPlus", "Sigmob Interstitial ad VideoAdPlayStart, PlacementId == " + pid);
        if (mSigmobInterstitialCallbackRouter.getListener(pid) != null) {
            mSigmobInterstitialCallbackRouter.getListener(pid).onInterstitialShown();
        }
    }

    @Override
    public void onFullScreenVideoAdPlayEnd(String pid) {
        //回调广告播放完毕事件
    }

    @Override
    public void onFullScreenVideoAdClicked(String pid) {
        Log.d("TradPlus", "Sigmob Interstitial ad Clicked, PlacementId == " + pid);
        if (mSigmobInterstitialCallbackRouter.getListener(pid) != null) {
            mSigmobInterstitialCallbackRouter.getListener(pid).onInterstitialClicked();
        }
    }

    @Override
    public void onFullScreenVideoAdClosed(String pid) {
        Log.d("TradPlus", "Sigmob Interstitial ad Dissmissed, PlacementId == " + pid);
        if (mSigmobInterstitialCallbackRouter.getListener(pid) != null) {
            mSigmobInterstitialCallbackRouter.getListener(pid).onInterstitialDismissed();
        }
    }

    /**
     * Load failures pass NETWORK_NO_FILL together with the SDK error to SimgobErrorUtil, and the
     * code it returns goes to onInterstitialFailed.
     */
    @Override
    public void onFullScreenVideoAdLoadError(WindAdError windAdError, String pid) {
        Log.d("TradPlus", "Sigmob Interstitial ad failed to load , ErrorCode :" + windAdError.getErrorCode() + ", ErrorMessage : " + windAdError.getMessage());
        if (mSigmobInterstitialCallbackRouter.getListener(pid) != null) {
            mSigmobInterstitialCallbackRouter.getListener(pid).onInterstitialFailed(SimgobErrorUtil.getTradPlusErrorCode(TradPlusErrorCode.NETWORK_NO_FILL, windAdError));
        }
    }

    /**
     * Playback errors use the same mapping as load errors and also reach the listener as
     * onInterstitialFailed.
     */
    @Override
    public void onFullScreenVideoAdPlayError(WindAdError windAdError, String pid) {
        Log.d("TradPlus", "Sigmob Interstitial ad show failed , ErrorCode :" + windAdError.getErrorCode() + ", ErrorMessage : " + windAdError.getMessage());
        if (mSigmobInterstitialCallbackRouter.getListener(pid) != null) {
            mSigmobInterstitialCallbackRouter.getListener(pid).onInterstitialFailed(SimgobErrorUtil.getTradPlusErrorCode(TradPlusErrorCode.NETWORK_NO_FILL, windAdError));
        }
    }

}
