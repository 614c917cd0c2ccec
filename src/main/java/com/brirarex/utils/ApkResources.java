/*
 * Builds a Resources object over an APK file so its resources can be looked up from the host app.
 * A new AssetManager is given the APK path through its addAssetPath method, called by reflection.
 * The host context's display metrics and configuration are reused, so values resolve for the
 * current screen and locale. Any failure is logged and null is returned.
 */
package com.brirarex.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.Log;

import java.lang.reflect.Method;

public class ApkResources {

    private static String TAG = ApkResources.class.getName();
    /**
     *
     * @param apkFullPath apk全路径
     * @return apk的资源
     */
    public static Resources loadResources(Context context, String apkFullPath) {
        Resources resources = null;
        try {
            Log.d(TAG,"apkPath = " + apkFullPath);
            AssetManager am = AssetManager.class.newInstance();
            Method addAssetPath =
                    am.getClass().getMethod("addAssetPath", String.class);
            addAssetPath.invoke(am, apkFullPath);
            Resources res =  context.getResources();
            resources = new Resources(am, res.getDisplayMetrics(),res.getConfiguration());
        } catch (Exception ex) {
            Log.e(TAG, "loadResources failed: " + apkFullPath, ex);
        }
        return resources;
    }
}
