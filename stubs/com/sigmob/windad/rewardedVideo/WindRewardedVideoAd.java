/*
 * Stand-in for the Sigmob ad SDK (an ad service that no registry here serves):
 * the rewarded video; played through, it closes with the reward earned.
 */
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindVideoAd;

/**
 * Unlike the Sigmob SDK, show ignores its Activity, and a finished play reports start, end and a
 * rewarded close at once, not as the user watches.
 */
public class WindRewardedVideoAd extends WindVideoAd {

    private static final WindRewardedVideoAd INSTANCE = new WindRewardedVideoAd();
    private WindRewardedVideoAdListener listener;

    public static WindRewardedVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(WindRewardAdRequest request) {
        load(request.getPlacementId());
    }

    public void show(Activity activity, WindRewardAdRequest request) {
        play(request.getPlacementId());
    }

    @Override
    protected void onLoaded(String placementId) {
        listener.onVideoAdLoadSuccess(placementId);
    }

    @Override
    protected void onLoadError(WindAdError error, String placementId) {
        listener.onVideoAdLoadError(error, placementId);
    }

    @Override
    protected void onPlayed(String placementId) {
        listener.onVideoAdPlayStart(placementId);
        listener.onVideoAdPlayEnd(placementId);
        listener.onVideoAdClosed(new WindRewardInfo(true), placementId);
    }

    @Override
    protected void onPlayError(WindAdError error, String placementId) {
        listener.onVideoAdPlayError(error, placementId);
    }
}
