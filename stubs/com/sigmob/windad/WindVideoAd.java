/*
 * Stand-in for the Sigmob ad SDK (an ad service that no registry here serves):
 * what its full-screen and rewarded videos share. A load fills the placement once the SDK is
 * started; show plays it through. Answers come on the main looper after the call has returned.
 */
package com.sigmob.windad;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public abstract class WindVideoAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> readyPlacements = new HashSet<>();

    protected abstract void onLoaded(String placementId);

    protected abstract void onLoadError(WindAdError error, String placementId);

    /**
     * The video played from start to end and closed.
     */
    protected abstract void onPlayed(String placementId);

    protected abstract void onPlayError(WindAdError error, String placementId);

    protected void load(final String placementId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!WindAds.sharedAds().isStarted()) {
                    onLoadError(WindAds.notStartedError(), placementId);
                    return;
                }
                readyPlacements.add(placementId);
                onLoaded(placementId);
            }
        });
    }

    public boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }

    protected void play(final String placementId) {
        final boolean ready = readyPlacements.remove(placementId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ready) {
                    onPlayed(placementId);
                } else {
                    onPlayError(new WindAdError(600200, "no ad loaded"), placementId);
                }
            }
        });
    }
}
