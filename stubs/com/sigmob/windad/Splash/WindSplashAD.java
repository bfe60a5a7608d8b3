/*
 * Stand-in for the Sigmob ad SDK (an ad service that no registry here serves):
 * the splash. Made, it loads at once: once the SDK is started it puts a plain view in the
 * container, whose click reports a click, and closes after a short display. Answers come on the
 * main looper after the call has returned.
 */
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.sigmob.windad.WindAds;

public class WindSplashAD {

    public static final long DISPLAY_MILLIS = 3000;

    public WindSplashAD(final Activity activity, final ViewGroup container, final WindSplashAdRequest request,
                        final WindSplashADListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!WindAds.sharedAds().isStarted()) {
                    listener.onSplashAdFailToPresent(WindAds.notStartedError(), request.getPlacementId());
                    return;
                }
                final View adView = new View(activity);
                adView.setBackgroundColor(Color.rgb(255, 152, 0));
                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onSplashAdClicked();
                    }
                });
                container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onSplashAdSuccessPresentScreen();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!request.isDisableAutoHideAd()) {
                            container.removeView(adView);
                        }
                        listener.onSplashClosed();
                    }
                }, DISPLAY_MILLIS);
            }
        });
    }
}
