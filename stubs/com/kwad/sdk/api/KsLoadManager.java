/*
 * Stand-in for the Kuaishou ad SDK (an ad service that no registry here serves):
 * the loader. A load answers with an error while the SDK is not started, else with as many ads
 * as the scene asks. Answers come on the main looper after the call has returned.
 */
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KsLoadManager {

    /**
     * The code the SDK answers with while no app id is set.
     */
    public static final int ERROR_NO_APP_ID = 310001;

    private final Handler handler = new Handler(Looper.getMainLooper());

    KsLoadManager() {
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!KsAdSDK.isStarted()) {
                    listener.onError(ERROR_NO_APP_ID, "no app id");
                    return;
                }
                listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd()));
            }
        });
    }

    public void loadDrawAd(final KsScene scene, final DrawAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!KsAdSDK.isStarted()) {
                    listener.onError(ERROR_NO_APP_ID, "no app id");
                    return;
                }
                List<KsDrawAd> ads = new ArrayList<>();
                for (int i = 0; i < scene.getAdNum(); i++) {
                    ads.add(new KsDrawAd());
                }
                listener.onDrawAdLoad(ads);
            }
        });
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> adList);
    }
}
