/*
 * Drives one ad network adapter load for a TradPlusView and reports its outcome. The constructor
 * creates the adapter from a class name and fills the local extras the adapter reads. load() arms
 * a timeout, sends a start event and hands control to the adapter, which answers through the
 * listener methods here. On success or failure the timeout is cancelled and unit ids, load time,
 * an ec code and a fill flag are written to one LoadNetworkRequest. That request is pushed unless
 * the view is already ready, and the view is told. destroy() marks the loader dead so the guarded
 * callbacks then do nothing.
 */
package com.tradplus.ads.mobileads;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.tradplus.ads.common.FSAdReport;
import com.tradplus.ads.common.Preconditions;
import com.tradplus.ads.common.logging.MoPubLog;
import com.tradplus.ads.common.util.CustomLogUtils;
import com.tradplus.ads.common.util.DeviceUtils;
import com.tradplus.ads.common.util.FrequencyUtils;
import com.tradplus.ads.mobileads.factory.CustomEventAdViewFactory;
import com.tradplus.ads.pushcenter.PushCenter;
import com.tradplus.ads.pushcenter.reqeust.LoadNetworkRequest;
import com.tradplus.ads.pushcenter.reqeust.VideoRequest;
import com.tradplus.ads.pushcenter.utils.PushMessageUtils;
import com.tradplus.ads.pushcenter.utils.RequestUtils;

import java.util.Map;
import java.util.TreeMap;

public class TradPlusAdViewLoader implements CustomEventAdView.CustomEventAdViewListenerImpl {
    /**
     * Bound to the thread that built the loader; load() posts timeoutRunnable on it, and
     * onAdViewLoaded and onAdViewFailed remove it.
     */
    private final Handler timeoutHandler;
    private final Runnable timeoutRunnable;
    private TradPlusView tradPlusView;
    private Context context;
    private CustomEventAdView adView;
    private boolean destroyed;
    /**
     * Autorefresh setting saved on expand and restored on collapse; it is false until the first
     * expand.
     */
    private boolean savedAutorefreshEnabled;

    private Map<String, Object> localExtras;

    private Map<String, String> serverExtras;

