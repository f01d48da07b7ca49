// Stand-in for the ad SDK's AdConfig: ads and the map approval number are off; publicConfig holds the
// place-search and street-view URLs from the manifest meta-data.
package com.xxoo.ad.config;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.xxoo.ad.bean.PublicConfigBean;

public class AdConfig {
    public static PublicConfigBean publicConfig;

    public static void init(Application app) {
        Bundle meta;
        try {
            meta = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        PublicConfigBean bean = new PublicConfigBean();
        bean.searchbaiduworld = meta.getString("SEARCH_BAIDU_WORLD");
        bean.searchbaidudomestic = meta.getString("SEARCH_BAIDU_DOMESTIC");
        bean.googlestreetip = meta.getString("GOOGLE_STREET_IP");
        publicConfig = bean;
    }

    public static void initAdConfig(Activity activity) {
    }

    public static boolean isAdEnabled() {
        return false;
    }

    public static boolean isShowMapNo() {
        return false;
    }

    public static boolean isMapNoVisible() {
        return false;
    }

    public static String getMapNo() {
        return "";
    }

    // Called from a worker thread: the request is posted to the main thread.
    public static void requestLocationPermission(Activity activity) {
        activity.runOnUiThread(() -> ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1));
    }
}
