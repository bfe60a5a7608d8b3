/*
 * Drives TradPlusView.loadAd through TradPlusAdViewLoader under Robolectric, with each unit's
 * adapter class and extras set through TradPlusDashboard. Posted work runs only when idle advances
 * the main looper's fake clock, so each test controls when answers and timeouts fire. events
 * records every listener result in order, which lets the tests check the timeout, a missing
 * adapter, a missing network, the unit's show count and the text errorToString builds.
 */
package com.tradplus.ads.mobileads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.tradplus.ads.common.util.FrequencyUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TradPlusAdViewLoaderTest {

    private Activity activity;
    private TradPlusView view;
    /**
     * Listener results in arrival order, such as "loaded" or "failed NETWORK_TIMEOUT"; JUnit makes
     * a fresh instance, and so a fresh list, for each test.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The SDK is initialised with the activity before the view is created, in every test.
        TradPlus.invoker().initSDK(activity, "app-key");
        view = new TradPlusView(activity);
        view.setAdUnitId("loader-unit");
        view.setAdViewListener(new TradPlusView.FSAdViewListener() {
            @Override
            public void onAdsSourceLoaded(Object adsSource) {
            }

            @Override
            public void onAdViewLoaded(TradPlusView adView) {
                events.add("loaded");
            }

            @Override
            public void onAdViewFailed(TradPlusView adView, TradPlusErrorCode errorCode) {
                events.add("failed " + errorCode.name());
            }

            @Override
            public void onAdViewExpanded(TradPlusView adView) {
            }

            @Override
            public void onAdViewCollapsed(TradPlusView adView) {
            }

            @Override
            public void onAdViewClicked(TradPlusView adView) {
            }
        });
    }

    /**
     * Runs the main-looper tasks that fall due within the next millis of fake time.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Reads its arguments as key, value, key, value; no arguments give an empty map.
     */
    private static Map<String, String> extras(String... pairs) {
        Map<String, String> extras = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            extras.put(pairs[i], pairs[i + 1]);
        }
        return extras;
    }

    @Test
    public void aNetworkThatNeverAnswersTimesOutAfterTenSeconds() {
        TradPlusDashboard.setAdUnit("loader-unit", SilentAdapters.SilentAdView.class.getName(), extras());
        view.loadAd();
        // At 9999 ms nothing has been reported; the single failure lands at exactly 10000 ms.
        idle(9999);
        assertEquals(Collections.emptyList(), events);
        idle(1);
        assertEquals(Collections.singletonList("failed NETWORK_TIMEOUT"), events);
        // Another 20 s adds no second report, so the timeout fires once.
        idle(20000);
        assertEquals(1, events.size());
    }

    @Test
    public void anAdapterClassThatDoesNotExistFailsTheLoad() {
        TradPlusDashboard.setAdUnit("loader-unit", "com.tradplus.ads.none.NoAdapter", extras());
        view.loadAd();
        // An adapter class that cannot be found fails within 10 ms rather than waiting for the
        // timeout.
        idle(10);
        assertEquals(Collections.singletonList("failed ADAPTER_NOT_FOUND"), events);
    }

    @Test
    public void eachLoadRaisesTheUnitsShowCount() {
        TradPlusDashboard.setAdUnit("loader-unit", "com.tradplus.ads.kwad_ads.KwadDrawNativeVideoList",
                extras("appId", "ks-app", "appName", "Alone", "placementId", "7001"));
        view.loadAd();
        idle(10);
        // Each load adds one to the unit's count in FrequencyUtils: 1 after the first load, 2
        // after the second.
        assertEquals(1, FrequencyUtils.getInstance().getFrequencyShowCount(activity, "loader-unit"));
        view.loadAd();
        idle(10);
        assertEquals(2, FrequencyUtils.getInstance().getFrequencyShowCount(activity, "loader-unit"));
        // After two loads the view holds one child, so the first ad's view is not left beside the
        // second.
        assertEquals(1, view.getChildCount());
        assertEquals("[loaded, loaded]", events.toString());
    }

    @Test
    public void withoutANetworkTheLoadFailsAndTheNetworkIsNotAsked() {
        TradPlusDashboard.setAdUnit("loader-unit", "com.tradplus.ads.kwad_ads.KwadDrawNativeVideoList",
                extras("appId", "ks-app", "appName", "Alone", "placementId", "7001"));
        // Clearing the active network makes the load fail with NO_CONNECTION, and even 20 s later
        // nothing else arrives.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        view.loadAd();
        idle(20000);
        assertEquals(Collections.singletonList("failed NO_CONNECTION"), events);
    }

    @Test
    public void errorToStringFillsInOnlyWhenBothPartsAreEmpty() {
        // Built directly with empty extras, 0 and null, only to reach errorToString.
        TradPlusAdViewLoader loader = new TradPlusAdViewLoader(view, SilentAdapters.SilentAdView.class.getName(),
                extras(), 0, null);
        TradPlusErrorCode error = TradPlusErrorCode.UNSPECIFIED;
        // UNSPECIFIED is a shared enum constant, so these setters change it for any later code in
        // the same run.
        error.setCode(null);
        error.setErrormessage("");
        // A null code with an empty message gives the fallback: code 0 and "unknown error".
        assertEquals("errCode:0,errMsg:unknown error", loader.errorToString(error));
        error.setCode("5");
        // Once the code is set, the fallback is skipped and the empty message prints as it is.
        assertEquals("errCode:5,errMsg:", loader.errorToString(error));
        error.setCode("");
        error.setErrormessage("no fill");
        // An empty code with a message is likewise left as it is.
        assertEquals("errCode:,errMsg:no fill", loader.errorToString(error));
    }
}
