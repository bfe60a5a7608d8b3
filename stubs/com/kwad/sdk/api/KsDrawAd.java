/*
 * Stand-in for the Kuaishou ad SDK (an ad service that no registry here serves):
 * one loaded draw-video ad: a plain view whose click reports a click.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class KsDrawAd {

    private AdInteractionListener listener;

    KsDrawAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getDrawView(Context context) {
        View view = new View(context);
        view.setBackgroundColor(Color.rgb(33, 150, 243));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
        return view;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();
    }
}
