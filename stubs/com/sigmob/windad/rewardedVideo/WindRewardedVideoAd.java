/*
 * Stand-in for the Sigmob ad SDK (an ad service that no registry here serves):
 * the rewarded video. A load fills the placement once the SDK is started; show plays it through
 * and closes it with the reward earned. Answers come on the main looper after the call has
 * returned.
 */
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.HashSet;
import java.util.Set;

public class WindRewardedVideoAd {

    private static final WindRewardedVideoAd INSTANCE = new WindRewardedVideoAd();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> readyPlacements = new HashSet<>();
    private WindRewardedVideoAdListener listener;

    public static WindRewardedVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(WindRewardAdRequest request) {
        final String placementId = request.getPlacementId();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!WindAds.sharedAds().isStarted()) {
                    listener.onVideoAdLoadError(WindAds.notStartedError(), placementId);
                    return;
                }
                readyPlacements.add(placementId);
                listener.onVideoAdLoadSuccess(placementId);
            }
        });
    }

    public boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }

    public void show(Activity activity, WindRewardAdRequest request) {
        final String placementId = request.getPlacementId();
        final boolean ready = readyPlacements.remove(placementId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    listener.onVideoAdPlayError(new WindAdError(600200, "no ad loaded"), placementId);
                    return;
                }
                listener.onVideoAdPlayStart(placementId);
                listener.onVideoAdPlayEnd(placementId);
                listener.onVideoAdClosed(new WindRewardInfo(true), placementId);
            }
        });
    }
}
