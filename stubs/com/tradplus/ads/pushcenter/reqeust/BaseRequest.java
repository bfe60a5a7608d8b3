/*
 * Stand-in for the TradPlus mediation SDK (an ad service that no registry here serves):
 * one event for PushCenter: what happened, for which unit and ad source, and when it began.
 */
package com.tradplus.ads.pushcenter.reqeust;

import android.content.Context;

public class BaseRequest {

    private final String event;
    private final long createTime = System.currentTimeMillis();
    private String luid;
    private String as;

    public BaseRequest(Context context, String event) {
        this.event = event;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setLuid(String luid) {
        this.luid = luid;
    }

    public void setAs(String as) {
        this.as = as;
    }

    @Override
    public String toString() {
        return event + " luid=" + luid + " as=" + as;
    }
}
