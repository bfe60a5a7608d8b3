/*
 * Stand-in for the TradPlus mediation SDK (an ad service that no registry here serves):
 * the event channel to TradPlus's report server. No such server can be had, so each event is
 * written to the log.
 */
package com.tradplus.ads.pushcenter;

import android.content.Context;
import android.util.Log;

import com.tradplus.ads.pushcenter.reqeust.BaseRequest;

public class PushCenter {

    private static final PushCenter INSTANCE = new PushCenter();

    public static PushCenter getInstance() {
        return INSTANCE;
    }

    public void sendMessageToCenter(Context context, BaseRequest request) {
        Log.i("PushCenter", request.toString());
    }
}
