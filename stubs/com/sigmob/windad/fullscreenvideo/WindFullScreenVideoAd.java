/*
 * Stand-in for the Sigmob ad SDK (an ad service that no registry here serves):
 * the full-screen video. A load fills the placement once the SDK is started; show plays it
 * through. Answers come on the main looper after the call has returned.
 */
package com.sigmob.windad.fullscreenvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.HashSet;
import java.util.Set;

public class WindFullScreenVideoAd {

    private static final WindFullScreenVideoAd INSTANCE = new WindFullScreenVideoAd();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> readyPlacements = new HashSet<>();
    private WindFullScreenVideoAdListener listener;

    public static WindFullScreenVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindFullScreenVideoAdListener(WindFullScreenVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(WindFullScreenAdRequest request) {
        final String placementId = request.getPlacementId();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!WindAds.sharedAds().isStarted()) {
                    listener.onFullScreenVideoAdLoadError(WindAds.notStartedError(), placementId);
                    return;
                }
                readyPlacements.add(placementId);
                listener.onFullScreenVideoAdLoadSuccess(placementId);
            }
        });
    }

    public boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }

    public void show(Activity activity, WindFullScreenAdRequest request) {
        final String placementId = request.getPlacementId();
        final boolean ready = readyPlacements.remove(placementId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    listener.onFullScreenVideoAdPlayError(new WindAdError(600200, "no ad loaded"), placementId);
                    return;
                }
                listener.onFullScreenVideoAdPlayStart(placementId);
                listener.onFullScreenVideoAdPlayEnd(placementId);
                listener.onFullScreenVideoAdClosed(placementId);
            }
        });
    }
}