    /**
     * Created afresh in load(), and its creation time is the base for the lt runtime; the result
     * callbacks all write into it, so it must exist before they run.
     */
    private LoadNetworkRequest loadNetworkRequest;
    public TradPlusAdViewLoader(TradPlusView tradPlusView,  final String className, Map<String, String> serverExtras,
                                final long broadcastIdentifier, FSAdReport report) {
        Preconditions.checkNotNull(serverExtras);
        this.timeoutHandler = new Handler();
        this.tradPlusView = tradPlusView;
        this.context = tradPlusView.getContext();
        // On expiry the load is reported as NETWORK_TIMEOUT, which onAdViewFailed records as ec
        // "3", and the loader is destroyed so a late adapter callback is ignored.
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                CustomLogUtils.getInstance().log(className, CustomLogUtils.TradPlusLog.LOAD_TIMEOUT);
                onAdViewFailed(TradPlusErrorCode.NETWORK_TIMEOUT);
                destroy();
            }
        };

        CustomLogUtils.getInstance().log(CustomLogUtils.TradPlusLog.LOAD_ADAPTER, className);

        try {
            Log.i("drawview", "CustomEventBannerAdapter: "+className);
            adView = CustomEventAdViewFactory.create(className);

            // Only these two draw-list adapters get the view's draw native list video listener.
            if (className.equals("com.tradplus.ads.kwad_ads.KwadDrawNativeVideoList") || className.equals("com.tradplus.ads.toutiao.DrawNativeListVideo")) {
                adView.setDrawNativeListVideoView(tradPlusView.getDrawNativeListVideoViewListener());
            }
        } catch (Exception e) {
            // When the adapter cannot be created, a start event and a failed load event with ec
            // "13" and fill "1" are sent and the view is told ADAPTER_NOT_FOUND; adView stays
            // null, so load() later does nothing.
            CustomLogUtils.getInstance().log(CustomLogUtils.TradPlusLog.NOTFOUNT_ADAPTER, className);
            VideoRequest videoRequest = new VideoRequest(context, PushMessageUtils.PushStatus.EV_LOAD_NETWORK_AD_START.getValue());
            videoRequest.setLuid(tradPlusView.getAdUnitId());
            videoRequest.setAs(tradPlusView.getAdViewController().getAs());
            PushCenter.getInstance().sendMessageToCenter(context,videoRequest);
            loadNetworkRequest = new LoadNetworkRequest(context, PushMessageUtils.PushStatus.EV_LOAD_NETWORK_AD.getValue());
            loadNetworkRequest.setLuid(tradPlusView.getAdUnitId());
            loadNetworkRequest.setAs(tradPlusView.getAdViewController().getAs());
            loadNetworkRequest.setAsu(tradPlusView.getAdViewController().getAsu());
            // lt is counted from the creation time of the request made just above.
            loadNetworkRequest.setLt(""+RequestUtils.getInstance().countRuntime(loadNetworkRequest.getCreateTime()));
            loadNetworkRequest.setEc("13");
            loadNetworkRequest.setFill("1");
            PushCenter.getInstance().sendMessageToCenter(context,loadNetworkRequest);
            tradPlusView.loadFailUrl(TradPlusErrorCode.ADAPTER_NOT_FOUND);
            return;

        }
        // Copied into a TreeMap, so the adapter sees the server extras ordered by key.
        this.serverExtras = new TreeMap<>(serverExtras);
        // The view's own local extras map is written into below; "isue" and "gdpr_consent" are the
        // keys MIntegralStaticInterstitial reads for its GDPR setting.
        this.localExtras = tradPlusView.getLocalExtras();
        if (tradPlusView.getLocation() != null) {
            this.localExtras.put("location", tradPlusView.getLocation());
        }
        this.localExtras.put("broadcastIdentifier", broadcastIdentifier);
        this.localExtras.put("mopub-intent-ad-report", report);
        this.localExtras.put("com_mopub_ad_width", this.tradPlusView.getAdWidth());
        this.localExtras.put("com_mopub_ad_height", this.tradPlusView.getAdHeight());
        Log.i("CustomEvent", "CustomEventBannerAdapter: "+tradPlusView.getAdLayoutName()+"::"+tradPlusView.getAdLayoutNameEx()+"::"+tradPlusView.getAdLayoutNativeBannerName());
        this.localExtras.put("com_mopub_ad_unit_id",tradPlusView.getAdUnitId());
        this.localExtras.put("com_mopub_ad_layout_name",tradPlusView.getAdLayoutName());
        this.localExtras.put("com_mopub_ad_layout_name_ex",tradPlusView.getAdLayoutNameEx());
        this.localExtras.put("com_ad_layout_banner_name",tradPlusView.getAdLayoutNativeBannerName());
        this.localExtras.put("isue", TradPlus.isEUTraffic(context));
        this.localExtras.put("gdpr_consent", TradPlus.getGDPRUploadDataLevel(context));
    }

    /**
     * This records ec "7" and reports NO_CONNECTION. It returns true when it did, so that load()
     * stops before loadAdView.
     */
    private boolean failIfNoNetwork() {
        if (DeviceUtils.isNetworkAvailable(this.context)) {
            return false;
        }

        // With no view nothing is recorded or reported, yet true is still returned so load()
        // stops.
        if (tradPlusView != null) {
            loadNetworkRequest.setEc("7");
            loadNetworkRequest.setLuid(tradPlusView.getAdUnitId());
            loadNetworkRequest.setAs(tradPlusView.getAdViewController().getAs());
            loadNetworkRequest.setFill("1");
            loadNetworkRequest.setAsu(tradPlusView.getAdViewController().getAsu());
            loadNetworkRequest.setLt(""+RequestUtils.getInstance().countRuntime(loadNetworkRequest.getCreateTime()));

            // onAdViewFailed then rewrites ec to "2", since NO_CONNECTION is not NETWORK_TIMEOUT,
            // and fills in emsg before sending.
            onAdViewFailed(TradPlusErrorCode.NO_CONNECTION);
        }
        return true;
    }
    private void cancelTimeout() {
        this.timeoutHandler.removeCallbacks(this.timeoutRunnable);
    }
    private int getTimeoutMillis() {
        // A missing or negative delay falls back to 10000 ms; otherwise the value is taken as
        // seconds, e.g. 5 gives 5000 ms and 0 gives an immediate timeout.
        if (tradPlusView == null || tradPlusView.getAdTimeoutDelay() == null || tradPlusView.getAdTimeoutDelay() < 0) {
            return 10000;
        }

        return tradPlusView.getAdTimeoutDelay() * 1000;
    }

    /**
     * Builds the emsg text; e.g. code "5" with no message gives "errCode:5,errMsg:", and neither
     * part gives "errCode:0,errMsg:unknown error". errorCode must be non-null, so onAdViewFailed
     * substitutes UNSPECIFIED for null first.
     */
    public String errorToString(TradPlusErrorCode errorCode) {
        String errCode = "";
        if (!TextUtils.isEmpty(errorCode.getCode())) {
            errCode = errorCode.getCode();
        }
        String errMsg = "";
        if (!TextUtils.isEmpty(errorCode.getErrormessage())) {
            errMsg = errorCode.getErrormessage();
        }
        if (TextUtils.isEmpty(errMsg) && TextUtils.isEmpty(errCode)) {
            return "errCode:" + 0 + ",errMsg:" + "unknown error";
        }
        return "errCode:" + errCode + ",errMsg:" + errMsg;
    }

    void load() {
        // Nothing to do after destroy() or when the constructor could not create the adapter.
        if (isDestroyed() || adView == null) {
            return;
        }

        // Posted before any reporting, so the timeout covers the whole adapter load; the exception
        // path below cancels it through onAdViewFailed.
        timeoutHandler.postDelayed(timeoutRunnable, getTimeoutMillis());
        try {
            VideoRequest videoRequest = new VideoRequest(context, PushMessageUtils.PushStatus.EV_LOAD_NETWORK_AD_START.getValue());
            videoRequest.setLuid(tradPlusView.getAdUnitId());
            videoRequest.setAs(tradPlusView.getAdViewController().getAs());
            PushCenter.getInstance().sendMessageToCenter(context,videoRequest);
            // Replaced on each load so its creation time marks the start of this attempt for the
            // lt value.
            loadNetworkRequest = new LoadNetworkRequest(context, PushMessageUtils.PushStatus.EV_LOAD_NETWORK_AD.getValue());
            if (failIfNoNetwork()) {
                return;
            }
            // The adapter reports its result through this loader's listener methods.
            adView.loadAdView(context, this, localExtras, serverExtras);
        } catch (Exception e) {
            // Any exception from reporting or the adapter call is logged and turned into
            // INTERNAL_ERROR.
            e.printStackTrace();
            CustomLogUtils.getInstance().log(CustomLogUtils.TradPlusLog.LOAD_ADAPTER_EXCEPTION, e.toString());
            onAdViewFailed(TradPlusErrorCode.INTERNAL_ERROR);
        }
    }

    /**
     * Invalidates the adapter, swallowing its exceptions, then drops references and sets
     * destroyed, which makes load() and the guarded callbacks return early.
     */
    void destroy() {
        if (adView != null) {
            try {
                adView.onInvalidate();
            } catch (Exception e) {
                MoPubLog.d("Invalidating a custom event banner threw an exception", e);
            }
        }
        this.context = null;
        this.adView = null;
        this.localExtras = null;
        this.serverExtras = null;
        this.destroyed = true;
    }

    boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Returns the last recorded lt, or "1000" if no request exists yet or no lt was set.
     */
    public String getLoadTime() {
        if (loadNetworkRequest != null && loadNetworkRequest.getLt() != null) {
            return loadNetworkRequest.getLt();
        } else {
            return "1000";
        }
    }

    @Override
    public void onADDismissed() {
        Log.i("splash test", "onADDismissed: ");
        // Splash callbacks are forwarded without a destroyed check, needing only the view and its
        // splash listener.
        if (tradPlusView != null) {
            TradPlusView.SplashAdViewListener splashAdViewListener = tradPlusView.getSplashAdViewListener();
            if (splashAdViewListener != null) {
                splashAdViewListener.onADDismissed();
            }
        }
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        Log.i("splash test", "onADTick: "+millisUntilFinished);
        if (tradPlusView != null) {
            TradPlusView.SplashAdViewListener splashAdViewListener = tradPlusView.getSplashAdViewListener();
            if (splashAdViewListener != null) {
                splashAdViewListener.onADTick(millisUntilFinished);
            }
        }
    }

    @Override
    public void onAdViewClicked() {
        if (isDestroyed()) {
            return;
        }
        if (tradPlusView != null) {
            tradPlusView.registerClick();
        }

    }

    @Override
    public void onAdViewCollapsed() {
        if (isDestroyed()) {
            return;
        }
        // Restores the value saved in onAdViewExpanded; if no expand came first, this sets
        // autorefresh to false.
        tradPlusView.setAutorefreshEnabled(this.savedAutorefreshEnabled);
        tradPlusView.adClosed();
    }

    @Override
    public void onAdViewExpanded() {
        if (isDestroyed()) {
            return;
        }
        // Saved before disabling so the matching collapse can restore the previous setting.
        this.savedAutorefreshEnabled = tradPlusView.getAutorefreshEnabled();
        tradPlusView.setAutorefreshEnabled(false);
        tradPlusView.adPresentedOverlay();
    }

    @Override
    public void onAdViewFailed(TradPlusErrorCode tradPlusErrorCode) {
        if (isDestroyed()) {
            return;
        }
        if (tradPlusView != null) {
            if (tradPlusErrorCode == null) {
                tradPlusErrorCode = TradPlusErrorCode.UNSPECIFIED;
            }
            cancelTimeout();
            this.loadNetworkRequest.setLuid(tradPlusView.getAdUnitId());
            this.loadNetworkRequest.setAs(tradPlusView.getAdViewController().getAs());
            this.loadNetworkRequest.setAsu(tradPlusView.getAdViewController().getAsu());
            this.loadNetworkRequest.setLt(""+RequestUtils.getInstance().countRuntime(loadNetworkRequest.getCreateTime()));
            // ec "3" marks a timeout and "2" any other failure; failures use fill "1", while
            // onAdViewLoaded uses "2".
            if (tradPlusErrorCode == TradPlusErrorCode.NETWORK_TIMEOUT){
                this.loadNetworkRequest.setEc("3");
            } else {
                this.loadNetworkRequest.setEc("2");
            }
            this.loadNetworkRequest.setFill("1");

            this.loadNetworkRequest.setEmsg(errorToString(tradPlusErrorCode));

            // The event is pushed only while the view is not ready, yet loadFailUrl is called
            // either way.
            if (!tradPlusView.isReady()) {
                PushCenter.getInstance().sendMessageToCenter(context,this.loadNetworkRequest);
            }
            tradPlusView.loadFailUrl(tradPlusErrorCode);
        }

    }

    @Override
    public void onAdViewLoaded(View view) {
        if (isDestroyed()) {
            return;
        }

        cancelTimeout();

        if (tradPlusView != null) {
            loadNetworkRequest.setLuid(tradPlusView.getAdUnitId());
            loadNetworkRequest.setAs(tradPlusView.getAdViewController().getAs());
            loadNetworkRequest.setAsu(tradPlusView.getAdViewController().getAsu());
            loadNetworkRequest.setLt(""+RequestUtils.getInstance().countRuntime(loadNetworkRequest.getCreateTime()));
            // ec "1" with fill "2" records a successful load.
            loadNetworkRequest.setEc("1");
            loadNetworkRequest.setFill("2");
            if (!tradPlusView.isReady()) {
                PushCenter.getInstance().sendMessageToCenter(context,loadNetworkRequest);
            }
            // Adds one to the stored per-unit count on each successful load, e.g. 3 becomes 4.
            int savecount = FrequencyUtils.getInstance().getFrequencyShowCount(context, tradPlusView.getAdUnitId());
            FrequencyUtils.getInstance().saveFrequencyShowCount(context, savecount + 1, tradPlusView.getAdUnitId());
            // Notifies the view, places the ad's view, then tracks the request and an impression,
            // in that order.
            tradPlusView.nativeAdLoaded();
            tradPlusView.setAdContentView(view);

            tradPlusView.trackReq();
            tradPlusView.trackNativeImpression();
        }

    }



    @Override
    public void onAdsSourceLoaded(Object adsSourceId){
        // Forwarded without a destroyed check, so tradPlusView must be non-null here.
        tradPlusView.onAdsSourceLoaded(adsSourceId);
    }

    @Override
    public void onLeaveApplication() {

    }
}
