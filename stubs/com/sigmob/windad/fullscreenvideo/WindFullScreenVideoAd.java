/*
 * Stand-in for the Sigmob ad SDK (an ad service that no registry here serves):
 * the full-screen video.
 */
package com.sigmob.windad.fullscreenvideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindVideoAd;

/**
 * Unlike the Sigmob SDK, show ignores its Activity, and a finished play reports start, end and
 * close at once, not as the user watches.
 */
public class WindFullScreenVideoAd extends WindVideoAd {

    private static final WindFullScreenVideoAd INSTANCE = new WindFullScreenVideoAd();
    private WindFullScreenVideoAdListener listener;

    public static WindFullScreenVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindFullScreenVideoAdListener(WindFullScreenVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(WindFullScreenAdRequest request) {
        load(request.getPlacementId());
    }

    public void show(Activity activity, WindFullScreenAdRequest request) {
        play(request.getPlacementId());
    }

    @Override
    protected void onLoaded(String placementId) {
        listener.onFullScreenVideoAdLoadSuccess(placementId);
    }

    @Override
    protected void onLoadError(WindAdError error, String placementId) {
        listener.onFullScreenVideoAdLoadError(error, placementId);
    }

    @Override
    protected void onPlayed(String placementId) {
        listener.onFullScreenVideoAdPlayStart(placementId);
        listener.onFullScreenVideoAdPlayEnd(placementId);
        listener.onFullScreenVideoAdClosed(placementId);
    }

    @Override
    protected void onPlayError(WindAdError error, String placementId) {
        listener.onFullScreenVideoAdPlayError(error, placementId);
    }
}
