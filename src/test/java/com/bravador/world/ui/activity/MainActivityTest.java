/*
 * Drives MainActivity's bottom bar of four tabs, its map-permission prompt and its double-back
 * exit. Tabs are the children of R.id.llBottom in order, and fragments are found by tag.
 * assertShown checks that the chosen fragment is visible and that only its tab has a visible
 * indicator and blue text. prompt() finds the permission dialog by its 初始化地图 button text.
 */
package com.bravador.world.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bravador.world.TestSupport;
import com.bravador.world.net.constants.Constant;
import com.bravador.world.net.util.SharePreferenceUtils;
import com.gaozongmdw.earth.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        TestSupport.freshServer();
        // IS_INIT_MAP is static, so each test sets it to false itself rather than keeping whatever
        // an earlier test left.
        Constant.IS_INIT_MAP = false;
    }

    @Test
    public void eachTabShowsItsFragmentAndHighlightsItself() {
        start();
        tab(1).performClick();
        TestSupport.idle();
        assertShown(1, "HometownFragment");
        tab(2).performClick();
        TestSupport.idle();
        assertShown(2, "WorldFragment");
        // Switching tabs leaves the earlier fragment in the manager under its tag, only no longer
        // visible.
        assertFalse(fragment("HometownFragment").isVisible());
        tab(3).performClick();
        TestSupport.idle();
        assertShown(3, "MeFragment");
        assertEquals("家乡", ((TextView) tab(1).findViewById(R.id.tab_text)).getText().toString());
    }

    @Test
    public void homeWaitsBehindThePermissionPrompt() {
        start();
        // Cancelling closes the prompt, and choosing the home tab asks again.
        prompt().findViewById(R.id.tvCancel).performClick();
        assertNull(prompt());
        tab(0).performClick();
        prompt().findViewById(R.id.tvCancel).performClick();
        activity.findViewById(R.id.btInitMap).performClick();
        TestSupport.idle();
        // After a cancel and a click on btInitMap, no HomeFragment is added and the button stays
        // visible; the prompt that click brings up is accepted next.
        assertNull(fragment("HomeFragment"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btInitMap).getVisibility());

        prompt().findViewById(R.id.tvOk).performClick();
        TestSupport.idle();
        assertShown(0, "HomeFragment");
        assertEquals(View.GONE, activity.findViewById(R.id.btInitMap).getVisibility());
    }

    @Test
    public void aStoredLocationFixOpensHomeWithoutPrompt() {
        // With the stored LOCATION_PERMISSION flag set, home opens at start with no prompt.
        SharePreferenceUtils.put(Constant.LOCATION_PERMISSION, true);
        start();
        assertShown(0, "HomeFragment");
        assertNull(prompt());
    }

    @Test
    public void twoBackPressesWithinOneAndAHalfSecondsExit() throws InterruptedException {
        start();
        activity.onBackPressed();
        assertEquals("再按一次返回退出", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1600); // the app reads the wall clock
        // The toast is reset so the next assert sees a toast from the second press, not the first.
        ShadowToast.reset();
        // The 1600 ms gap exceeds the 1.5 s window, so this press counts as a first press again,
        // and the third, sent right after, finishes the activity.
        activity.onBackPressed();
        assertEquals("再按一次返回退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
    }

    /** MainActivity's own permission prompt, if showing. */
    private static Dialog prompt() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView ok = d.findViewById(R.id.tvOk);
            // Only a showing dialog whose tvOk reads 初始化地图 counts; other dialogs are skipped, and
            // null means none is showing.
            if (d.isShowing() && ok != null && "初始化地图".contentEquals(ok.getText())) return d;
        }
        return null;
    }

    private View tab(int index) {
        return ((ViewGroup) activity.findViewById(R.id.llBottom)).getChildAt(index);
    }

    private Fragment fragment(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void assertShown(int index, String tag) {
        assertTrue(fragment(tag).isVisible());
        for (int i = 0; i < 4; i++) {
            assertEquals(i == index, tab(i).findViewById(R.id.tab_indicator).getVisibility() == View.VISIBLE);
            assertEquals(activity.getColor(i == index ? R.color.blue : R.color.black_light),
                    ((TextView) tab(i).findViewById(R.id.tab_text)).getCurrentTextColor());
        }
    }
}
