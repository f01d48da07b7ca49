/*
 * Builds the Baidu place-suggestion URLs used by PoiSearcher, the street-view server value and the
 * local panorama page URL. Each value comes first from the cached system config where one applies,
 * then from AdConfig.publicConfig, then from a built-in URL. Keywords and server values are
 * URL-encoded as UTF-8 before they go into a query string.
 */
package com.bravador.world.map;

import android.text.TextUtils;

import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.constants.SysConfigEnum;
import com.xxoo.ad.config.AdConfig;
import com.xxoo.ad.bean.PublicConfigBean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlBuilder {

    /**
     * The key comes first from the system config, then from the public config template, then from
     * the built-in URL. The keyword is URL-encoded, so reserved characters stay inside the query
     * value.
     */
    public static String buildWorldSearchUrl(String text) {
        if (!TextUtils.isEmpty(CacheUtils.getConfig(SysConfigEnum.MAPVR_WORLD_SEARCH_KEY))) {
            // String.format fills the first %s with the encoded keyword and the second with the
            // configured key.
            return String.format("http://api.map.baidu.com/place_abroad/v1/suggestion?query=%s&region=全球&output=json&ak=%s",
                    encode(text), CacheUtils.getConfig(SysConfigEnum.MAPVR_WORLD_SEARCH_KEY));
        }
        PublicConfigBean publicConfig = AdConfig.publicConfig;
        if (publicConfig != null && !TextUtils.isEmpty(publicConfig.searchbaiduworld)) {
            // The template's %s placeholder receives the encoded keyword.
            return String.format(AdConfig.publicConfig.searchbaiduworld, encode(text));
        } else {
            return String.format("http://api.map.baidu.com/place_abroad/v1/suggestion?query=%s&region=全球&output=json&ak=YOUR_BAIDU_WORLD_AK", encode(text));
        }
    }

    /**
     * Unlike the world search, there is no system-config step here. The public config template
     * wins, else the built-in URL with a page size of 20. The keyword is URL-encoded as above.
     */
    public static String buildDomesticSearchUrl(String text) {
        PublicConfigBean publicConfig = AdConfig.publicConfig;
        if (publicConfig != null && !TextUtils.isEmpty(publicConfig.searchbaidudomestic)) {
            return String.format(AdConfig.publicConfig.searchbaidudomestic, encode(text));
        } else {
            return String.format("http://api.map.baidu.com/place/v2/suggestion?query=%s&region=全国&output=json&page_size=20&ak=YOUR_BAIDU_DOMESTIC_AK", encode(text));
        }
    }

    /**
     * UTF-8 is always supported by the JVM, so the checked exception is rethrown unchecked; spaces
     * become '+' and reserved characters become %XX escapes.
     */
    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The server is encoded whole because it becomes a query parameter inside the panorama URL; an
     * empty string means neither config supplies one.
     */
    public static String getStreetViewServer() {
        try {
            if (!TextUtils.isEmpty(CacheUtils.getConfig(SysConfigEnum.MAPVR_STREETVIEW_SERVER))) {
                return URLEncoder.encode(CacheUtils.getConfig(SysConfigEnum.MAPVR_STREETVIEW_SERVER), "UTF-8");
            }
            PublicConfigBean publicConfig = AdConfig.publicConfig;
            if (publicConfig != null && !TextUtils.isEmpty(publicConfig.googlestreetip)) {
                return URLEncoder.encode(AdConfig.publicConfig.googlestreetip, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String buildPanoramaUrl(double latitude, double longitude, String panoId) {
        // Longitude comes before latitude in the query, the reverse of the parameter order: (31.2,
        // 121.5) gives ...?longitude=121.5&latitude=31.2.
        String url = "file:///android_asset/web/panorama/google.html?longitude=" + longitude + "&latitude=" + latitude;
        if (!TextUtils.isEmpty(panoId)) {
            url += "&panoId=" + panoId;
        }
        // The server parameter is appended only when some config supplies it; panoId is appended
        // as given, without encoding.
        if (!TextUtils.isEmpty(UrlBuilder.getStreetViewServer())) {
            url += "&server=" + UrlBuilder.getStreetViewServer();
        }
        return url;
    }

}
