package com.bravador.world.net;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    // One daemon thread: requests run in the order they are made and never keep the process alive.
    private static final Executor NETWORK_IO = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "network-io");
        thread.setDaemon(true);
        return thread;
    });

    public static void runNetworkIO(Runnable runnable) {
        NETWORK_IO.execute(runnable);
    }
}
