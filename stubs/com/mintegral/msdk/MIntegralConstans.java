/*
 * Stand-in for the Mintegral ad SDK (an ad service that no registry here serves):
 * the keys of its settings.
 */
package com.mintegral.msdk;

public class MIntegralConstans {

    public static final String PLACEMENT_ID = "placement_id";
}
