/*
 * Stand-in for the TradPlus mediation SDK (an ad service that no registry here serves):
 * makes an ad-view adapter from its class name.
 */
package com.tradplus.ads.mobileads.factory;

import com.tradplus.ads.mobileads.CustomEventAdView;

public class CustomEventAdViewFactory {

    public static CustomEventAdView create(String className) throws Exception {
        return Class.forName(className).asSubclass(CustomEventAdView.class).getDeclaredConstructor().newInstance();
    }
}
