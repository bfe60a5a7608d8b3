/*
 * Adapts the Sigmob rewarded video SDK to the TradPlus interstitial contract and adds a reward
 * when the video is completed. loadInterstitial first runs initSDK, which copies credentials,
 * placement id, currency name and amount from serverExtras into fields. initSDK also starts the
 * shared WindAds once per app id, key and REWARD type. loadInterstitial then registers both the
 * caller's listener and a SigmobPidReward under the placement id in the
 * SigmobInterstitialCallbackRouter singleton, and loads through the shared WindRewardedVideoAd
 * with this object as listener. Callbacks look up both entries by the placement id they carry; on
 * close, the stored reward is reported before dismissal.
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
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;
import com.tradplus.ads.common.LifecycleListener;
import com.tradplus.ads.mobileads.CustomEventInterstitial;
import com.tradplus.ads.mobileads.TradPlusErrorCode;
import com.tradplus.ads.mobileads.util.AppKeyManager;

import java.util.Map;

public class SigmobRewardVideo extends CustomEventInterstitial implements WindRewardedVideoAdListener {

    private static final String TAG = "SigmobRewardVideo";
    private String mAppId;
    private String mAppKey;
    private String mPlacementId;
    private SigmobInterstitialCallbackRouter mSigmobInterstitialCallbackRouter;
    private WindRewardedVideoAd mWindRewardedVideoAd;
    private WindRewardAdRequest mWindRewardAdRequest;
    /**
     * Kept as a strong reference; showInterstitial casts it to Activity.
     */
    private Context mCxt;
    /**
     * Filled from serverExtras by initSDK and copied into the SigmobPidReward at load time.
     */
    private String mCurrencyName;
    private String mAmount;

    /**
     * These match the literal keys initSDK reads from serverExtras.
     */
    public static final String CURRENCY_NAME_KEY = "currencyName";
    public static final String AMOUNT_KEY = "amount";


    @Override
    protected void loadInterstitial(Context context,
                                    CustomEventInterstitialListener customEventInterstitialListener,
                                    Map<String, Object> localExtras, Map<String, String> serverExtras) {
        mCxt = context;
        // Must run first: it sets mPlacementId, mCurrencyName and mAmount, which the following
        // lines read.
        initSDK(context, serverExtras, localExtras);

        SigmobPidReward mSigmobPidReward = new SigmobPidReward(mCurrencyName, mAmount);
        mSigmobInterstitialCallbackRouter = SigmobInterstitialCallbackRouter.getInstance();
        mSigmobInterstitialCallbackRouter.addListener(mPlacementId, customEventInterstitialListener);
        // The reward is stored under the same placement id as the listener, so onVideoAdClosed can
        // find both from the pid the SDK reports.
        mSigmobInterstitialCallbackRouter.addPidListener(mPlacementId, mSigmobPidReward);
        mWindRewardedVideoAd = WindRewardedVideoAd.sharedInstance();
        mWindRewardedVideoAd.setWindRewardedVideoAdListener(this);
        mWindRewardAdRequest = new WindRewardAdRequest(mPlacementId, null, null);
        mWindRewardedVideoAd.loadAd(mWindRewardAdRequest);
    }

    /**
     * Sets consent only when localExtras has both gdpr_consent and isue. gdpr_consent 0 gives
     * ACCEPT, any other integer gives DENIED, and isue appears only in the log. The values are
     * unboxed by cast, so they must be an Integer and a Boolean.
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

    private void initSDK(Context context, Map<String, String> serverExtras, Map<String, Object> localExtras) {
        // With null or empty serverExtras nothing is read, and the fields keep their previous
        // values, which are null on a fresh instance.
        if (serverExtras != null && serverExtras.size() > 0) {
            mAppKey = serverExtras.get("AppKey");
            mAppId = serverExtras.get("appId");
            mPlacementId = serverExtras.get("placementId");
            mCurrencyName = serverExtras.get("currencyName");
            mAmount = serverExtras.get("amount");
            // The SDK is started only when app id and key are both present and AppKeyManager has
            // no REWARD record for their concatenation, for example "a1" plus "k9" gives "a1k9".
            // Consent is applied first, and the key is recorded after startWithOptions so later
            // loads skip this block.
            if (!TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mAppKey) && !AppKeyManager.getInstance().isInited(mAppId + mAppKey, AppKeyManager.AdType.REWARD)) {
                WindAds windAds = WindAds.sharedAds();
                suportGDPR(windAds, context, localExtras);
                windAds.startWithOptions(context, new WindAdOptions(mAppId, mAppKey));
                AppKeyManager.getInstance().addAppKey(mAppId + mAppKey, AppKeyManager.AdType.REWARD);
            }
        }

    }

    @Override
    protected void showInterstitial() {
        Log.i(TAG, "showInterstitial: ");
        try {
        // Shows only when the shared ad exists and reports the placement ready; otherwise
        // SHOW_FAILED goes to the router listener for the placement.
        if (mWindRewardedVideoAd != null && mWindRewardedVideoAd.isReady(mWindRewardAdRequest.getPlacementId())){
            mWindRewardedVideoAd.show((Activity) mCxt, mWindRewardAdRequest);
        } else {
                if (mSigmobInterstitialCallbackRouter.getListener(mWindRewardAdRequest.getPlacementId()) != null) {
                    mSigmobInterstitialCallbackRouter.getListener(mWindRewardAdRequest.getPlacementId()).onInterstitialFailed(TradPlusErrorCode.SHOW_FAILED);
                }
            }
        }catch (IllegalArgumentException | ClassCastException error){
            // Only IllegalArgumentException and ClassCastException, such as when mCxt is not an
            // Activity, are turned into SHOW_FAILED; other exceptions propagate to the caller.
            error.printStackTrace();
            if (mSigmobInterstitialCallbackRouter.getListener(mWindRewardAdRequest.getPlacementId()) != null) {
                mSigmobInterstitialCallbackRouter.getListener(mWindRewardAdRequest.getPlacementId()).onInterstitialFailed(TradPlusErrorCode.SHOW_FAILED);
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
        Log.i(TAG, "isReadyInterstitial: ");
        // Also requires a non-empty placement id in the stored request before asking the SDK.
        if (mWindRewardedVideoAd != null && !TextUtils.isEmpty(mWindRewardAdRequest.getPlacementId())) {
            return mWindRewardedVideoAd.isReady(mWindRewardAdRequest.getPlacementId());
        }
        return false;
    }

    /**
     * Forwards to the router listener registered for the reported placement as
     * onInterstitialLoaded.
     */
    @Override
    public void onVideoAdLoadSuccess(String pid) {
        Log.d("TradPlus", "Sigmob rewarded ad loaded, PlacementId == " + pid);
        if (mSigmobInterstitialCallbackRouter.getListener(pid) != null) {
            mSigmobInterstitialCallbackRouter.getListener(pid).onInterstitialLoaded();
        }
    }

    @Override
    public void onVideoAdPreLoadSuccess(String pid) {

    }

    @Override
    public void onVideoAdPreLoadFail(String pid) {

    }

    /**
     * Playback start is reported as onInterstitialShown.
     */
    @Override
    public void onVideoAdPlayStart(String pid) {
        Log.d("TradPlus", "Sigmob rewarded ad VideoAdPlayStart, PlacementId == " + pid);
        if (mSigmobInterstitialCallbackRouter.getListener(pid) != null) {
            mSigmobInterstitialCallbackRouter.getListener(pid).onInterstitialShown();
        }
    }

    @Override
    public void onVideoAdPlayEnd(String pid) {
        //回调广告播放完毕事件
    }

    @Override
    public void onVideoAdClicked(String pid) {
        Log.d("TradPlus", "Sigmob rewarded ad Clicked, PlacementId == " + pid);
        if (mSigmobInterstitialCallbackRouter.getListener(pid) != null) {
            mSigmobInterstitialCallbackRouter.getListener(pid).onInterstitialClicked();
        }
    }

    @Override
    public void onVideoAdClosed(WindRewardInfo windRewardInfo, String pid) {
        Log.d("pid", "Sigmob rewarded ad Dissmissed, PlacementId == " + pid);
        // The reward is sent only when the SDK marks the view complete and a stored amount exists
        // for this placement; the dismissal below is sent in every case, after any reward.
        if (windRewardInfo.isComplete()) {
            if (mSigmobInterstitialCallbackRouter.getListener(pid) != null && mSigmobInterstitialCallbackRouter.getSigmobPidReward(pid).getAmount() != null) {
                String amount = mSigmobInterstitialCallbackRouter.getSigmobPidReward(pid).getAmount();
                String currency = mSigmobInterstitialCallbackRouter.getSigmobPidReward(pid).getCurrency();
                // Stays 0 when parsing fails: amount "10" yields 10, while "ten" is logged and the
                // reward is still sent with 0.
                int amountValue = 0;
                try {
                    amountValue = Integer.parseInt(amount);
                } catch (NumberFormatException e) {
                    Log.d("TradPlus", "Sigmob rewarded ad amount is not a number: " + amount);
                }
                mSigmobInterstitialCallbackRouter.getListener(pid).onInterstitialRewarded(currency, amountValue);
            }
        }
        if (mSigmobInterstitialCallbackRouter.getListener(pid) != null) {
            mSigmobInterstitialCallbackRouter.getListener(pid).onInterstitialDismissed();
        }
    }

    /**
     * Load failures hand NETWORK_NO_FILL and the SDK error to SimgobErrorUtil and pass its result
     * to onInterstitialFailed.
     */
    @Override
    public void onVideoAdLoadError(WindAdError windAdError, String pid) {
        Log.d("TradPlus", "Sigmob rewarded ad failed to load , ErrorCode :" + windAdError.getErrorCode() + ", ErrorMessage : " + windAdError.getMessage());
        if (mSigmobInterstitialCallbackRouter.getListener(pid) != null) {
            mSigmobInterstitialCallbackRouter.getListener(pid).onInterstitialFailed(SimgobErrorUtil.getTradPlusErrorCode(TradPlusErrorCode.NETWORK_NO_FILL, windAdError));
        }
    }

    /**
     * Playback errors are mapped the same way and also arrive as onInterstitialFailed.
     */
    @Override
    public void onVideoAdPlayError(WindAdError windAdError, String pid) {
        Log.d("TradPlus", "Sigmob rewarded ad show failed , ErrorCode :" + windAdError.getErrorCode() + ", ErrorMessage : " + windAdError.getMessage());
        if (mSigmobInterstitialCallbackRouter.getListener(pid) != null) {
            mSigmobInterstitialCallbackRouter.getListener(pid).onInterstitialFailed(SimgobErrorUtil.getTradPlusErrorCode(TradPlusErrorCode.NETWORK_NO_FILL, windAdError));
        }
    }

}
