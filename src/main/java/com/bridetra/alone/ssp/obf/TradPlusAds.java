/*
 * Wraps the TradPlus SDK to show splash, banner and interstitial ads and to load and show rewarded
 * video. Each call reads its placement id from ConfigReader and reports requests, results, clicks
 * and closes through EventReporter with the request time and attempt index. Splash, interstitial
 * and rewarded requests post a timeout to a shared main-looper handler. The listener flags
 * hadReturned and hadRetry keep late or duplicate outcomes away from the caller. A failure on the
 * first attempt (index 0) with a RetryCallback calls onRetry instead of failing. Rewarded video
 * takes two steps: loadRewardVideo stores the instance that a later showRewardVideo plays.
 */
package com.bridetra.alone.ssp.obf;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bridetra.alone.ssp.entity.ViewEntity;
import com.bridetra.alone.ssp.listener.CallBackListener;
import com.bridetra.alone.ssp.listener.TimeOutListener;
import com.tradplus.ads.mobileads.TradPlus;
import com.tradplus.ads.mobileads.TradPlusErrorCode;
import com.tradplus.ads.mobileads.TradPlusInterstitial;
import com.tradplus.ads.mobileads.TradPlusInterstitialExt;
import com.tradplus.ads.mobileads.TradPlusView;
import com.tradplus.ads.network.CanLoadListener;
import com.tradplus.ads.network.OnAllInterstatitialLoadedStatusListener;

/**
 * TradPlus 广告实现类
 *
 */

public class TradPlusAds {

    private static final String AD_TAG = "ad_tradplus";
    /**
     * Single shared instance. The reward-video fields hold the state of the latest
     * loadRewardVideo call, which showRewardVideo shows; each load's own events go to that load's
     * callback, entity and index.
     */
    private static final TradPlusAds INSTANCE = new TradPlusAds();
    /**
     * Holds the most recent interstitial; each showInterstitial call replaces it, while its
     * callbacks use their own local reference.
     */
    TradPlusInterstitialExt interstitial;
    private static String appKey = "";
    /**
     * Each placement field is overwritten from ConfigReader at the start of the matching show or
     * load call, before any request uses it.
     */
    private static String bannerPlacementId = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    private static String blockPlacementId = "CAROUSEL_IMG_SQUARE_LINK#YOUR_PLACEMENT_ID";
    private static String videoPlacementId = "VID_HD_16_9_15S_APP_INSTALL#YOUR_PLACEMENT_ID";
    private static String splashPlacementId = "D9118E91DD06DF6D322369455CAED618";


    /**
     * Callback of the latest loadRewardVideo; read only by showRewardVideo to report a video that
     * is not ready.
     */
    private CallBackListener rewardCallback;
    private boolean rewardReady = false;
    /**
     * Instance that showRewardVideo plays; replaced by every loadRewardVideo call.
     */
    private TradPlusInterstitialExt rewardInterstitial;
    /**
     * All ad types post their timeouts to this main-looper handler; each request removes only its
     * own.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static TradPlusAds getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化SDK
     *
     */
    public void initSdk(Context context){
        // Stores the app key read from configuration and passes it to the SDK.
        appKey = ConfigReader.getValue(context, "tradplus_app_key");
        TradPlus.invoker().initSDK(context, appKey);
    }

