/*
 * Stand-in for the TradPlus mediation SDK (an ad service that no registry here serves):
 * the event that a network load starts.
 */
package com.tradplus.ads.pushcenter.reqeust;

import android.content.Context;

public class VideoRequest extends BaseRequest {

    public VideoRequest(Context context, String event) {
        super(context, event);
    }
}
