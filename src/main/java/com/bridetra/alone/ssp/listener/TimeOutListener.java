package com.bridetra.alone.ssp.listener;

/**
 * The game's callback for splash, banner and interstitial ads. hadReturned and hadRetry are set by
 * TradPlusAds so that a result is delivered once and a retried request reports in its stead.
 */
public abstract class TimeOutListener {

    public boolean hadReturned;
    public boolean hadRetry;

    public abstract void onSuccess(String msg);

    public abstract void onFailed(int errorCode);

    /**
     * 1 when the ad was closed, 2 when it was clicked.
     */
    public abstract void onClick(int type);
}
