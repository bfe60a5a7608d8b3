/*
 * Stand-in for the Sigmob ad SDK (an ad service that no registry here serves):
 * the SDK's entry point. Loads fill only once it has been started with a non-empty app id.
 */
package com.sigmob.windad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class WindAds {

    private static final WindAds INSTANCE = new WindAds();
    private WindAdOptions options;
    private WindConsentStatus consentStatus;

    public static WindAds sharedAds() {
        return INSTANCE;
    }

    public void setUserGDPRConsentStatus(WindConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
    }

    public void startWithOptions(Context context, WindAdOptions options) {
        this.options = options;
        Log.i("WindAds", "started with app id " + options.getAppId() + ", consent " + consentStatus);
    }

    public boolean isStarted() {
        return options != null && !TextUtils.isEmpty(options.getAppId());
    }

    /**
     * What a load answers while the SDK is not started.
     */
    public static WindAdError notStartedError() {
        return new WindAdError(600100, "WindAds is not started with an app id");
    }
}
