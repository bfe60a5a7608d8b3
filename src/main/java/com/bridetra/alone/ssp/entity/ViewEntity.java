package com.bridetra.alone.ssp.entity;

/**
 * What the game tells about one ad request: when it asked, and where the ad goes.
 */
public class ViewEntity {

    private final long requestTime;
    private final int postion;

    public ViewEntity(long requestTime, int postion) {
        this.requestTime = requestTime;
        this.postion = postion;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public int getPostion() {
        return postion;
    }
}
