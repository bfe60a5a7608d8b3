/*
 * Stand-in for the TradPlus mediation SDK (an ad service that no registry here serves):
 * what a TradPlusView tells of the ad source that fills it.
 */
package com.tradplus.ads.mobileads;

public class AdViewController {

    private final TradPlusDashboard.AdUnit adUnit;

    AdViewController(TradPlusDashboard.AdUnit adUnit) {
        this.adUnit = adUnit;
    }

    /**
     * The ad source: the adapter class that loads the unit.
     */
    public String getAs() {
        return adUnit.className;
    }

    /**
     * The ad source's own unit: the network placement id.
     */
    public String getAsu() {
        return adUnit.serverExtras.get("placementId");
    }
}
