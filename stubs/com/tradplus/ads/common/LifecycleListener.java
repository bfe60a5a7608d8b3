/*
 * Stand-in for the TradPlus mediation SDK (an ad service that no registry here serves):
 * what an adapter may hand back to follow its Activity's lifecycle.
 */
package com.tradplus.ads.common;

public interface LifecycleListener {
}
