package com.bridetra.alone.ssp.obf;

/**
 * Told when a first request failed and the game may ask the next platform.
 */
public interface RetryCallback {

    void onRetry(String platform);
}
