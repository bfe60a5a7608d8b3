/*
 * Robolectric tests of TradPlusAds' splash, banner, interstitial and reward-video calls, run
 * against the networks' simulated SDKs. Each test starts from a fresh activity whose content is
 * one FrameLayout, and initSdk runs again. A test picks a network per key through GameAds, drives
 * time with idle, and compares the exact callback list each listener recorded. Together they cover
 * success on each network, once-only failure delivery in notifyFailed, empty ids, retry at index 0
 * against failure at index 1, and the 11004 timeout.
 */
package com.bridetra.alone.ssp.obf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bridetra.alone.ssp.entity.ViewEntity;
import com.sigmob.windad.Splash.WindSplashAD;
import com.tradplus.ads.mobileads.SilentAdapters;
import com.tradplus.ads.mobileads.TradPlus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TradPlusAdsTest {

    /**
     * The instance is shared across tests, so setUp re-runs initSdk to restore an app key that a
     * test may have cleared.
     */
    private final TradPlusAds ads = TradPlusAds.getInstance();
    private final ViewEntity entity = new ViewEntity(1000L, 1);
    private final List<String> retries = new ArrayList<>();
    /**
     * Collects the platform name of each retry, so tests can count retries and check that some
     * paths never retry.
     */
    private final RetryCallback retry = new RetryCallback() {
        @Override
        public void onRetry(String platform) {
            retries.add(platform);
        }
    };
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        ads.initSdk(activity);
    }

    private static void idle(long millis) {
        // Advances the main looper clock by millis and runs whatever falls due, which is how tests
        // reach delayed callbacks and timeouts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The network's own view, innermost in the container.
     */
    private static View adViewIn(ViewGroup container) {
        // Follows first children down to a non-ViewGroup; an empty container gives null.
        View view = container.getChildAt(0);
        while (view instanceof ViewGroup) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return view;
    }

    private void removeMetaData(String key) {
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.remove(key);
    }

    private static List<String> events(String... events) {
        return Arrays.asList(events);
    }

    @Test
    public void initSdkGivesTheManifestAppKeyToTradPlus() {
        // Initialising TradPlus with an empty key makes the show fail with 10004. initSdk then
        // restores the manifest key, and the same show succeeds.
        TradPlus.invoker().initSDK(activity, "");
        GameAds.setMintegralInterstitial(activity);
        GameAds.Timeout before = new GameAds.Timeout("before init");
        ads.showInterstitial(activity, entity, before, null, 1);
        idle(100);
        assertEquals(events("onFailed(10004)"), before.events);

        ads.initSdk(activity);
        assertEquals("AK95133B2CC1631585", TradPlus.invoker().getAppKey());
        GameAds.Timeout after = new GameAds.Timeout("after init");
        ads.showInterstitial(activity, entity, after, null, 1);
        idle(100);
        assertEquals(events("onSuccess", "onClick(1)"), after.events);
    }

    @Test
    public void showSplashShowsSigmobSplashUntilItCloses() {
        GameAds.setSigmobSplash(activity);
        GameAds.Timeout listener = new GameAds.Timeout("splash");
        // Index 0 with a retry callback; since the splash succeeds, no retry is made.
        ads.showSplash(activity, container, entity, listener, retry, 0);
        idle(100);
        assertEquals(1, container.getChildCount());
        assertEquals(events("onSuccess"), listener.events);

        adViewIn(container).performClick();
        // A click reports onClick(2), and the close after DISPLAY_MILLIS reports onClick(1); the
        // further 20 seconds bring no more callbacks.
        idle(WindSplashAD.DISPLAY_MILLIS);
        assertEquals(events("onSuccess", "onClick(2)", "onClick(1)"), listener.events);
        idle(20000);
        assertEquals(3, listener.events.size());
    }

    @Test
    public void showBannerShowsKwadDrawAd() {
        GameAds.setKwadBanner(activity);
        GameAds.Timeout listener = new GameAds.Timeout("banner");
        ads.showBanner(activity, container, new ViewEntity(1000L, 2), listener);
        // The banner view is in the container at once, before onSuccess runs on the looper; the
        // click is reported synchronously as onClick(2).
        assertEquals(1, container.getChildCount());
        idle(100);
        assertEquals(events("onSuccess"), listener.events);
        adViewIn(container).performClick();
        assertEquals(events("onSuccess", "onClick(2)"), listener.events);
    }

    private void assertInterstitialPlays() {
        // Shared by both interstitial networks. Within 100 ms the ad has shown and closed, and
        // nothing more arrives in the next 20 seconds.
        GameAds.Timeout listener = new GameAds.Timeout("interstitial");
        ads.showInterstitial(activity, entity, listener, retry, 0);
        idle(100);
        assertEquals(events("onSuccess", "onClick(1)"), listener.events);
        idle(20000);
        assertEquals(2, listener.events.size());
    }

    @Test
    public void showInterstitialPlaysMintegral() {
        GameAds.setMintegralInterstitial(activity);
        assertInterstitialPlays();
    }

    @Test
    public void showInterstitialPlaysSigmobFullScreenVideo() {
        GameAds.setSigmobFullScreen(activity);
        assertInterstitialPlays();
    }

    private void assertRewardVideoPlays() {
        // A load reports only onReady. showRewardVideo then plays the video through onComplete and
        // the close, onClick(1).
        GameAds.Reward listener = new GameAds.Reward("reward");
        ads.loadRewardVideo(activity, entity, listener, retry, 0);
        idle(100);
        assertEquals(events("onReady"), listener.events);
        ads.showRewardVideo(activity);
        idle(20000);
        assertEquals(events("onReady", "onComplete", "onClick(1)"), listener.events);
    }

    @Test
    public void rewardVideoPlaysSigmob() {
        GameAds.setSigmobReward(activity);
        assertRewardVideoPlays();
    }

    @Test
    public void rewardVideoPlaysKuaishou() {
        GameAds.setKuaishouReward(activity);
        assertRewardVideoPlays();
        // a unit without an amount still completes
        GameAds.setUnit(activity, GameAds.VIDEO, "com.tradplus.ads.kuaishou.KuaishouInterstitialVideo",
                "appId", "ks-app", "placementId", "5003", "direction", "1");
        assertRewardVideoPlays();
    }

    @Test
    public void aRewardLoadedWhileAnotherPlaysLeavesTheFirstItsEvents() {
        // A Mintegral interstitial adapter serves the reward key here. The first video is shown
        // and a second load starts at once; the first listener still gets its close, while the
        // second gets only onReady.
        GameAds.setUnit(activity, GameAds.VIDEO, "com.tradplus.ads.mintegral.MIntegralStaticInterstitial",
                "appId", "mtg-app", "AppKey", "mtg-key", "placementId", "mtg-video", "unitId", "mtg-unit");
        GameAds.Reward first = new GameAds.Reward("first");
        ads.loadRewardVideo(activity, entity, first, retry, 0);
        idle(100);
        ads.showRewardVideo(activity);
        GameAds.Reward second = new GameAds.Reward("second");
        ads.loadRewardVideo(activity, entity, second, retry, 0);
        idle(100);
        assertEquals(events("onReady", "onClick(1)"), first.events);
        assertEquals(events("onReady"), second.events);
    }

    @Test
    public void notifyFailedDeliversTheFirstResultAndLaterNonTimeouts() {
        GameAds.Timeout retried = new GameAds.Timeout("retried");
        retried.hadRetry = true;
        // With hadRetry set, a failure at index 0 is withheld from the listener but still marks it
        // as returned.
        ads.notifyFailed(retried, 20001, 0);
        assertTrue(retried.hadReturned);
        assertEquals(events(), retried.events);

        GameAds.Timeout last = new GameAds.Timeout("last");
        last.hadRetry = true;
        // At index 1 the first failure, 20001, is delivered. After that, the 11004 timeout is
        // dropped, while 10004 is still delivered even at index 0.
        ads.notifyFailed(last, 20001, 1);
        ads.notifyFailed(last, 11004, 1);
        ads.notifyFailed(last, 10004, 0);
        assertEquals(events("onFailed(20001)", "onFailed(10004)"), last.events);
    }

    @Test
    public void anEmptyConfiguredIdFailsWithoutLoading() {
        // With the ids gone, each ad fails at once with its own code: 10040 for splash, 10030 for
        // banner, 10020 for interstitial. Nothing is added to the container and no retry is asked
        // for.
        removeMetaData(GameAds.SPLASH);
        removeMetaData(GameAds.BANNER);
        removeMetaData(GameAds.BLOCK);
        GameAds.Timeout splash = new GameAds.Timeout("splash");
        GameAds.Timeout banner = new GameAds.Timeout("banner");
        GameAds.Timeout interstitial = new GameAds.Timeout("interstitial");
        ads.showSplash(activity, container, entity, splash, retry, 0);
        ads.showBanner(activity, container, entity, banner);
        // A null listener with an empty id returns without throwing.
        ads.showBanner(activity, container, entity, null);
        ads.showInterstitial(activity, entity, interstitial, retry, 0);
        idle(20000);
        assertEquals(events("onFailed(10040)"), splash.events);
        assertEquals(events("onFailed(10030)"), banner.events);
        assertEquals(events("onFailed(10020)"), interstitial.events);
        assertEquals(0, container.getChildCount());
        assertEquals(Collections.emptyList(), retries);
    }

    @Test
    public void aNetworkFailureRetriesAtIndexZeroAndFailsAtIndexOne() {
        // A Sigmob splash with no extras, and a class name that names no adapter, make all three
        // requests fail at the network.
        GameAds.setUnit(activity, GameAds.SPLASH, "com.tradplus.ads.sigmob.SigmobSplash");
        GameAds.setUnit(activity, GameAds.BLOCK, "com.tradplus.ads.none.NoAdapter");
        GameAds.setUnit(activity, GameAds.VIDEO, "com.tradplus.ads.none.NoAdapter");
        GameAds.Timeout splash = new GameAds.Timeout("splash");
        GameAds.Timeout interstitial = new GameAds.Timeout("interstitial");
        GameAds.Reward reward = new GameAds.Reward("reward");
        ads.showSplash(activity, container, entity, splash, retry, 0);
        ads.showInterstitial(activity, entity, interstitial, retry, 0);
        ads.loadRewardVideo(activity, entity, reward, retry, 0);
        idle(10000);
        // At index 0 each failure calls the retry callback with tradplus and gives its listener
        // nothing.
        assertEquals(events("tradplus", "tradplus", "tradplus"), retries);
        assertEquals(events(), splash.events);
        assertEquals(events(), interstitial.events);
        assertEquals(events(), reward.events);

        GameAds.Timeout nextSplash = new GameAds.Timeout("next splash");
        GameAds.Timeout nextInterstitial = new GameAds.Timeout("next interstitial");
        GameAds.Reward nextReward = new GameAds.Reward("next reward");
        // At index 1 there is no further retry, and each listener gets its failure. The reward
        // video fails through onFailMsg with the unit id text instead of through onFailed.
        ads.showSplash(activity, container, entity, nextSplash, retry, 1);
        ads.showInterstitial(activity, entity, nextInterstitial, retry, 1);
        ads.loadRewardVideo(activity, entity, nextReward, retry, 1);
        idle(100);
        assertEquals(3, retries.size());
        assertEquals(events("onFailed(20001)"), nextSplash.events);
        assertEquals(events("onFailed(10004)"), nextInterstitial.events);
        assertEquals(events("onFailMsg(unitId : VIDEO2B9D6F04A1E8)"), nextReward.events);
    }

    @Test
    public void noAnswerBeforeTheConfiguredTimeoutFailsWith11004() {
        GameAds.setSigmobSplash(activity);
        // The silent adapters never answer, so only the configured timeout can end these requests.
        GameAds.setUnit(activity, GameAds.BLOCK, SilentAdapters.SilentInterstitial.class.getName());
        GameAds.setUnit(activity, GameAds.VIDEO, SilentAdapters.SilentInterstitial.class.getName());
        GameAds.Timeout splash = new GameAds.Timeout("splash");
        GameAds.Timeout interstitial = new GameAds.Timeout("interstitial");
        GameAds.Reward reward = new GameAds.Reward("reward");
        ads.showInterstitial(activity, entity, interstitial, retry, 0);
        ads.loadRewardVideo(activity, entity, reward, retry, 0);
        // a splash that answers meanwhile leaves their timeouts in place
        ads.showSplash(activity, container, entity, new GameAds.Timeout("shown splash"), retry, 0);
        // The interstitial fails with 11004 after exactly 5000 ms: nothing at 4999, the failure at
        // 5000.
        idle(4999);
        assertEquals(events(), interstitial.events);
        idle(1);
        assertEquals(events("onFailed(11004)"), interstitial.events);
        // The reward fails at 4999 + 1 + 2999 + 1 = 8000 ms, the tradplusvideo value in the test
        // manifest.
        idle(2999);
        assertEquals(events(), reward.events);
        idle(1);
        assertEquals(events("onFailed(11004)"), reward.events);

        GameAds.setUnit(activity, GameAds.SPLASH, SilentAdapters.SilentAdView.class.getName());
        // The silent splash fails with 11004 after 5000 ms, the tradplussplash value. None of
        // these timeouts leads to a retry.
        ads.showSplash(activity, container, entity, splash, retry, 0);
        idle(4999);
        assertEquals(events(), splash.events);
        idle(1);
        assertEquals(events("onFailed(11004)"), splash.events);
        assertEquals(Collections.emptyList(), retries);
    }
}
