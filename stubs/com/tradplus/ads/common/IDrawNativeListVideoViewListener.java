/*
 * Stand-in for the TradPlus mediation SDK (an ad service that no registry here serves):
 * the list view that shows every ad of a draw-video load.
 */
package com.tradplus.ads.common;

import java.util.List;

public interface IDrawNativeListVideoViewListener {

    void updateAdView(List<?> ads);
}
