/*
 * Opens a driving route to a place in one of three map apps. It builds that app's URI and sends an
 * ACTION_VIEW intent pinned to its package. Call the matching isXInstalled check first: open has
 * no fallback, and startActivity throws ActivityNotFoundException when the package is missing.
 * Tencent and Amap routes convert the point first; Baidu sends it unchanged with
 * coord_type=bd09ll.
 */
package com.bravador.world.name;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

/**
 * Route planning in the installed map apps. Positions come in as BD09; Tencent and Amap take GCJ-02.
 */
public class MapNavigator {
    private static final String TENCENT = "com.tencent.map";
    private static final String AMAP = "com.autonavi.minimap";
    private static final String BAIDU = "com.baidu.BaiduMap";

    public static boolean isTencentMapInstalled(Context context) {
        return isInstalled(context, TENCENT);
    }

    public static boolean isAmapInstalled(Context context) {
        return isInstalled(context, AMAP);
    }

    public static boolean isBaiduMapInstalled(Context context) {
        return isInstalled(context, BAIDU);
    }

    public static void openTencentRoute(Context context, LatLng bd09, String name) {
        double[] p = bd09ToGcj02(bd09);
        // The name is URI-encoded so that spaces, & or | in it cannot break the query. tocoord is
        // latitude,longitude, matching the order bd09ToGcj02 returns.
        open(context, TENCENT, "qqmap://map/routeplan?type=drive&to=" + Uri.encode(name)
                + "&tocoord=" + p[0] + "," + p[1] + "&referer=" + context.getPackageName());
    }

    public static void openAmapRoute(Context context, LatLng bd09, String name) {
        double[] p = bd09ToGcj02(bd09);
        open(context, AMAP, "amapuri://route/plan/?sourceApplication=" + context.getPackageName()
                + "&dlat=" + p[0] + "&dlon=" + p[1] + "&dname=" + Uri.encode(name) + "&dev=0&t=0");
    }

    public static void openBaiduRoute(Context context, LatLng bd09, String name) {
        // destination packs the coordinates and the name into one value, separated by |.
        open(context, BAIDU, "baidumap://map/direction?destination=latlng:" + bd09.latitude + "," + bd09.longitude
                + "|name:" + Uri.encode(name) + "&coord_type=bd09ll&mode=driving&src=" + context.getPackageName());
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that is how a
     * missing app is detected.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void open(Context context, String packageName, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        context.startActivity(intent);
    }

    /**
     * Returns {latitude, longitude} in GCJ-02.
     */
    private static double[] bd09ToGcj02(LatLng bd09) {
        // Shifts the point by fixed offsets and turns it into a radius and an angle. It then
        // applies small sine and cosine corrections to each and converts back, with sin giving
        // latitude and cos giving longitude.
        double xPi = Math.PI * 3000.0 / 180.0;
        double x = bd09.longitude - 0.0065;
        double y = bd09.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }
}
