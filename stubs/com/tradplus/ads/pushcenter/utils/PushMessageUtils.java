/*
 * Stand-in for the TradPlus mediation SDK (an ad service that no registry here serves):
 * the names of PushCenter's events.
 */
package com.tradplus.ads.pushcenter.utils;

public class PushMessageUtils {

    public enum PushStatus {
        EV_LOAD_NETWORK_AD_START("load_network_ad_start"),
        EV_LOAD_NETWORK_AD("load_network_ad");

        private final String value;

        PushStatus(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
