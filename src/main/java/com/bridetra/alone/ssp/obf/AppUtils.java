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

/**
 * Static helpers over PackageManager, ActivityManager, manifest metadata and a persisted ad id.
 */
public class AppUtils {

    /**
     * Filled once per process by getAdId and reused afterwards.
     */
    public static String cachedAdId;

    /**
     * True when any activity handling a text/plain SEND intent belongs to pname.
     */
    public static boolean canShareTo(Context context, String pname) {
        List<ResolveInfo> list = AppUtils.queryShareActivities(context);
        boolean flag = false;

        for(int i = 0; i < list.size(); ++i) {
            if(list.get(i).activityInfo.packageName.toString().equals(pname)) {
                flag = true;
                break;
            }
        }

        return flag;
    }

    /**
     * Returns "" when the own package cannot be found.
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
        // null or "" returns false without querying.
        if(pname != null && !"".equals(pname)) {
            PackageManager manager = context.getPackageManager();

            try {
                ApplicationInfo info = manager.getApplicationInfo(pname, 0);
                if(info != null) {
                    flag = true;
                }

                // Logs only when the package was found, because a missing package throws before
                // this line.
                DebugLog.log("checkApkExist", pname + " installed!!");
            } catch (PackageManager.NameNotFoundException e) {
                flag = false;
            }

            return flag;
        } else {
            return false;
        }
    }

    public static List<ResolveInfo> queryShareActivities(Context context) {
        Intent intent = new Intent("android.intent.action.SEND", null);
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setType("text/plain");
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);
        return resInfo;
    }

    /**
     * Prefers an int value. A nonzero int 123 gives "123". A string "abc" makes getInt fall back
     * to 0, so getString returns "abc". A missing key, no metadata bundle or any other exception
     * gives "".
     */
    public static String getMetaDataString(Context context, String middleware) {
        String metaDataStr;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if(info.metaData.containsKey(middleware)) {
                int number = info.metaData.getInt(middleware, 0);
                metaDataStr = number == 0?info.metaData.getString(middleware):"" + number;
            } else {
                metaDataStr = "";
            }
        } catch (Exception e) {
            metaDataStr = "";
        }

