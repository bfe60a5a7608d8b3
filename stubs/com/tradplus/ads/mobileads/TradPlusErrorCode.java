/*
 * Stand-in for the TradPlus mediation SDK (an ad service that no registry here serves):
 * its error codes. Each carries a network's own code and message once an adapter sets them.
 */
package com.tradplus.ads.mobileads;

public enum TradPlusErrorCode {
    NETWORK_TIMEOUT("Network timeout"),
    NETWORK_NO_FILL("No fill from the network"),
    NO_CONNECTION("No connection"),
    CONNECTION_ERROR("Connection error"),
    CONFIGURATION_ERROR("Configuration error"),
    ADAPTER_CONFIGURATION_ERROR("Adapter configuration error"),
    ADAPTER_NOT_FOUND("Adapter not found"),
    SHOW_FAILED("Show failed"),
    INTERNAL_ERROR("Internal error"),
    UNSPECIFIED("Unspecified error");

    private String code;
    private String errormessage;

    TradPlusErrorCode(String errormessage) {
        this.errormessage = errormessage;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getErrormessage() {
        return errormessage;
    }

    public void setErrormessage(String errormessage) {
        this.errormessage = errormessage;
    }
}