    /**
     * 显示开屏广告
     *
     * @param activity 页面
     */
    public void showSplash(final Activity activity, final ViewGroup group, final ViewEntity entity, final TimeOutListener timeoutListener, RetryCallback retry, final int index) {
        splashPlacementId = ConfigReader.getValue(activity, "tradplus_splash_key");
        // An empty id fails at once with 10040, before any timeout is armed, so no timer is left
        // pending.
        if (TextUtils.isEmpty(splashPlacementId)) {
            EventReporter.getInstance().report(activity, 1062303, splashPlacementId, "tradplus", entity.getRequestTime(), index);
            notifyFailed(timeoutListener, 10040, index);
            return;
        }

        // Fails with 11004 through notifyFailed. If the ad loads first, onAdViewLoaded removes
        // this runnable. If the timeout fires first, it sets hadReturned, so a later load skips
        // onSuccess but still reports its event.
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                notifyFailed(timeoutListener, 11004, index);
                EventReporter.getInstance().report(activity, 1082101, splashPlacementId, "tradplus", entity.getRequestTime(), index);

            }
        };
        mainHandler.postDelayed(timeout, ConfigReader.getTimeout(activity, "tradplussplash"));

        final TradPlusView adView = new TradPlusView(activity);
        adView.setAdUnitId(splashPlacementId);
        adView.setAdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adView.setAdViewListener(new TradPlusView.FSAdViewListener() {
            @Override
            public void onAdsSourceLoaded(Object adsSourceId) {

            }

            @Override
            public void onAdViewLoaded(TradPlusView adView) {
                // Clearing the container first leaves the new ad view as its only child.
                group.removeAllViews();
                group.addView(adView);
                mainHandler.removeCallbacks(timeout);
                AdLogger.info(AD_TAG, "闪屏展示成功:");
                if (timeoutListener != null) {
                    if (!timeoutListener.hadReturned) {
                        timeoutListener.hadReturned = true;
                        timeoutListener.onSuccess("");
                    }
                }
                EventReporter.getInstance().report(activity, 1062302, "", "tradplus", entity.getRequestTime(), index);
            }

            @Override
            public void onAdViewFailed(TradPlusView adView, TradPlusErrorCode tradPlusErrorCode) {
                AdLogger.debug(AD_TAG, "闪屏展示失败:" + tradPlusErrorCode.getCode() + tradPlusErrorCode.getErrormessage());
                mainHandler.removeCallbacks(timeout);
                // Retries only on the first attempt with a RetryCallback present. For example,
                // index 0 with retry calls onRetry and marks hadRetry, while index 1 fails with
                // 20001.
                if (retry == null || index >= 1) {
                    notifyFailed(timeoutListener, 20001, index);
                } else {
                    retry.onRetry("tradplus");
                    if (timeoutListener != null) {
                        timeoutListener.hadRetry = true;
                    }
                }
                EventReporter.getInstance().report(activity, 1062303, "", "tradplus", entity.getRequestTime(), index);
            }

            @Override
            public void onAdViewExpanded(TradPlusView adView) {
            }

            @Override
            public void onAdViewCollapsed(TradPlusView adView) {
            }

            @Override
            public void onAdViewClicked(TradPlusView adView) {
                AdLogger.debug(AD_TAG, "闪屏广告点击:");
                if (timeoutListener != null) {
                    // onClick carries 2 for a click and 1 for a dismissal, the same codes the
                    // other ad types use.
                    timeoutListener.onClick(2);
                }
                EventReporter.getInstance().report(activity, 1062400, "", "tradplus", entity.getRequestTime(), index);
            }


        });

        adView.setSplashAdViewListener(new TradPlusView.SplashAdViewListener() {
            @Override
            public void onADTick(long milliSecond) {

            }

            @Override
            public void onADDismissed() {
                AdLogger.debug(AD_TAG, "闪屏关闭:");
                if (timeoutListener != null) {
                    timeoutListener.onClick(1);
                }
                EventReporter.getInstance().report(activity, 1062503, "", "tradplus", entity.getRequestTime(), index);
            }
        });
        // Both listeners are attached before loadAd, so no load callback can arrive without a
        // receiver.
        adView.loadAd();
        EventReporter.getInstance().report(activity, 1062111, splashPlacementId, "tradplus", entity.getRequestTime(), index);
    }

    /**
     * 显示横幅广告
     *
     * @param activity 页面
     */
    public void showBanner(final Activity activity, final ViewGroup banner, final ViewEntity entity, final TimeOutListener timeoutListener) {
        bannerPlacementId = ConfigReader.getValue(activity, "tradplus_banner_key");
        Log.e("ad_", "pos_id_banner : " + bannerPlacementId);
        // Banners arm no timeout and never retry, which is why every banner event passes index 0.
        if (TextUtils.isEmpty(bannerPlacementId)) {
            if (timeoutListener != null) {
                timeoutListener.onFailed(10030);
            }
            // Position 2 selects one set of event codes and any other position the other set, both
            // here and in the callbacks below.
            if (entity.getPostion() == 2) {
                EventReporter.getInstance().report(activity, 1020303, bannerPlacementId, "tradplus", entity.getRequestTime(), 0);
            } else {
                EventReporter.getInstance().report(activity, 1040303, bannerPlacementId, "tradplus", entity.getRequestTime(), 0);
            }
        } else {
            if (entity.getPostion() == 2) {
                EventReporter.getInstance().report(activity, 1020111, bannerPlacementId, "tradplus", entity.getRequestTime(), 0);
            } else {
                EventReporter.getInstance().report(activity, 1040111, bannerPlacementId, "tradplus", entity.getRequestTime(), 0);
            }
            final TradPlusView bannerView = new TradPlusView(activity);
            bannerView.setAdUnitId(bannerPlacementId);
            bannerView.setVisibility(View.VISIBLE);
            bannerView.loadAd();
            bannerView.setAdViewListener(new TradPlusView.FSAdViewListener() {
                @Override
                public void onAdsSourceLoaded(Object adsSourceId) {

                }

                @Override
                public void onAdViewLoaded(TradPlusView adView) {
                    Log.i("ad_", "banner展示成功 : " + bannerView.getVisibility());
                    if (timeoutListener != null) {
                        // No hadReturned guard here, so every load callback reaches onSuccess.
                        timeoutListener.onSuccess("");
                    }
                    if (entity.getPostion() == 2) {
                        EventReporter.getInstance().report(activity, 1020302, "", "tradplus", entity.getRequestTime(), 0);
                    } else {
                        EventReporter.getInstance().report(activity, 1040302, "", "tradplus", entity.getRequestTime(), 0);
                    }
                }

                @Override
                public void onAdViewFailed(TradPlusView adView, TradPlusErrorCode tradPlusErrorCode) {
                    // A failure empties the whole container, including any other views it held.
                    banner.removeAllViews();
                    AdLogger.debug(AD_TAG, "failed:" + tradPlusErrorCode.toString());
                    if (timeoutListener != null) {
                        timeoutListener.onFailed(10004);
                    }
                    if (entity.getPostion() == 2) {
                        EventReporter.getInstance().report(activity, 1020303, "", "tradplus", entity.getRequestTime(), 0);
                    } else {
                        EventReporter.getInstance().report(activity, 1040303, "", "tradplus", entity.getRequestTime(), 0);
                    }
                }

                @Override
                public void onAdViewExpanded(TradPlusView adView) {

                }

                @Override
                public void onAdViewCollapsed(TradPlusView adView) {

                }

                @Override
                public void onAdViewClicked(TradPlusView adView) {
                    if (timeoutListener != null) {
                        timeoutListener.onClick(2);
                    }
                    if (entity.getPostion() == 2) {
                        EventReporter.getInstance().report(activity, 1020400, "", "tradplus", entity.getRequestTime(), 0);
                    } else {
                        EventReporter.getInstance().report(activity, 1040400, "", "tradplus", entity.getRequestTime(), 0);
                    }
                }
            });
            // The view is added at once, before the load has finished.
            banner.addView(bannerView);
        }
    }

    /**
     * 显示插屏广告
     *
     * @param activity 页面
     */
    public void showInterstitial(final Activity activity, final ViewEntity entity, final TimeOutListener timeoutListener, RetryCallback retry, final int index) {
        blockPlacementId = ConfigReader.getValue(activity, "tradplus_block_key");
        // An empty id fails with 10020 and arms no timeout.
        if (TextUtils.isEmpty(blockPlacementId)) {
            notifyFailed(timeoutListener, 10020, index);
            EventReporter.getInstance().report(activity, 1051303, blockPlacementId, "tradplus", entity.getRequestTime(), index);
            return;
        }
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                notifyFailed(timeoutListener, 11004, index);
                EventReporter.getInstance().report(activity, 1082101, blockPlacementId, "tradplus", entity.getRequestTime(), index);
            }
        };
        mainHandler.postDelayed(timeout, ConfigReader.getTimeout(activity, "tradplusblock"));
        // Assigned to both the field and a final local, so the callbacks below keep using this
        // call's instance.
        final TradPlusInterstitialExt interstitial = this.interstitial = new TradPlusInterstitialExt(activity, blockPlacementId, false);
        // Loading waits for canLoad after loadConfig. The listener is set first so that this
        // signal has a receiver. It loads this call's instance, even after a newer showInterstitial
        // call has replaced the field.
        interstitial.setCanLoadListener(new CanLoadListener() {
            @Override
            public void canLoad() {
                Log.i("ad_", "飞书 canload");
                interstitial.load();
            }
        });
        interstitial.loadConfig();

        interstitial.setOnAllInterstatitialLoadedStatusListener(new OnAllInterstatitialLoadedStatusListener() {
            @Override
            public void onLoadStatus(boolean loaded, String unitGroupId) {
                Log.i("ad_", "插屏全部加载完成");
                // A failed load follows the same retry rule as the splash, failing with 10004 when
                // no retry applies.
                if (!loaded) {
                    Log.i("ad_", "load插屏 error :");
                    mainHandler.removeCallbacks(timeout);
                    if (retry == null || index >= 1) {
                        notifyFailed(timeoutListener, 10004, index);
                    } else {
                        retry.onRetry("tradplus");
                        if (timeoutListener != null) {
                            timeoutListener.hadRetry = true;
                        }
                    }
                    EventReporter.getInstance().report(activity, 1051303, "", "tradplus", entity.getRequestTime(), index);
                } else {
                    // If loaded is true but isReady is false, nothing happens here; the timeout
                    // stays armed and later fails with 11004.
                    if (interstitial.isReady()) {
                        Log.i("ad_", "插屏加载成功");
                        // runOnUiThread calls show directly on the main thread and posts it
                        // otherwise.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                interstitial.show();
                            }
                        });

                        mainHandler.removeCallbacks(timeout);
                        if (timeoutListener != null) {
                            if (!timeoutListener.hadReturned) {
                                timeoutListener.hadReturned = true;
                                timeoutListener.onSuccess("");
                            }
                        }
                        EventReporter.getInstance().report(activity, 1051302, "", "tradplus", entity.getRequestTime(), index);
                    }
                }
            }
        });

        // This listener only logs and forwards clicks and dismissals; the load outcome is decided
        // in the status listener above.
        interstitial.setInterstitialAdListener(new TradPlusInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(TradPlusInterstitial adView) {
                AdLogger.info(AD_TAG, "加载成功 :" + adView.getChannelName());
            }

            @Override
            public void onInterstitialFailed(TradPlusInterstitial adView, TradPlusErrorCode tradPlusErrorCode) {
                AdLogger.info(AD_TAG, "加载失败 :" + adView.getChannelName());
            }

            @Override
            public void onInterstitialShown(TradPlusInterstitial shownAd) {

            }

            @Override
            public void onInterstitialRewarded(TradPlusInterstitial interstitial, String currencyName, int amount) {

            }

            @Override
            public void onInterstitialClicked(TradPlusInterstitial adView) {
                if (timeoutListener != null) {
                    timeoutListener.onClick(2);
                }
                EventReporter.getInstance().report(activity, 1051400, "", "tradplus", entity.getRequestTime(), index);
            }

            @Override
            public void onInterstitialDismissed(TradPlusInterstitial adView) {
                AdLogger.info(AD_TAG, "close:");
                if (timeoutListener != null) {
                    timeoutListener.onClick(1);
                }
                EventReporter.getInstance().report(activity, 1051502, "", "tradplus", entity.getRequestTime(), index);
            }
        });
    }


    /**
     * 加载激励视频
     *
     * @param activity 页面
     * @param listener 激励视频回调
     */
    public void loadRewardVideo(final Activity activity, final ViewEntity entity, final CallBackListener listener, RetryCallback retry, final int index) {
        // Stores the callback in a field for showRewardVideo and clears rewardReady. This load's
        // own events use its parameters, so a newer load does not take them over.
        videoPlacementId = ConfigReader.getValue(activity, "tradplus_video_key");
        this.rewardCallback = listener;
        rewardReady = false;
        // The timeout is armed only with a callback. It fails with 11004 only if nothing has been
        // returned yet. It is cancelled when a retry starts; on success the hadReturned guard alone
        // turns it into a no-op.
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    if (!listener.hadReturned) {
                        listener.onFailed(11004);
                        listener.hadReturned = true;
                        EventReporter.getInstance().report(activity, 1082102, "", "tradplus", entity.getRequestTime(), index);
                    }
                }
            }
        };
        // Checks the field that was just set from listener, so the timeout is armed only when a
        // callback exists.
        if (this.rewardCallback != null) {
            mainHandler.postDelayed(timeout, ConfigReader.getTimeout(activity, "tradplusvideo"));
        }
        final TradPlusInterstitialExt rewardInterstitial = this.rewardInterstitial = new TradPlusInterstitialExt(activity, videoPlacementId);
        // canLoad loads this call's local instance, even if a newer load has replaced the field.
        rewardInterstitial.setCanLoadListener(new CanLoadListener() {
            @Override
            public void canLoad() {
                rewardInterstitial.load();
            }
        });
        rewardInterstitial.loadConfig();

        rewardInterstitial.setOnAllInterstatitialLoadedStatusListener(new OnAllInterstatitialLoadedStatusListener() {
            @Override
            public void onLoadStatus(boolean loaded, String unitGroupId) {
                Log.i("ad_", "视频全部加载完成");
                if (!loaded) {

                    Log.e("ad_tradplus", "Rewarded video ad failed to load: ");
                    // First attempt with a RetryCallback: with no listener the failure is dropped,
                    // and a listener that already retried is ignored. Otherwise the timeout is
                    // removed and the retry starts.
                    if (retry != null && index < 1) {
                        if (listener == null) {
                            return;
                        } else if (listener.hadRetry) {
                            return;
                        } else {
                            mainHandler.removeCallbacks(timeout);
                            retry.onRetry("tradplus");
                            listener.hadRetry = true;
                        }
                    } else {
                        // On this path the timeout is not removed, but notifyFailMsg sets
                        // hadReturned, so the timeout then delivers nothing.
                        notifyFailMsg(listener, "unitId : " + unitGroupId);
                        EventReporter.getInstance().report(activity, 1064203, "", "tradplus", entity.getRequestTime(), index);
                    }


                } else {
                    Log.d("ad_tradplus", "Rewarded video ad is loaded and ready to be displayed!");
                    // Success sets hadReturned after onReady, so the still-pending timeout becomes
                    // a no-op.
                    rewardReady = true;
                    AdLogger.info(AD_TAG, "视频准备完成");
                    if (listener != null) {
                        listener.onReady();
                        listener.hadReturned = true;
                        EventReporter.getInstance().report(activity, 1064202, "", "tradplus", entity.getRequestTime(), index);
                    }
                }
            }
        });

        rewardInterstitial.setInterstitialAdListener(new TradPlusInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(TradPlusInterstitial tradPlusInterstitial) {
            }

            @Override
            public void onInterstitialFailed(TradPlusInterstitial interstitial, TradPlusErrorCode tradPlusErrorCode) {
            }

            @Override
            public void onInterstitialShown(TradPlusInterstitial tradPlusInterstitial) {
                tradPlusInterstitial.getChannelName();
            }

            @Override
            public void onInterstitialRewarded(TradPlusInterstitial interstitial, String currencyName, int amount) {
                Log.d("ad_tradplus", "Rewarded video completed!");
                AdLogger.info(AD_TAG, "视频播放完成");
                // The completion event is reported even when there is no listener.
                if (listener != null) {
                    listener.onComplete();
                }
                EventReporter.getInstance().report(activity, 1064610, "", "tradplus", entity.getRequestTime(), index);
            }

            @Override
            public void onInterstitialClicked(TradPlusInterstitial tradPlusInterstitial) {
            }

            @Override
            public void onInterstitialDismissed(TradPlusInterstitial tradPlusInterstitial) {
                Log.d("ad_tradplus", "Rewarded video ad closed!");
                if (listener != null) {
                    listener.onClick(1);
                }
                EventReporter.getInstance().report(activity, 1064502, "", "tradplus", entity.getRequestTime(), index);
            }
        });

        // The request event is reported only after all listeners are attached.
        EventReporter.getInstance().report(activity, 1064111, "", "tradplus", entity.getRequestTime(), index);
    }

    public void showRewardVideo(Activity activity) {
        // Shows only an instance that reports ready. Otherwise the game is told; once the load has
        // returned, for example after onReady, notifyFailMsg would deliver nothing.
        if (rewardInterstitial != null && rewardInterstitial.isReady()) {
            rewardInterstitial.show();
        } else if (rewardCallback != null && rewardCallback.hadReturned) {
            rewardCallback.onFailMsg("视频未准备完成");
        } else {
            notifyFailMsg(rewardCallback, "视频未准备完成");
        }
    }

    /**
     * Delivers the first failure once. At index 1 it is always delivered. At other indexes it is
     * muted once a retry has started, so the retry attempt's own result decides.
     */
    public void notifyFailed(TimeOutListener listener, int errorCode, int index) {
        if (listener != null) {
            if (!listener.hadReturned) {
                listener.hadReturned = true;
                if (index == 1) {
                    listener.onFailed(errorCode);
                } else {
                    if (!listener.hadRetry) {
                        listener.onFailed(errorCode);
                    }
                }
            } else {
                // a late timeout after a result has already been delivered is ignored
                if (errorCode != 11004) {
                    listener.onFailed(errorCode);
                }
            }

        }
    }

    /**
     * Delivers a message only when neither hadReturned nor hadRetry is set, whatever the attempt
     * index, and marks hadReturned so it fires at most once.
     */
    private void notifyFailMsg(CallBackListener listener, String errorMsg) {
        if (listener != null) {
            if (!listener.hadReturned) {
                listener.hadReturned = true;
                if (!listener.hadRetry) {
                    listener.onFailMsg(errorMsg);
                }
            }
        }
    }


}