        return metaDataStr;
    }

    /**
     * Returns null when the key is missing or the lookup throws, and "0" when getInt finds no int
     * value.
     */
    public static String getMetaDataNumber(Context context, String middleware) {
        String metaDataStr = null;

        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if(info.metaData.containsKey(middleware)) {
                int number = info.metaData.getInt(middleware);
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
            Object obj = parserCls.getConstructor(new Class[]{String.class}).newInstance(new Object[]{apkPath});
            DisplayMetrics mDisplayMetrics = new DisplayMetrics();
            mDisplayMetrics.setToDefaults();
            File sourceFile = new File(apkPath);
            Object pkg = parserCls.getDeclaredMethod("parsePackage", new Class[]{File.class, String.class, DisplayMetrics.class, Integer.TYPE}).invoke(obj, new Object[]{sourceFile, apkPath, mDisplayMetrics, Integer.valueOf(0)});
            Field applicationField = pkg.getClass().getDeclaredField("applicationInfo");
            ApplicationInfo info = (ApplicationInfo)applicationField.get(pkg);
            Class<?> assetMagCls = Class.forName("android.content.res.AssetManager");
            Constructor<?> assetMagCt = assetMagCls.getConstructor(new Class[0]);
            Object assetMag = assetMagCt.newInstance(new Object[0]);
            Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod("addAssetPath", new Class[]{String.class});
            assetMag_addAssetPathMtd.invoke(assetMag, new Object[]{apkPath});
            Class<Resources> resCls = Resources.class;
            Resources res = context.getResources();
            // The apk's resources are built over its own AssetManager using this app's display
            // metrics and configuration.
            Constructor<Resources> resCt = resCls.getConstructor(new Class[]{assetMag.getClass(), res.getDisplayMetrics().getClass(), res.getConfiguration().getClass()});
            Object resObj = resCt.newInstance(new Object[]{assetMag, res.getDisplayMetrics(), res.getConfiguration()});
            if(info.labelRes != 0) {
                ((Resources)resObj).getText(info.labelRes);
            }

            if(info.icon != 0) {
                icon = ((Resources)resObj).getDrawable(info.icon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return icon;
    }

    public static boolean isOtherAppForeground(Context context) {
        ActivityManager mActivityManager = (ActivityManager)context.getSystemService("activity");
        List<ActivityManager.RunningTaskInfo> mTopVector = mActivityManager.getRunningTasks(1);
        // Compares only the top activity of the most recent task. An empty task list gives false.
        boolean result = !mTopVector.isEmpty()?!mTopVector.get(0).topActivity.getPackageName().equals(context.getPackageName()):false;
        return result;
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager)context.getSystemService("activity");
        // Only the first 60 running services are searched, so a service beyond that is reported as
        // not running.
        List<ActivityManager.RunningServiceInfo> runningServices = am.getRunningServices(60);
        boolean isRunning = false;
        if(runningServices.size() <= 0) {
            isRunning = false;
        } else {
            Iterator<ActivityManager.RunningServiceInfo> iterator = runningServices.iterator();

            while(iterator.hasNext()) {
                ActivityManager.RunningServiceInfo serviceInfo = iterator.next();
                if(serviceInfo.service.getClassName().toString().equals(className)) {
                    isRunning = true;
                    break;
                }
            }
        }

        return isRunning;
    }

    public static void bringAppToFront(Context context, String packeageName) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packeageName);
        // A package without a launcher activity has nothing to start.
        if(intent == null) {
            return;
        }
        ActivityManager am = (ActivityManager)context.getSystemService("activity");
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(20);

        // Searches up to 20 recent tasks for one whose top activity belongs to the package, and
        // relaunches that activity.
        for(int index = 0; index < tasks.size(); ++index) {
            String pkgName = tasks.get(index).topActivity.getPackageName();
            if(packeageName.equals(pkgName)) {
                String mainActivity = tasks.get(index).topActivity.getClassName();
                intent.setAction("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.LAUNCHER");

                try {
                    // Class.forName resolves the name with this app's class loader. If it fails,
                    // the component stays unset and the launch intent starts as is.
                    intent.setComponent(new ComponentName(context, Class.forName(mainActivity)));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

                intent.addFlags(270663680);
                context.startActivity(intent);
                return;
            }
        }

        // No matching task: start the package's plain launch intent.
        intent = context.getPackageManager().getLaunchIntentForPackage(packeageName);
        context.startActivity(intent);
    }

    public static String getAdId(Context ctx) {
        // Both parts are stored under "i" and "a", so the hash stays the same across restarts
        // until that storage is cleared.
        if(cachedAdId == null) {
            SharedPreferences prefs = ctx.getSharedPreferences("dkadids", 0);
            String id = prefs.getString("i", (String)null);
            if(id == null) {
                id = DeviceInfo.getDeviceId(ctx);
                SharedPreferences.Editor str = prefs.edit();
                str.putString("i", id);
                str.commit();
            }

            String admobId = prefs.getString("a", (String)null);
            if(admobId == null) {
                admobId = DeviceInfo.getAdvertisingId(ctx);
                SharedPreferences.Editor str1 = prefs.edit();
                str1.putString("a", admobId);
                str1.commit();
            }

            // The fixed prefix plus both ids feed the hash. Changing any part changes every
            // resulting id.
            String str2 = "com.bridetra.ssp" + id + admobId;
            cachedAdId = Hasher.hash(str2.getBytes(), true);
        }

        return cachedAdId;
    }

    public static boolean isNonEmpty(String str) {
        // The literal string "null" counts as empty, as do null and "".
        return str != null && !"".equals(str) && !str.equals("null")?true:false;
    }
}
