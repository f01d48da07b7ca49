package com.baidu.lbsapi;

import android.content.Context;

// Stand-in for the Baidu panorama SDK's BMapManager: there is no engine or key check here, so init always
// succeeds and the listener is never called.
public class BMapManager {

    public BMapManager(Context context) {
    }

    public boolean init(MKGeneralListener listener) {
        return true;
    }
}
