/*
 * Stand-in for the TradPlus mediation SDK (an ad service that no registry here serves):
 * the event that a network load ended: ec is the outcome, fill whether it filled, lt how long it
 * took in milliseconds.
 */
package com.tradplus.ads.pushcenter.reqeust;

import android.content.Context;

public class LoadNetworkRequest extends BaseRequest {

    private String asu;
    private String lt;
    private String ec;
    private String fill;
    private String emsg;

    public LoadNetworkRequest(Context context, String event) {
        super(context, event);
    }

    public void setAsu(String asu) {
        this.asu = asu;
    }

    public String getLt() {
        return lt;
    }

    public void setLt(String lt) {
        this.lt = lt;
    }

    public void setEc(String ec) {
        this.ec = ec;
    }

    public void setFill(String fill) {
        this.fill = fill;
    }

    public void setEmsg(String emsg) {
        this.emsg = emsg;
    }

    @Override
    public String toString() {
        return super.toString() + " asu=" + asu + " lt=" + lt + " ec=" + ec + " fill=" + fill + " emsg=" + emsg;
    }
}
