/*
 * Tests CacheUtils against the stub server. Feature access follows the grants the server returns
 * at sign-in, and the pay switch follows the stored configs. Each test starts from freshServer, so
 * a device user and its configs are already stored. signIn waits for the stored token to change
 * because the sign-in calls return before their network work is done.
 */
package com.bravador.world.net;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.bravador.world.TestSupport;
import com.bravador.world.net.InterfaceManager.LoginInterface;
import com.bravador.world.net.InterfaceManager.WelecomeInterface;
import com.bravador.world.net.constants.FeatureEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Objects;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CacheUtilsTest {

    @Before
    public void setUp() {
        TestSupport.freshServer();
    }

    /** Runs a sign-in (on the network thread) and waits until the new token it brings is stored. */
    private static void signIn(Runnable call) {
        // The token is taken before the call so that waitFor can tell when the new sign-in has
        // been stored.
        String before = CacheUtils.getLoginData().getToken();
        call.run();
        TestSupport.waitFor(() -> !Objects.equals(before, CacheUtils.getLoginData().getToken()));
    }

    @Test
    public void mapVrNeedsAnUnexpiredGrantToTheLoggedInOrDeviceUser() {
        signIn(() -> LoginInterface.register("bob", "pw"));
        // A user who has just registered has no grant, so MAP_VR is refused.
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));

        // An expiry one second in the past still leaves the feature refused after a new sign-in.
        StubServer.grantFeature("bob", "MAP_VR", System.currentTimeMillis() - 1000);
        signIn(() -> LoginInterface.Login("bob", "pw"));
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));

        // An expiry one minute ahead makes the feature usable after the next sign-in.
        StubServer.grantFeature("bob", "MAP_VR", System.currentTimeMillis() + 60000);
        signIn(() -> LoginInterface.Login("bob", "pw"));
        assertTrue(CacheUtils.canUse(FeatureEnum.MAP_VR));

        // After logging out, signing in again as the device user shows the grant is looked up for
        // that user and not for bob.
        CacheUtils.exitLogin();
        signIn(WelecomeInterface::newDeviceUser);
        assertFalse(CacheUtils.canUse(FeatureEnum.MAP_VR));
        // Here a grant with expiry 0 is accepted as usable once the device user signs in again.
        StubServer.grantFeature(CacheUtils.getLoginData().getUserName(), "MAP_VR", 0);
        signIn(WelecomeInterface::newDeviceUser);
        assertTrue(CacheUtils.canUse(FeatureEnum.MAP_VR));
    }

    @Test
    public void needPayFollowsTheConfigAndFailsOnANonNumber() {
        // The stub's default configs turn paying on; "0" turns it off.
        assertTrue(CacheUtils.isNeedPay());
        CacheUtils.saveConfigs(Collections.singletonMap("mapvr_need_pay", "0"));
        assertFalse(CacheUtils.isNeedPay());
        CacheUtils.saveConfigs(Collections.singletonMap("mapvr_need_pay", "免费"));
        // A value that is not a number isn't caught, and isNeedPay throws NumberFormatException.
        assertThrows(NumberFormatException.class, CacheUtils::isNeedPay);
    }
}
