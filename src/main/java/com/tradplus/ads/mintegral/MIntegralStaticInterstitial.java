/*
 * Adapts a Mintegral interstitial to the TradPlus custom-event interstitial contract.
 * loadInterstitial reads ids from the server extras and initialises the Mintegral SDK once per app
 * id and key pair. It then registers a connectivity receiver, routes the caller's listener through
 * a router keyed by placement id, and builds and preloads an MTGInterstitialHandler. Handler
 * callbacks become listener calls, showInterstitial plays the preloaded ad, and onInvalidate
 * undoes the receiver and listener. loadInterstitial must run first, since it sets the context,
 * placement id and handler that the other calls use.
 */
package com.tradplus.ads.mintegral;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.InterstitialListener;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGInterstitialHandler;
import com.mintegral.msdk.videocommon.download.NetStateOnReceive;
import com.tradplus.ads.common.LifecycleListener;
import com.tradplus.ads.mobileads.CustomEventInterstitial;
import com.tradplus.ads.mobileads.TradPlusErrorCode;
import com.tradplus.ads.mobileads.util.AppKeyManager;

import java.util.HashMap;
import java.util.Map;

public class MIntegralStaticInterstitial extends CustomEventInterstitial {
    /**
     * Kept from loadInterstitial so onInvalidate can unregister the receiver on the same context.
     */
    private Context mCxt;

    private MTGInterstitialHandler mInterstitialHandler;

    private String mAppId;
    private String mAppKey;
    private String mPlacementId;
    private String mUnitId;
    /**
     * Created and registered at most once per instance; the null check in loadInterstitial stops a
     * second load from registering another receiver.
     */
    private NetStateOnReceive mNetStateOnReceive;

    /**
     * The listener the router hands back for this placement, which need not be the one passed to
     * loadInterstitial; every handler callback forwards to it only when it is non-null.
     */
    private CustomEventInterstitialListener mCEIListener;
    private static final String TAG ="MIntegralInVideo";

    @Override
    protected void loadInterstitial(Context context,
                                    CustomEventInterstitialListener customEventInterstitialListener, Map<String, Object> localExtras, Map<String, String> serverExtras) {
        mCxt = context;
        // Runs first because it fills mPlacementId and mUnitId, which the router lookup and the
        // handler properties below read.
        initSDK(context,serverExtras,localExtras);
        if (mNetStateOnReceive == null) {
            mNetStateOnReceive = new NetStateOnReceive();
            IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(mNetStateOnReceive, filter);
        }

        MIntegralInterstitialCallbackRouter mIntegralInterstitialCallbackRouter = MIntegralInterstitialCallbackRouter.getInstance();
        // Registers and then reads back through the router, so whatever listener the router keeps
        // for this placement id receives the callbacks.
        mIntegralInterstitialCallbackRouter.addListener(mPlacementId,customEventInterstitialListener);
        mCEIListener =  mIntegralInterstitialCallbackRouter.getListener(mPlacementId);
        initHandler(context);
        if (mInterstitialHandler != null){
            //load
            mInterstitialHandler.preload();
        }
    }

    /**
     * Both "gdpr_consent" (read as an int) and "isue" (read as a boolean) must be present, or
     * nothing is set. A consent level of 0 passes 1 for "authority_all_info" and any other level
     * passes 0; for example, 2 gives need_set_gdpr false and so 0. isUe is only logged. A value of
     * another boxed type makes the cast throw.
     */
    private void suportGDPR(MIntegralSDK sdk, Context context, Map<String, Object> localExtras) {
        //update Mintegral GDPR SDK
        if (null != localExtras
                && localExtras.size() > 0
                && localExtras.containsKey("gdpr_consent")
                && localExtras.containsKey("isue")) {
            boolean need_set_gdpr = false;
            int gdpr_consent = (int) localExtras.get("gdpr_consent");
            if (gdpr_consent == 0) {
                need_set_gdpr = true;
            }
            boolean isUe = (boolean) localExtras.get("isue");
            Log.i("gdpr", "suportGDPR: " + need_set_gdpr + ":isUe:" + isUe);
            sdk.setUserPrivateInfoType(context, "authority_all_info", need_set_gdpr ? 1 : 0);
        }
    }

