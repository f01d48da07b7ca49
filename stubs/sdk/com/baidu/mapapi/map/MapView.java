package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

// Stand-in for the Baidu map SDK's MapView: a plain FrameLayout holding a BaiduMap (type, status, overlays,
// location layer); it draws no tiles and has no zoom buttons.
public class MapView extends FrameLayout {

    private static final String STATE = "baidu_map_status";
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        // no zoom buttons to show or hide
    }

    public void onCreate(Context context, Bundle savedInstanceState) {
        double[] s = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(STATE);
        if (s != null) {
            map.status = new MapStatus(new LatLng(s[0], s[1]), (float) s[2], (float) s[3]);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        MapStatus s = map.getMapStatus();
        outState.putDoubleArray(STATE, new double[]{s.target.latitude, s.target.longitude, s.zoom, s.rotate});
    }

    public void onResume() {
        // nothing runs in the background
    }

    public void onPause() {
    }

    public void onDestroy() {
        // nothing is held to release
    }
}
