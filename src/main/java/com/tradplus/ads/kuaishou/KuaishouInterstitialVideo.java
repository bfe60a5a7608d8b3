/*
 * Adapts Kuaishou reward video ads to TradPlus's interstitial custom event. loadInterstitial reads
 * the server extras and registers the listener and reward settings with the callback router, keyed
 * by placementId. It initializes the SDK when the appId is not yet recorded, then asks the SDK
 * load manager for an ad and keeps the first one returned for showInterstitial. Load results and
 * show-time events (start, click, dismiss, play error, reward) are forwarded by looking the
 * listener up through the router by placementId. Because of this, a valid load must come before
 * show, and show must come before any interaction callback.
 */
package com.tradplus.ads.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.tradplus.ads.common.LifecycleListener;
import com.tradplus.ads.kwad_ads.AdSDKInitUtil;
import com.tradplus.ads.mobileads.CustomEventInterstitial;
import com.tradplus.ads.mobileads.TradPlusErrorCode;
import com.tradplus.ads.mobileads.util.AppKeyManager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class KuaishouInterstitialVideo extends CustomEventInterstitial
        implements KsRewardVideoAd.RewardAdInteractionListener {
    public static final String AMOUNT_KEY = "amount";
    public static final String CURRENCY_NAME_KEY = "currencyName";
    private WeakReference<Context> contextWeakReference;
    /**
     * Holds the first ad from a successful load and stays null until then, so isReadyInterstitial
     * returns false and showInterstitial reports SHOW_FAILED.
     */
    private KsRewardVideoAd mRewardVideoAd;
    private KuaishouInterstitialCallbackRouter mKuaishouInterstitialCallbackRouter;
    private String mCurrencyName;
    private String mAmount;
    private String placementId;
    private String appId;
    private String appName;
    /**
     * Parsed from the direction extra and unboxed in showInDirection. That is reached only after a
     * load that passed the extras check.
     */
    private Integer direction;

    @Override
    protected void loadInterstitial(final Context context, final CustomEventInterstitial.CustomEventInterstitialListener customEventInterstitialListener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        // Only a weak reference is held, and showInDirection casts it to Activity. A context that is
        // not an Activity, or is gone, at show time fails the show.
        contextWeakReference = new WeakReference<>(context);
        // Everything registered below goes to the router returned by getInstance under
        // placementId, and every callback in this class reads back from it.
        mKuaishouInterstitialCallbackRouter = KuaishouInterstitialCallbackRouter.getInstance();
        // Only the presence of appId and direction is checked. placementId must parse as a long and
        // direction as an int, or valueOf throws.
        if (extrasAreValid(serverExtras)) {
            appId = serverExtras.get("appId");
            placementId = serverExtras.get("placementId");
            appName = serverExtras.get("appName");
            mCurrencyName = serverExtras.get("currencyName");
            mAmount = serverExtras.get("amount");
            String strDirection = serverExtras.get("direction");
            direction = Integer.valueOf(strDirection);

            // The reward currency and amount are stored per placement so onRewardVerify can read
            // them back when the SDK confirms a reward.
            KuaishouPidReward kuaishouPidRewardPara = new KuaishouPidReward(mCurrencyName, mAmount);
            mKuaishouInterstitialCallbackRouter.addPidListener(placementId, kuaishouPidRewardPara);
            mKuaishouInterstitialCallbackRouter.addListener(placementId, customEventInterstitialListener);
            // The SDK is initialized only when AppKeyManager has no record of this appId for
            // interstitial video. An empty appId still initializes but is never recorded, so it
            // initializes again on every load.
            if (!AppKeyManager.getInstance().isInited(appId, AppKeyManager.AdType.INTERSTITIALVIDEO)) {
                AdSDKInitUtil.initSDK(context,appId,appName);
                if (!TextUtils.isEmpty(appId)) {
                    AppKeyManager.getInstance().addAppKey(appId, AppKeyManager.AdType.INTERSTITIALVIDEO);
                }
            }

            KsScene scene = new KsScene.Builder(Long.valueOf(placementId)).build();
            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    Log.d("TradPlus","Kuaishou rewardvideo ad failed to load ， errorCode ：" +code+", errormessage :"+msg );
                    if (mKuaishouInterstitialCallbackRouter.getListener(placementId) != null) {
                        // A load error keeps NETWORK_NO_FILL as its kind but carries the SDK's own
                        // code and message.
                        mKuaishouInterstitialCallbackRouter.getListener(placementId).onInterstitialFailed(KuaishouErrorUtil.getTradPlusErrorMessager(TradPlusErrorCode.NETWORK_NO_FILL,code,msg));
                    }
                }

                @Override
                public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                    // A null or empty list is reported as no fill.
                    if (adList != null && adList.size() > 0) {
                        // Only the first ad is kept; any further ads in the list are ignored.
                        mRewardVideoAd = adList.get(0);
                        Log.d("TradPlus","Kuaishou rewardvideo ad loaded ");
                        if (mKuaishouInterstitialCallbackRouter.getListener(placementId) != null) {
                            mKuaishouInterstitialCallbackRouter.getListener(placementId).onInterstitialLoaded();
                        }
                    } else if (mKuaishouInterstitialCallbackRouter.getListener(placementId) != null) {
                        mKuaishouInterstitialCallbackRouter.getListener(placementId).onInterstitialFailed(TradPlusErrorCode.NETWORK_NO_FILL);
                    }
                }
            });


        } else {
            // Nothing has been registered with the router on this path, so the failure goes
            // straight to the passed listener.
            customEventInterstitialListener.onInterstitialFailed(TradPlusErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }

    }

    @Override
    protected void showInterstitial() {
        // Show needs a loaded ad that the SDK still reports as enabled, and a context that is
        // still alive and is an Activity.
        if (mRewardVideoAd != null && mRewardVideoAd.isAdEnable() && contextWeakReference.get() instanceof Activity) {
            // This instance becomes the interaction listener only here, so click, dismiss, play
            // and reward events arrive only after a show.
            mRewardVideoAd.setRewardAdInteractionListener(this);
            showInDirection();

        } else {
            if (mKuaishouInterstitialCallbackRouter.getListener(placementId) != null) {
                mKuaishouInterstitialCallbackRouter.getListener(placementId).onInterstitialFailed(TradPlusErrorCode.SHOW_FAILED);
            }
        }
    }


    // direction: 2 = landscape, 1 = portrait, otherwise follow the current screen orientation
    private void showInDirection() {
        Activity context = (Activity) contextWeakReference.get();
        // For example, direction 0 checks the current screen: a landscape screen gets the
        // landscape play config, and a portrait one gets the SDK default (null config).
        if (direction == 2) {
            showLandscape(context);
        } else if (direction == 1) {
            mRewardVideoAd.showRewardVideoAd(context, null);
        } else {
            int ori = context.getResources().getConfiguration().orientation;
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                showLandscape(context);
            } else {
                mRewardVideoAd.showRewardVideoAd(context, null);
            }
        }
    }

    private void showLandscape(Activity activity) {
        KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().showLandscape(true).build();
        mRewardVideoAd.showRewardVideoAd(activity, videoPlayConfig);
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
        // Ready only while a loaded ad exists and the SDK still reports it as enabled.
        if (mRewardVideoAd != null) {
            return mRewardVideoAd.isAdEnable();
        }
        return false;
    }


    private boolean extrasAreValid(Map<String, String> serverExtras) {
        return serverExtras.containsKey("appId") && serverExtras.containsKey("direction");
    }


    @Override
    public void onAdClicked() {
        Log.d("TradPlus","Kuaishou rewardvideo ad Clicked ");
        if (mKuaishouInterstitialCallbackRouter.getListener(placementId)!=null) {
            mKuaishouInterstitialCallbackRouter.getListener(placementId).onInterstitialClicked();
        }
    }

    @Override
    public void onPageDismiss() {
        Log.d("TradPlus","Kuaishou rewardvideo ad Closed ");
        if (mKuaishouInterstitialCallbackRouter.getListener(placementId)!=null) {
            mKuaishouInterstitialCallbackRouter.getListener(placementId).onInterstitialDismissed();
        }
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        Log.d("TradPlus","Kuaishou rewardvideo ad failed to load");
        if (mKuaishouInterstitialCallbackRouter.getListener(placementId)!=null) {
            // Play errors go through the code table, so 40001 becomes CONNECTION_ERROR and an
            // unlisted code becomes UNSPECIFIED with a null message.
            mKuaishouInterstitialCallbackRouter.getListener(placementId).onInterstitialFailed(KuaishouErrorUtil.getTradPlusErrorCode(TradPlusErrorCode.NETWORK_NO_FILL,code));
        }
    }

    @Override
    public void onVideoPlayEnd() {
    }

    @Override
    public void onVideoPlayStart() {
        Log.d("TradPlus","Kuaishou rewardvideo ad onVideoPlayStart");
        if (mKuaishouInterstitialCallbackRouter.getListener(placementId)!=null) {
            // The shown event fires when the video starts playing, not when the page opens.
            mKuaishouInterstitialCallbackRouter.getListener(placementId).onInterstitialShown();
        }
    }

    @Override
    public void onRewardVerify() {
        Log.d("TradPlus","Kuaishou rewardvide ad onRewardVerify");
        // A reward is reported only when reward settings were registered for this placement during
        // load.
        if (mKuaishouInterstitialCallbackRouter.getKuaishouPidReward(placementId)!=null){
            String amount = mKuaishouInterstitialCallbackRouter.getKuaishouPidReward(placementId).getAmount();
            String currency = mKuaishouInterstitialCallbackRouter.getKuaishouPidReward(placementId).getCurrency();
            // amount comes from the "amount" server extra; a missing or non-numeric one rewards 0.
            int amountValue = 0;
            try {
                amountValue = Integer.parseInt(amount);
            } catch (NumberFormatException e) {
                Log.d("TradPlus","Kuaishou rewardvideo ad amount is not a number: " + amount);
            }
            // The currency is passed as it came from the currencyName extra and may be null if
            // that extra was absent.
            mKuaishouInterstitialCallbackRouter.getListener(placementId).onInterstitialRewarded(currency,amountValue);
        }

    }
}
