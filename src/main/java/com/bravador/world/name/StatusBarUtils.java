/*
 * Sets the status bar colour on a window; for 0 it also lets content draw beneath the bar.
 */
package com.bravador.world.name;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {
    /**
     * Colours the status bar; 0 makes it transparent with the content laid out under it.
     */
    public static void setStatusBar(Activity activity, int color) {
        Window window = activity.getWindow();
        // The translucent flag would override the colour, and setStatusBarColor only takes effect
        // with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (color == 0) {
            // A later call with a non-zero colour does not clear these flags.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }
}