    /**
     * The placement id and unit id become the handler's properties, so initSDK must have read them
     * first; if the server extras lacked those keys, the values are null.
     */
    private void initHandler(Context context) {
        Map<String, Object> properties = new HashMap<>();
        properties.put(MIntegralConstans.PLACEMENT_ID, mPlacementId);
        properties.put("unit_id", mUnitId);
        mInterstitialHandler = new MTGInterstitialHandler(context,properties);
        mInterstitialHandler.setInterstitialListener(new InterstitialListener() {
        @Override
        public void onInterstitialShowSuccess() {
            Log.e(TAG, "onInterstitialShowSuccess");
            if (mCEIListener != null) {
                mCEIListener.onInterstitialShown();
            }
        }

        @Override
        public void onInterstitialShowFail(String s) {
            Log.e(TAG, "onInterstitialShowFail errorMsg:" + s);
            if (mCEIListener != null){
                // Load failures and show failures are both reported as NETWORK_NO_FILL with
                // Mintegral's message attached.
                TradPlusErrorCode errorCode = TradPlusErrorCode.NETWORK_NO_FILL;
                errorCode.setErrormessage(s);
                mCEIListener.onInterstitialFailed(errorCode);
            }
        }

        @Override
        public void onInterstitialLoadSuccess() {
            Log.e(TAG, "onInterstitialLoadSuccess");
            if (mCEIListener != null){
                mCEIListener.onInterstitialLoaded();
            }
        }

        @Override
        public void onInterstitialLoadFail(String s) {
            Log.e(TAG, "onInterstitialLoadFail errorMsg:" + s);
            if (mCEIListener != null){
                TradPlusErrorCode errorCode = TradPlusErrorCode.NETWORK_NO_FILL;
                errorCode.setErrormessage(s);
                mCEIListener.onInterstitialFailed(errorCode);
            }
        }

        @Override
        public void onInterstitialClosed() {
            Log.e(TAG, "onInterstitialClosed");
            if (mCEIListener != null){
                mCEIListener.onInterstitialDismissed();
            }
        }

        @Override
        public void onInterstitialAdClick() {
            Log.e(TAG, "onInterstitialAdClick");
            if (mCEIListener != null){
                mCEIListener.onInterstitialClicked();
            }
        }
    });
}

    private void initSDK(Context context, Map<String, String> serverExtras, Map<String, Object> localExtras) {

        // With null or empty extras nothing is read, so the id fields keep what they held and the
        // SDK is not initialised here.
        if ((serverExtras!= null) && (serverExtras.size() > 0)) {
            mAppKey = serverExtras.get("AppKey");
            mAppId = serverExtras.get("appId");
            mPlacementId = serverExtras.get("placementId");
            mUnitId = serverExtras.get("unitId");
            if (!TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mAppKey)) {
                // The key is appId concatenated with appKey, e.g. "123" and "abc" give "123abc";
                // once it is recorded for INTERSTITIAL, later loads with the same pair skip
                // initialisation.
                if (!AppKeyManager.getInstance().isInited(mAppId + mAppKey, AppKeyManager.AdType.INTERSTITIAL)) {
                    MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
                    //set gdpr
                    suportGDPR(sdk,context,localExtras);
                    Map<String, String> configMap = sdk.getMTGConfigurationMap(mAppId, mAppKey);
                    sdk.init(configMap, context);
                    AppKeyManager.getInstance().addAppKey(mAppId+mAppKey,AppKeyManager.AdType.INTERSTITIAL);
                }
            }
        }
    }

    @Override
    protected void showInterstitial() {
        // Assumes loadInterstitial has created the handler; it plays whatever the handler
        // preloaded.
        mInterstitialHandler.show();
    }

    @Override
    protected void onInvalidate() {
        // Any exception from unregistering or detaching is printed and swallowed, so invalidation
        // does not throw to the caller.
        try{
            if (mNetStateOnReceive != null) {
                mCxt.unregisterReceiver(mNetStateOnReceive);
            }
            if (mInterstitialHandler != null){
                mInterstitialHandler.setInterstitialListener(null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected boolean isReadyInterstitial() {
        // Returns true whether or not the handler has finished preloading.
        return true;
    }

    @Override
    protected LifecycleListener getLifecycleListener() {
        return null;
    }
}
