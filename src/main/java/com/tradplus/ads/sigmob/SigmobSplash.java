/*
 * Adapts Sigmob splash ads to the TradPlus ad-view contract. loadAdView reads credentials and
 * placement id from serverExtras and starts the shared WindAds once per app id, key and SPLASH
 * type. It then creates a full-size RelativeLayout as the ad container and constructs a
 * WindSplashAD with that container, a request and this object as listener. The SDK's present,
 * fail, click and close callbacks are forwarded to the stored listener, and the container is
 * handed over when the splash is presented.
 */
package com.tradplus.ads.sigmob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.WindConsentStatus;
import com.tradplus.ads.mobileads.CustomEventAdView;
import com.tradplus.ads.mobileads.TradPlusErrorCode;
import com.tradplus.ads.mobileads.util.AppKeyManager;

import java.lang.ref.WeakReference;
import java.util.Map;

public class SigmobSplash extends CustomEventAdView implements WindSplashADListener {

    private CustomEventAdViewListenerImpl mAdViewListener;

    private String mAppId;
    private String mAppKey;
    private String mPlacementId;
    private String mLayoutName;
    private RelativeLayout mNativeAdView;
    private WindSplashAdRequest mSplashAdRequest;
    private WindSplashAD mWindSplashAD;

    private WeakReference<Context> contextWeakReference;

    @Override
    protected void loadAdView(Context context, CustomEventAdViewListener customEventBannerListener,
                              Map<String, Object> localExtras, Map<String, String> serverExtras) {
        contextWeakReference = new WeakReference<>(context);
        // The listener is cast to CustomEventAdViewListenerImpl, so a listener of another type
        // throws ClassCastException here, before the extras are checked.
        mAdViewListener = (CustomEventAdViewListenerImpl) customEventBannerListener;
        if (serverExtras != null && serverExtras.size() > 0) {
            mAppKey = serverExtras.get("AppKey");
            mAppId = serverExtras.get("appId");
            mPlacementId = serverExtras.get("placementId");
            // The container is created before the SDK call and handed to WindSplashAD; the same
            // view is later passed to onAdViewLoaded.
            mNativeAdView = new RelativeLayout(context);
            mNativeAdView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


            // Starts the SDK only with a non-empty app id and key and no SPLASH record in
            // AppKeyManager for their concatenation; consent is set before startWithOptions, and
            // the key is recorded after it.
            if (!TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mAppKey) && !AppKeyManager.getInstance().isInited(mAppId + mAppKey, AppKeyManager.AdType.SPLASH)) {
                Log.d("TradPlus", "Sigmob Splash Init SDK");

                WindAds windAds = WindAds.sharedAds();
                suportGDPR(windAds, context, localExtras);
                windAds.startWithOptions(context, new WindAdOptions(mAppId, mAppKey));

                AppKeyManager.getInstance().addAppKey(mAppId + mAppKey, AppKeyManager.AdType.SPLASH);
            }

            mSplashAdRequest = new WindSplashAdRequest(mPlacementId, null, null);
            mSplashAdRequest.setDisableAutoHideAd(true);
            // The context must be an Activity for this cast. The request goes to WindSplashAD
            // through its constructor, and no other call in this class starts it.
            mWindSplashAD = new WindSplashAD((Activity) context, mNativeAdView, mSplashAdRequest, this);

        } else {
            customEventBannerListener.onAdViewFailed(TradPlusErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    @Override
    protected void onInvalidate() {
    }

    /**
     * Requires both gdpr_consent and isue: gdpr_consent 0 maps to ACCEPT, any other integer maps
     * to DENIED, and isue is only logged. The casts need an Integer and a Boolean.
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
     * Loaded is reported only when the splash is presented, passing the container view.
     */
    @Override
    public void onSplashAdSuccessPresentScreen() {
        Log.d("TradPlus", "Sigmob Splash ad loaded");
        if (mAdViewListener != null) {
            mAdViewListener.onAdViewLoaded(mNativeAdView);
        }
    }


    /**
     * Failure codes come from SimgobErrorUtil, given NETWORK_NO_FILL and the SDK error.
     */
    @Override
    public void onSplashAdFailToPresent(WindAdError windAdError, String pid) {
        Log.d("TradPlus", "Sigmob Splash ad failed to load , ErrorCode :" + windAdError.getErrorCode() + ", ErrorMessage : " + windAdError.getMessage());
        if (mAdViewListener != null) {
            mAdViewListener.onAdViewFailed(SimgobErrorUtil.getTradPlusErrorCode(TradPlusErrorCode.NETWORK_NO_FILL, windAdError));
        }

    }

    @Override
    public void onSplashAdClicked() {
        Log.d("TradPlus", "Sigmob Splash ad onSplashAdClicked");
        if (mAdViewListener != null) {
            mAdViewListener.onAdViewClicked();
        }
    }

    /**
     * Closing maps to onADDismissed on the stored listener.
     */
    @Override
    public void onSplashClosed() {
        Log.d("TradPlus", "Sigmob Splash ad onSplashClosed");
        if (mAdViewListener != null) {
            mAdViewListener.onADDismissed();
        }
    }


}
