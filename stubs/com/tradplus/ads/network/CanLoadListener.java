/*
 * Stand-in for the TradPlus mediation SDK (an ad service that no registry here serves):
 * told when a unit's configuration allows it to load.
 */
package com.tradplus.ads.network;

public interface CanLoadListener {

    void canLoad();
}
