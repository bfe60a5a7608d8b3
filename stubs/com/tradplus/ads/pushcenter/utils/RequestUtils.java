/*
 * Stand-in for the TradPlus mediation SDK (an ad service that no registry here serves):
 * timing of PushCenter's events.
 */
package com.tradplus.ads.pushcenter.utils;

public class RequestUtils {

    private static final RequestUtils INSTANCE = new RequestUtils();

    public static RequestUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Milliseconds since createTime.
     */
    public long countRuntime(long createTime) {
        return System.currentTimeMillis() - createTime;
    }
}
