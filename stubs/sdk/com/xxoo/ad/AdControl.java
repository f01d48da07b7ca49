// Stand-in for the ad SDK's AdControl: ads are off, so banners stay empty and the splash ad fails at once.
package com.xxoo.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.xxoo.ad.interfaceimpl.AdListener;

public class AdControl {
    public static boolean isGiveGoodReview;

    public static void showSplashAd(Activity activity, ViewGroup container, View skipView, AdListener listener) {
        listener.onAdFailed("广告已关闭");
    }

    public void showAd(ViewGroup container, Activity activity) {
    }

    public void showBanner(ViewGroup container, Activity activity) {
    }

    public void showBannerAd(ViewGroup container, Activity activity) {
    }

    public void release() {
    }

    public void destroy() {
    }
}
