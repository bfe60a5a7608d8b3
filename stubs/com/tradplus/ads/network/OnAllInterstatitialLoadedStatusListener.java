/*
 * Stand-in for the TradPlus mediation SDK (an ad service that no registry here serves):
 * told when a unit's loading has ended, filled or not.
 */
package com.tradplus.ads.network;

public interface OnAllInterstatitialLoadedStatusListener {

    void onLoadStatus(boolean loaded, String adUnitId);
}
