package com.bravador.world;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host of the README's start command: Robolectric starts the application from the manifest and
 * the launcher activity that the manifest's intent filter names, then does what a user does
 * (skip the onboarding, agree to the privacy dialog) and prints each screen reached with its
 * visible texts. The stub server runs as its own process (build/start.sh).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = open(intent);
        click(screen.getWindow().getDecorView(), "jumpIcon");
        screen = open(next());
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent != null && consent.isShowing()) {
            print("Dialog", consent.getWindow().getDecorView());
            click(consent.getWindow().getDecorView(), "btOpen");
        }
        open(next());
    }

    private Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(type.getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    /** Waits, on the app's own timers and threads, for the next activity that the app starts. */
    private Intent next() throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) return intent;
            Thread.sleep(100);
        }
        throw new IllegalStateException("no next screen");
    }

    private void click(View root, String idName) {
        root.findViewById(app.getResources().getIdentifier(idName, "id", app.getPackageName())).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(String screen, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + screen + ": " + String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
