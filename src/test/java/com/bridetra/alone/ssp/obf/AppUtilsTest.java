/*
 * Robolectric tests of the AppUtils helpers against the shadowed Android framework. They cover
 * manifest meta-data lookups, package-manager queries, running services, foreground detection,
 * bringing an app to the front, the stored ad id and the empty-string check. Each test first sets
 * up the shadow package manager, activity manager or settings, then calls AppUtils and checks the
 * answer. The results therefore depend only on the state set in that test and on the test
 * manifest's meta-data.
 */
package com.bridetra.alone.ssp.obf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    /**
     * The Robolectric application serves as the context; its package name is the app's own package
     * in the installed and foreground checks.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    private final ActivityManager activityManager = context.getSystemService(ActivityManager.class);

    /**
     * Builds a resolve result that names one activity, so the shadow package manager can answer an
     * intent query with it.
     */
    private static ResolveInfo activityOf(String packageName, String className) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = className;
        return info;
    }

    /**
     * Replaces the shadow activity manager's task list with a single task whose top activity is
     * the given component, so later foreground checks see that component on top.
     */
    private void setTopActivity(String packageName, String className) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, className);
        shadowOf(activityManager).setTasks(Collections.singletonList(task));
    }

    @Test
    public void metaDataGivesTheManifestsStringsAndNumbers() {
        // A missing key gives an empty string from getMetaDataString but null from
        // getMetaDataNumber. That null is what makes ConfigReader.getTimeout fall back to its 5000
        // ms default.
        assertEquals("AK95133B2CC1631585", AppUtils.getMetaDataString(context, "tradplus_app_key"));
        assertEquals("5000", AppUtils.getMetaDataString(context, "tradplussplash"));
        assertEquals("8000", AppUtils.getMetaDataNumber(context, "tradplusvideo"));
        assertEquals("", AppUtils.getMetaDataString(context, "no_such_key"));
        assertNull(AppUtils.getMetaDataNumber(context, "no_such_key"));
    }

    @Test
    public void packageQueriesAskThePackageManager() {
        assertTrue(AppUtils.isPackageInstalled(context, context.getPackageName()));
        assertFalse(AppUtils.isPackageInstalled(context, "com.example.absent"));
        // An empty package name counts as not installed.
        assertFalse(AppUtils.isPackageInstalled(context, ""));

        // Resolving a plain-text share intent to com.example.chat makes that package a share
        // target; a package with no such resolution is not.
        Intent share = new Intent(Intent.ACTION_SEND).addCategory(Intent.CATEGORY_DEFAULT).setType("text/plain");
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(share, activityOf("com.example.chat", "com.example.chat.Share"));
        assertTrue(AppUtils.canShareTo(context, "com.example.chat"));
        assertFalse(AppUtils.canShareTo(context, "com.example.absent"));

        assertEquals(context.getPackageName(), AppUtils.getAppName(context));
    }

    @Test
    public void runningStateComesFromTheActivityManager() {
        ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
        service.service = new ComponentName("com.example.music", "com.example.music.PlayerService");
        shadowOf(activityManager).setServices(Collections.singletonList(service));
        assertTrue(AppUtils.isServiceRunning(context, "com.example.music.PlayerService"));
        assertFalse(AppUtils.isServiceRunning(context, "com.example.music.OtherService"));

        // With no tasks set, nothing counts as foreground. The app's own top activity does not
        // count either; only another package's top activity does.
        assertFalse(AppUtils.isOtherAppForeground(context));
        setTopActivity(context.getPackageName(), "com.bridetra.Main");
        assertFalse(AppUtils.isOtherAppForeground(context));
        setTopActivity("com.example.game", "com.example.game.Main");
        assertTrue(AppUtils.isOtherAppForeground(context));

        // With com.example.game on top and its launcher activity resolved, the started intent
        // targets that package and carries every bit of the 270663680 mask.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.game");
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(launcher, activityOf("com.example.game", "com.example.game.Main"));
        AppUtils.bringAppToFront(context, "com.example.game");
        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals("com.example.game", started.getComponent().getPackageName());
        assertEquals(270663680, started.getFlags() & 270663680);

        // With an empty task list the launcher activity is still started, but its flags lack at
        // least one bit of that mask.
        shadowOf(activityManager).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
        AppUtils.bringAppToFront(context, "com.example.game");
        started = shadowOf(context).getNextStartedActivity();
        assertEquals("com.example.game", started.getComponent().getPackageName());
        assertFalse((started.getFlags() & 270663680) == 270663680);

        // For a package that has no launcher activity resolved, no activity is started.
        setTopActivity("com.example.service", "com.example.service.Main");
        AppUtils.bringAppToFront(context, "com.example.service");
        assertNull(shadowOf(context).getNextStartedActivity());
    }

    @Test
    public void adIdHashesTheStoredIdsAndStaysAcrossRestarts() {
        // Clears the static cache so the id is built from the stored ids, not reused from an
        // earlier test.
        AppUtils.cachedAdId = null;
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        String adId = AppUtils.getAdId(context);
        String advertisingId = context.getSharedPreferences("dkadids", 0).getString("a", null);
        // The id is the upper-case MD5 of the fixed prefix, then the ANDROID_ID, then the
        // advertising id stored under key a in the shared preferences. With ANDROID_ID a1b2c3 it
        // is the hash of com.bridetra.ssp + a1b2c3 + that stored value, always 32 upper-case hex
        // digits.
        assertEquals(Hasher.hash(("com.bridetra.ssp" + "a1b2c3" + advertisingId).getBytes(), true), adId);
        assertTrue(adId.matches("[0-9A-F]{32}"));

        // Even with the cache cleared again and a new ANDROID_ID, the first id comes back, so it
        // is kept somewhere beyond the static field.
        AppUtils.cachedAdId = null;
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "d4e5f6");
        assertEquals(adId, AppUtils.getAdId(context));
    }

    @Test
    public void isNonEmptyCountsTheWordNullAsEmpty() {
        // The literal string null counts as empty, just like null and the empty string.
        assertFalse(AppUtils.isNonEmpty(null));
        assertFalse(AppUtils.isNonEmpty(""));
        assertFalse(AppUtils.isNonEmpty("null"));
        assertTrue(AppUtils.isNonEmpty("x"));
    }
}
