/*
 * Stand-in for the Sigmob ad SDK (an ad service that no registry here serves):
 * a splash request.
 */
package com.sigmob.windad.Splash;

import com.sigmob.windad.WindAdRequest;

import java.util.Map;

public class WindSplashAdRequest extends WindAdRequest {

    private boolean disableAutoHideAd;

    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        super(placementId, userId, options);
    }

    /**
     * When set, the ad's view stays in its container after the splash closes.
     */
    public void setDisableAutoHideAd(boolean disableAutoHideAd) {
        this.disableAutoHideAd = disableAutoHideAd;
    }

    boolean isDisableAutoHideAd() {
        return disableAutoHideAd;
    }
}
