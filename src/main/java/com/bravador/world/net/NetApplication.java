package com.bravador.world.net;

import android.app.Application;

/**
 * Base application of the app; the net layer is set up by CacheUtils.init.
 */
public class NetApplication extends Application {
}
