/*
 * Stand-in for the Kuaishou ad SDK (an ad service that no registry here serves):
 * one loaded reward video. It can be shown once: start, end, the reward, then the close.
 * Answers come on the main looper after the call has returned.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class KsRewardVideoAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener listener;
    private boolean enable = true;

    KsRewardVideoAd() {
    }

    public boolean isAdEnable() {
        return enable;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        enable = false;
        Log.i("KsRewardVideoAd", "playing " + (config != null && config.isShowLandscape() ? "landscape" : "as the screen is"));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoPlayStart();
                listener.onVideoPlayEnd();
                listener.onRewardVerify();
                listener.onPageDismiss();
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }
}
