/*
 * Stand-in for the TradPlus mediation SDK (an ad service that no registry here serves):
 * the report object that travels with an ad load; this stand-in reports through PushCenter alone.
 */
package com.tradplus.ads.common;

public class FSAdReport {
}
