/*
 * Stand-in for the Mintegral ad SDK (an ad service that no registry here serves):
 * the receiver that follows the network state.
 */
package com.mintegral.msdk.videocommon.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NetStateOnReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("NetStateOnReceive", "network state changed: " + intent.getAction());
    }
}
