/*
 * Stand-in for the TradPlus mediation SDK (an ad service that no registry here serves):
 * argument checks.
 */
package com.tradplus.ads.common;

public final class Preconditions {

    private Preconditions() {
    }

    public static void checkNotNull(Object object) {
        if (object == null) {
            throw new NullPointerException("Object can not be null.");
        }
    }
}
