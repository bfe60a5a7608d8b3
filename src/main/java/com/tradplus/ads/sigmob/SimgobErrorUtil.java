package com.tradplus.ads.sigmob;

import com.sigmob.windad.WindAdError;
import com.tradplus.ads.mobileads.TradPlusErrorCode;

public class SimgobErrorUtil {

    /**
     * Writes the Sigmob error's code and message onto the given object and returns that same
     * object.
     */
    public static TradPlusErrorCode getTradPlusErrorCode(TradPlusErrorCode errorMessager, WindAdError windAdError) {
        errorMessager.setCode("" + windAdError.getErrorCode());
        errorMessager.setErrormessage(windAdError.getMessage());
        return errorMessager;
    }
}
