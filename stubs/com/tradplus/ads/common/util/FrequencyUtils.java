/*
 * Stand-in for the TradPlus mediation SDK (an ad service that no registry here serves):
 * the per-unit show counts, kept in SharedPreferences.
 */
package com.tradplus.ads.common.util;

import android.content.Context;

public class FrequencyUtils {

    private static final String PREFS = "tradplus_frequency";
    private static final FrequencyUtils INSTANCE = new FrequencyUtils();

    public static FrequencyUtils getInstance() {
        return INSTANCE;
    }

    public int getFrequencyShowCount(Context context, String adUnitId) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(adUnitId, 0);
    }

    public void saveFrequencyShowCount(Context context, int count, String adUnitId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(adUnitId, count).apply();
    }
}
