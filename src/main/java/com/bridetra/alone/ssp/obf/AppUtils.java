/*
 * Static helpers that ask the Android PackageManager and ActivityManager about this app and other
 * apps: plain-text share targets, installed packages, this app's label and manifest meta-data,
 * running tasks and services, and an apk file's icon loaded by reflection. getAdId builds a
 * per-install identifier from two device values. It stores them in a private SharedPreferences
 * file, hashes them once with a fixed prefix and keeps the result in a static field for the rest
 * of the process. Several lookups catch their failure and return "", null or false instead of
 * throwing.
 */
package com.bridetra.alone.ssp.obf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public class AppUtils {

    /**
     * Null until the first getAdId call fills it; from then on getAdId returns it without reading
     * preferences again.
     */
    public static String cachedAdId;

    /**
     * Compares pname exactly with the package of each activity that accepts a plain-text
     * ACTION_SEND. Returns true at the first match, and false when the list is empty or nothing
     * matches.
     */
    public static boolean canShareTo(Context context, String pname) {
        List<ResolveInfo> list = AppUtils.queryShareActivities(context);
        boolean flag = false;

        for(int i = 0; i < list.size(); ++i) {
            if(list.get(i).activityInfo.packageName.equals(pname)) {
                flag = true;
                break;
            }
        }

        return flag;
    }

    /**
     * Returns the label the system shows for this app, or "" when the package lookup throws
     * NameNotFoundException.
     */
    public static String getAppName(Context context) {
        String appName = "";
        ApplicationInfo applicationInfo = null;

        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            if(applicationInfo != null) {
                appName = packageManager.getApplicationLabel(applicationInfo).toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            appName = "";
        }

        return appName;
    }

    public static boolean isPackageInstalled(Context context, String pname) {
        boolean flag = false;
        // A null or "" name returns false without any lookup.
        if(pname != null && !"".equals(pname)) {
            PackageManager manager = context.getPackageManager();

            try {
                // getApplicationInfo throws NameNotFoundException for a package that is not
                // installed, so reaching the next lines means it was found.
                ApplicationInfo info = manager.getApplicationInfo(pname, 0);
                if(info != null) {
                    flag = true;
                }

                // Runs only after a successful lookup, because a missing package jumps straight to
                // the catch.
                DebugLog.log("checkApkExist", pname + " installed!!");
            } catch (PackageManager.NameNotFoundException e) {
                flag = false;
            }

            return flag;
        } else {
            return false;
        }
    }

    /**
     * Resolves the same implicit plain-text share intent a chooser would use; flag 0 adds no extra
     * filtering.
     */
    public static List<ResolveInfo> queryShareActivities(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType("text/plain");
        PackageManager pm = context.getPackageManager();
        return pm.queryIntentActivities(intent, 0);
    }

    public static String getMetaDataString(Context context, String key) {
        String metaDataStr;
        try {
            // Any exception, including a null metaData bundle when the manifest declares no
            // meta-data, ends in the catch and gives "".
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if(info.metaData.containsKey(key)) {
                // A value stored as an int is turned into text when non-zero, e.g. 42 gives "42".
                // A zero or a non-int value falls through to getString instead.
                int number = info.metaData.getInt(key, 0);
                metaDataStr = number == 0?info.metaData.getString(key):"" + number;
            } else {
                metaDataStr = "";
            }
        } catch (Exception e) {
            metaDataStr = "";
        }

        return metaDataStr;
    }

    /**
     * Unlike getMetaDataString, this returns null when the key is absent or the lookup fails, and
     * always reads the key as an int.
     */
    public static String getMetaDataNumber(Context context, String key) {
        String metaDataStr = null;

        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if(info.metaData.containsKey(key)) {
                // getInt returns its default 0 for a value of another type, so a string entry
                // comes back as "0".
                int number = info.metaData.getInt(key);
                metaDataStr = "" + number;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return metaDataStr;
    }

    /**
     * Loads the icon of an uninstalled apk file through the hidden PackageParser.
     */
    public static Drawable getApkIcon(String apkPath, Context context) {
        Drawable icon = null;

        try {
            Class<?> parserCls = Class.forName("android.content.pm.PackageParser");
            // Every reflective step here depends on the running platform; any failure lands in the
            // catch and leaves icon null.
            Object obj = parserCls.getConstructor(String.class).newInstance(apkPath);
            DisplayMetrics mDisplayMetrics = new DisplayMetrics();
            mDisplayMetrics.setToDefaults();
            File sourceFile = new File(apkPath);
            Object pkg = parserCls.getDeclaredMethod("parsePackage", File.class, String.class, DisplayMetrics.class, Integer.TYPE).invoke(obj, sourceFile, apkPath, mDisplayMetrics, 0);
            Field applicationField = pkg.getClass().getDeclaredField("applicationInfo");
            ApplicationInfo info = (ApplicationInfo)applicationField.get(pkg);
            Class<?> assetMagCls = Class.forName("android.content.res.AssetManager");
            // A fresh AssetManager pointed at the apk lets the new Resources object resolve the
            // apk's own resource ids rather than this app's.
            Object assetMag = assetMagCls.getConstructor().newInstance();
            Method addAssetPath = assetMagCls.getDeclaredMethod("addAssetPath", String.class);
            addAssetPath.invoke(assetMag, apkPath);
            Resources res = context.getResources();
            // Borrows this app's display metrics and configuration so that the drawable is chosen
            // for the current screen.
            Constructor<Resources> resCt = Resources.class.getConstructor(assetMag.getClass(), res.getDisplayMetrics().getClass(), res.getConfiguration().getClass());
            Resources apkRes = resCt.newInstance(assetMag, res.getDisplayMetrics(), res.getConfiguration());
            if(info.labelRes != 0) {
                apkRes.getText(info.labelRes);
            }

            // An icon id of 0 means the apk declares no icon, so null is returned.
            if(info.icon != 0) {
                icon = apkRes.getDrawable(info.icon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return icon;
    }

    public static boolean isOtherAppForeground(Context context) {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks only for the top task; the result is false when the list comes back empty.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        return !tasks.isEmpty() && !tasks.get(0).topActivity.getPackageName().equals(context.getPackageName());
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 60 running services and compares each full class name exactly with
        // className; an empty list gives false.
        List<ActivityManager.RunningServiceInfo> runningServices = am.getRunningServices(60);
        boolean isRunning = false;
        if(runningServices.size() <= 0) {
            isRunning = false;
        } else {
            Iterator<ActivityManager.RunningServiceInfo> iterator = runningServices.iterator();

            while(iterator.hasNext()) {
                ActivityManager.RunningServiceInfo serviceInfo = iterator.next();
                if(serviceInfo.service.getClassName().equals(className)) {
                    isRunning = true;
                    break;
                }
            }
        }

        return isRunning;
    }

    public static void bringAppToFront(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        // A package without a launcher activity has nothing to start.
        if(intent == null) {
            return;
        }
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Searches up to 20 tasks for one whose top activity belongs to packageName.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(20);

        for(int index = 0; index < tasks.size(); ++index) {
            String pkgName = tasks.get(index).topActivity.getPackageName();
            if(packageName.equals(pkgName)) {
                String mainActivity = tasks.get(index).topActivity.getClassName();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);

                try {
                    // The class is loaded by this app's class loader and the ComponentName uses
                    // this context's package, so the explicit component is set only when the class
                    // is found here. Otherwise the intent keeps the component from
                    // getLaunchIntentForPackage.
                    intent.setComponent(new ComponentName(context, Class.forName(mainActivity)));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

                // NEW_TASK allows starting from a context that is not an Activity;
                // REORDER_TO_FRONT brings an existing instance forward instead of stacking a new
                // one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
                return;
            }
        }

        // No task matched, so a plain launch intent starts the app normally.
        intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        context.startActivity(intent);
    }

    public static String getAdId(Context ctx) {
        if(cachedAdId == null) {
            // Both inputs are stored on first use, so the hash stays the same across restarts even
            // if DeviceInfo later returns different values.
            SharedPreferences prefs = ctx.getSharedPreferences("dkadids", Context.MODE_PRIVATE);
            String id = prefs.getString("i", null);
            if(id == null) {
                id = DeviceInfo.getDeviceId(ctx);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("i", id);
                editor.commit();
            }

            String admobId = prefs.getString("a", null);
            if(admobId == null) {
                admobId = DeviceInfo.getAdvertisingId(ctx);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("a", admobId);
                editor.commit();
            }

            // The same stored pair always yields the same hash, which is then cached for the
            // process.
            String seed = "com.bridetra.ssp" + id + admobId;
            cachedAdId = Hasher.hash(seed.getBytes(), true);
        }

        return cachedAdId;
    }

    public static boolean isNonEmpty(String str) {
        // Also treats the literal text "null", which concatenating a null reference produces, as
        // empty.
        return str != null && !"".equals(str) && !str.equals("null");
    }
}
