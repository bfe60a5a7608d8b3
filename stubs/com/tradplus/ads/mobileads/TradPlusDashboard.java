/*
 * Stand-in for the TradPlus mediation SDK (an ad service that no registry here serves):
 * its dashboard, the table that gives each ad unit its network adapter and that network's settings.
 */
package com.tradplus.ads.mobileads;

import java.util.HashMap;
import java.util.Map;

public final class TradPlusDashboard {

    private static final Map<String, AdUnit> AD_UNITS = new HashMap<>();

    private TradPlusDashboard() {
    }

    /**
     * Gives the unit the adapter class to load it with and the extras that the adapter reads.
     */
    public static void setAdUnit(String adUnitId, String className, Map<String, String> serverExtras) {
        AD_UNITS.put(adUnitId, new AdUnit(className, new HashMap<>(serverExtras)));
    }

    static AdUnit getAdUnit(String adUnitId) {
        return AD_UNITS.get(adUnitId);
    }

    static final class AdUnit {
        final String className;
        final Map<String, String> serverExtras;

        AdUnit(String className, Map<String, String> serverExtras) {
            this.className = className;
            this.serverExtras = serverExtras;
        }
    }
}
