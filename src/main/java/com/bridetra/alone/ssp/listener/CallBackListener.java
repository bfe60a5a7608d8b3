package com.bridetra.alone.ssp.listener;

/**
 * The game's callback for reward videos. hadReturned and hadRetry are set by TradPlusAds so that a
 * failure is delivered once and a retried request reports in its stead.
 */
public abstract class CallBackListener {

    public boolean hadReturned;
    public boolean hadRetry;

    public abstract void onReady();

    public abstract void onComplete();

    /**
     * 1 when the video was closed.
     */
    public abstract void onClick(int type);

    public abstract void onFailed(int errorCode);

    public abstract void onFailMsg(String msg);
}
