// Stand-in for the Umeng analytics SDK's UMConfigure (the served SDK fails bytecode verification on this
// JVM): analytics are not rebuilt, so it accepts the app's settings and sends nothing anywhere.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
