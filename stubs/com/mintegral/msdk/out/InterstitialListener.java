/*
 * Stand-in for the Mintegral ad SDK (an ad service that no registry here serves):
 * what an interstitial tells.
 */
package com.mintegral.msdk.out;

public interface InterstitialListener {
    void onInterstitialShowSuccess();

    void onInterstitialShowFail(String errorMsg);

    void onInterstitialLoadSuccess();

    void onInterstitialLoadFail(String errorMsg);

    void onInterstitialClosed();

    void onInterstitialAdClick();
}
