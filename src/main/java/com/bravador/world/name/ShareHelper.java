/*
 * Both entry points build the text from the app name and pass it to one ACTION_SEND chooser. The
 * download variant appends a space and the app_download_url config value, with an empty string as
 * its default.
 */
package com.bravador.world.name;

import android.app.Activity;
import android.content.Intent;

import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.util.PublicUtil;

/**
 * Shares the app as plain text through the system share sheet.
 */
public class ShareHelper {
    public static void shareWithoutDownloadUrl(Activity activity) {
        share(activity, PublicUtil.getAppName(activity));
    }

    public static void shareWithDownloadUrl(Activity activity) {
        share(activity, PublicUtil.getAppName(activity) + " " + CacheUtils.getLoginData().getConfig("app_download_url", ""));
    }

    private static void share(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // createChooser shows the picker every time, even if the user has set a default sharing
        // app.
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
