package com.bravador.world;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.InterfaceManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Shared by the tests: the stub server in-process, and waiting on the app's own threads and timers. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stub server once per run and gives each test fresh data, then the device user and its configs as
     * the app's start stores them, so pictures come from the stub. */
    public static void freshServer() {
        StubServer.ensureStarted();
        StubServer.reset();
        InterfaceManager.WelecomeInterface.newDeviceUser();
        waitFor(() -> !CacheUtils.getConfig("mapvr_image_url_prefix", "").isEmpty());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run and the app's background threads work until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met in time");
    }
}
