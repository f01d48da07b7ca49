/*
 * Application subclass that sets up shared services when the process starts and exposes one
 * reachable instance plus a lazily created PoiModel. onCreate stores the instance, initializes the
 * utility and cache helpers, pre-initializes Umeng only when the stored privacy flag is true, then
 * sets up the ad config and a VM policy. Baidu map setup is done separately in initMap, which
 * callers invoke before using the map SDK.
 */
package com.bravador.world.application;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.Utils;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.NetApplication;
import com.bravador.world.net.util.PublicUtil;
import com.bravador.world.net.util.SharePreferenceUtils;
import com.bravador.world.ui.bean.PoiModel;
import com.umeng.commonsdk.UMConfigure;
import com.xxoo.ad.config.AdConfig;

public class MyApplication extends NetApplication {
    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    private PoiModel poiModel;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        CacheUtils.init(this);
        //初始化友盟SDK
        boolean isReadPrivacy = (boolean) SharePreferenceUtils.get("isReadPrivacy", false);
        // The flag defaults to false when never stored, so Umeng stays uninitialized until it is
        // set; key and channel come from manifest metadata.
        if(isReadPrivacy) {
            String umengAppKey = PublicUtil.metadata(this,"UMENG_APPKEY");
            String channel = PublicUtil.metadata(this, "UMENG_CHANNEL");
            UMConfigure.preInit(this, umengAppKey, channel);
        }
        AdConfig.init(this);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
    }

    /**
     * 初始化百度地图
     */
    public void initMap() {
        // If initialization with the application context throws, it is retried with this instance;
        // the coordinate type is set to BD09LL either way.
        try {
            SDKInitializer.initialize(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            SDKInitializer.initialize(this);
        }
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Created on the first call and the same object is returned afterwards, with no
     * synchronization.
     */
    public PoiModel getPoiModel() {
        if (poiModel == null) {
            poiModel = new PoiModel();
        }
        return poiModel;
    }

}
