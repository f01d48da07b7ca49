/*
 * Drives the welcome screen's privacy consent dialog under Robolectric. Each test starts from a
 * fresh stub server, builds WelcomeActivity, takes the dialog it shows and then clicks one of its
 * buttons or links. Agreeing must store isReadPrivacy and later start MainActivity. Declining must
 * finish the activity with nothing stored or started. Each link must start PrivacyActivity with
 * its own type extra, title and text.
 */
package com.bravador.world.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.bravador.world.TestSupport;
import com.bravador.world.net.util.SharePreferenceUtils;
import com.gaozongmdw.earth.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The privacy consent part of the welcome screen. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private WelcomeActivity activity;
    private Dialog consent;

    @Before
    public void setUp() {
        // The server is reset before the activity is built, so the device user and its configs
        // exist and a late event from an earlier test finds no subscriber.
        TestSupport.freshServer();
        activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The latest dialog Robolectric recorded is the one shown during setup; asserting that it
        // shows keeps the tests from acting on a stale dialog.
        consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
    }

    @Test
    public void agreeStoresConsentAndGoesOnToMain() {
        consent.findViewById(R.id.btOpen).performClick();
        assertFalse(consent.isShowing());
        assertTrue((boolean) SharePreferenceUtils.get("isReadPrivacy", false));
        Intent[] next = new Intent[1];
        // MainActivity is started later, on the app's timers or threads, so this polls.
        // getNextStartedActivity removes the intent it returns, so the lambda keeps it in an array
        // slot, because a lambda cannot assign a local.
        TestSupport.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void disagreeFinishesWithoutConsent() {
        consent.findViewById(R.id.btClose).performClick();
        assertTrue(activity.isFinishing());
        // The default false also covers the case where nothing was stored under the key.
        assertFalse((boolean) SharePreferenceUtils.get("isReadPrivacy", false));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void linksOpenTheAgreementAndThePrivacyPolicy() {
        // Type 1 is the user agreement and type 2 is the privacy policy; the page must take both
        // title and text from that extra.
        assertPage(R.id.tvUserAgreement, 1, "用户协议", R.string.user_agreement_text);
        assertPage(R.id.tvPrivacy, 2, "隐私政策", R.string.privacy_policy_text);
        assertTrue(consent.isShowing());
    }

    private void assertPage(int link, int type, String title, int text) {
        consent.findViewById(link).performClick();
        // The link starts the page at once on the click, so no waiting is needed here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type, intent.getIntExtra("type", 0));
        // The page is built from the very intent the link started, so what it shows depends only
        // on the extras the link put in.
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(page.getString(text), ((TextView) page.findViewById(R.id.tvContent)).getText().toString());
    }
}
