/*
 * Stand-in for the Sigmob ad SDK (an ad service that no registry here serves):
 * the app's id and key on Sigmob.
 */
package com.sigmob.windad;

public class WindAdOptions {

    private final String appId;

    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
