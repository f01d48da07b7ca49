package com.baidu.mapapi;

import android.content.Context;

// Stand-in for the Baidu map SDK's SDKInitializer: the stand-ins have no engine to load and keep every
// coordinate as given (BD-09 throughout), so both calls have nothing to do.
public class SDKInitializer {

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType coordType) {
    }
}
