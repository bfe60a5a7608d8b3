/*
 * Runs one scripted session through TradPlusAds on a Robolectric activity: a splash, a banner, two
 * interstitials and two reward videos. Each ad is preceded by the GameAds setter that picks its
 * network. Time passes only through play, which advances the main looper clock, so delayed
 * callbacks run between the steps in a fixed order. It asserts nothing; the recorded callbacks
 * appear on standard output.
 */
package com.bridetra.alone.ssp.obf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bridetra.alone.ssp.entity.ViewEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start: plays the game's part (the game is a Unity player, which can't be had here) and
 * prints every callback that its listeners receive. Run it with
 * mvn -q test -Dtest=TradPlusAdsExample
 */
@RunWith(RobolectricTestRunner.class)
public class TradPlusAdsExample {

    private static void play(long seconds) {
        // Runs every main-looper task that falls due within the given number of seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * The player taps the ad shown in the container.
     */
    private static void tap(ViewGroup container) {
        // Descends through first children until a child is not a ViewGroup, then clicks that
        // child. An empty container makes this throw a NullPointerException.
        ViewGroup adView = (ViewGroup) container.getChildAt(0);
        while (adView.getChildAt(0) instanceof ViewGroup) {
            adView = (ViewGroup) adView.getChildAt(0);
        }
        adView.getChildAt(0).performClick();
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The splash and the banner get separate containers stacked in one layout, so tapping one
        // container cannot reach the other's ad.
        LinearLayout screen = new LinearLayout(activity);
        FrameLayout splashContainer = new FrameLayout(activity);
        FrameLayout bannerContainer = new FrameLayout(activity);
        screen.addView(splashContainer);
        screen.addView(bannerContainer);
        activity.setContentView(screen);
        TradPlusAds ads = TradPlusAds.getInstance();

        ads.initSdk(activity);

        GameAds.setSigmobSplash(activity);
        ads.showSplash(activity, splashContainer, new ViewEntity(System.currentTimeMillis(), 1),
                new GameAds.Timeout("splash (SigmobSplash)"), null, 0);
        // The splash is tapped after one second and then given five more seconds before the banner
        // loads.
        play(1);
        tap(splashContainer);
        play(5);

        GameAds.setKwadBanner(activity);
        ads.showBanner(activity, bannerContainer, new ViewEntity(System.currentTimeMillis(), 2),
                new GameAds.Timeout("banner (KwadDrawNativeVideoList)"));
        play(1);
        tap(bannerContainer);

        GameAds.setMintegralInterstitial(activity);
        ads.showInterstitial(activity, new ViewEntity(System.currentTimeMillis(), 1),
                new GameAds.Timeout("interstitial (MIntegralStaticInterstitial)"), null, 0);
        // Each interstitial gets six seconds to show and close before the next one is set up.
        play(6);

        GameAds.setSigmobFullScreen(activity);
        ads.showInterstitial(activity, new ViewEntity(System.currentTimeMillis(), 1),
                new GameAds.Timeout("interstitial (SigmobFullScreenVideo)"), null, 0);
        play(6);

        GameAds.setSigmobReward(activity);
        ads.loadRewardVideo(activity, new ViewEntity(System.currentTimeMillis(), 1),
                new GameAds.Reward("reward video (SigmobRewardVideo)"), null, 0);
        play(1);
        // showRewardVideo takes no listener; it plays the video left by the preceding load, so the
        // one-second wait before it lets that load report ready.
        ads.showRewardVideo(activity);
        play(9);

        GameAds.setKuaishouReward(activity);
        ads.loadRewardVideo(activity, new ViewEntity(System.currentTimeMillis(), 1),
                new GameAds.Reward("reward video (KuaishouInterstitialVideo)"), null, 0);
        play(1);
        ads.showRewardVideo(activity);
        play(9);
    }
}
