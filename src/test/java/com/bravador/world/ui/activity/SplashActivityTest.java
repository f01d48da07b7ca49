/*
 * Walks SplashActivity's three-page ViewPager and checks its title, skip and enter controls. It
 * then checks that entering, skipping or a stored isReadPrivacy flag each start WelcomeActivity
 * and finish the splash.
 */
package com.bravador.world.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bravador.world.TestSupport;
import com.bravador.world.net.util.SharePreferenceUtils;
import com.gaozongmdw.earth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void threePagesAndTheLastOneOffersEnterInsteadOfSkip() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        TextView title = activity.findViewById(R.id.titleIndicatorText);
        // jumpIcon is the skip control and goMainText the enter control, as this test uses them.
        View skip = activity.findViewById(R.id.jumpIcon);
        View enter = activity.findViewById(R.id.goMainText);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("身边街景", title.getText().toString());
        assertEquals(View.GONE, enter.getVisibility());

        // Page 1 still shows skip. On page 2, the last, skip turns INVISIBLE, enter turns VISIBLE,
        // the title is GONE and the description text is set.
        pager.setCurrentItem(1);
        assertEquals("环游世界", title.getText().toString());
        assertEquals(View.VISIBLE, skip.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.INVISIBLE, skip.getVisibility());
        assertEquals(View.VISIBLE, enter.getVisibility());
        assertEquals(View.GONE, title.getVisibility());
        assertEquals("360度全景，身临其境", ((TextView) activity.findViewById(R.id.descText)).getText().toString());

        enter.performClick();
        // Enter on the last page and skip both lead to the same check.
        assertOpensWelcome(activity);
    }

    @Test
    public void skipOpensWelcome() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        activity.findViewById(R.id.jumpIcon).performClick();
        assertOpensWelcome(activity);
    }

    @Test
    public void consentedUserGoesStraightOn() {
        // With privacy consent stored, the splash moves on to WelcomeActivity after setup with no
        // click.
        SharePreferenceUtils.put("isReadPrivacy", true);
        assertOpensWelcome(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    private static void assertOpensWelcome(SplashActivity activity) {
        // The next started activity is read after idle(), and the splash must also be finishing.
        TestSupport.idle();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
