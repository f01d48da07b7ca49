package com.bravador.world;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bravador.world.net.AppExecutors;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.InterfaceManager;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Shared by the tests: the stub server in-process, and waiting on the app's own threads and timers. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stub server once per run and gives each test fresh data, then the device user and its configs as
     * the app's start stores them, so pictures come from the stub. */
    public static void freshServer() {
        emptyServer();
        InterfaceManager.WelecomeInterface.newDeviceUser();
        waitFor(() -> !CacheUtils.getConfig("mapvr_image_url_prefix", "").isEmpty());
    }

    /** Starts the stub server once per run and empties it once the test before has no request left running. The
     * default EventBus is a new one first, so that test's late events find no subscriber, and a main-thread event
     * that Robolectric dropped at its teardown leaves no bus waiting for it. */
    public static void emptyServer() {
        StubServer.ensureStarted();
        try {
            Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
            defaultBus.setAccessible(true);
            defaultBus.set(null, null);
            CountDownLatch earlierRequestsDone = new CountDownLatch(1);
            AppExecutors.runNetworkIO(earlierRequestsDone::countDown);
            if (!earlierRequestsDone.await(10, TimeUnit.SECONDS)) {
                throw new AssertionError("the test before still has requests running");
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
        StubServer.reset();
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
