package com.baidu.lbsapi.panoramaview;

import android.content.Context;
import android.content.pm.PackageManager;

import com.baidu.lbsapi.model.BaiduPanoData;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

// Stand-in for the Baidu panorama SDK's PanoramaRequest: a blocking GET of the stub server's panorama lookup,
// <meta-data SERVER_URL>panorama?lng=..&lat=.., answering {found, pid, lng, lat}. Call it off the main thread;
// a failed request throws an unchecked exception.
public class PanoramaRequest {

    private final Context context;

    private PanoramaRequest(Context context) {
        this.context = context;
    }

    public static PanoramaRequest getInstance(Context context) {
        return new PanoramaRequest(context.getApplicationContext());
    }

    public BaiduPanoData getPanoramaInfoByLatLon(double lng, double lat) {
        try {
            String server = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("SERVER_URL");
            try (InputStream in = new URL(server + "panorama?lng=" + lng + "&lat=" + lat).openStream()) {
                String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                JSONObject answer = new JSONObject(json);
                return new BaiduPanoData(answer.optBoolean("found") ? answer.getString("pid") : null, json);
            }
        } catch (IOException | JSONException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("panorama lookup failed", e);
        }
    }
}
