/*
 * Runs WelcomeActivity after privacy consent, starting from TestSupport.emptyServer(), and waits
 * for the screen it opens. A first start registers a device user, loads configs and opens
 * MainActivity. With alice stored by LoginInterface.register, it logs in again and gets a new
 * token. When alice's stored password fails, a snackbar asks the user to restart. Each test
 * destroys the WelcomeActivity it built.
 */
package com.bravador.world.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.bravador.world.TestSupport;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.HttpUtils;
import com.bravador.world.net.InterfaceManager.LoginInterface;
import com.bravador.world.net.common.CommonApiService;
import com.bravador.world.net.common.dto.UserDto;
import com.bravador.world.net.util.SharePreferenceUtils;
import com.gaozongmdw.earth.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** Startup after consent: WelcomeActivity registers the device user, logs in or loads configs, opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<WelcomeActivity> welcome;

    @Before
    public void setUp() {
        TestSupport.emptyServer(); // no device user yet
        // Consent is stored so WelcomeActivity goes on to startup.
        SharePreferenceUtils.put("isReadPrivacy", true);
    }

    @After
    public void tearDown() {
        if (welcome != null) welcome.destroy();
    }

    private Intent startAndWaitForNextScreen() {
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // peekNextStartedActivity leaves the intent in place, so it can be polled and then taken
        // with getNextStartedActivity.
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private void registerAlice() {
        LoginInterface.register("alice", "pw");
        // Registration completes asynchronously, and the helper returns once CacheUtils holds
        // alice as the saved user.
        TestSupport.waitFor(() -> "alice".equals(CacheUtils.getUserPassword().getUserName()));
    }

    @Test
    public void firstStartRegistersTheDeviceUserLoadsConfigsAndOpensMainWithoutBlockingDialog() {
        Intent next = startAndWaitForNextScreen();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The device user's name starts with device-, and the wxappId config is expected in
        // CacheUtils.
        assertTrue(CacheUtils.getLoginData().getUserName().startsWith("device-"));
        assertEquals("wx0123456789abcdef", CacheUtils.getConfig("wxappId", ""));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("首页", ((TextView) main.findViewById(R.id.tab_text)).getText().toString());
        // The message names the dialog that must not appear: no AlertDialog was shown.
        assertNull("还未添加微信支付", ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void storedLoginLogsInAgain() {
        registerAlice();
        String token = CacheUtils.getLoginData().getToken();

        assertEquals(MainActivity.class.getName(), startAndWaitForNextScreen().getComponent().getClassName());
        assertEquals("alice", CacheUtils.getLoginData().getUserName());
        // A fresh login yields a token other than the one from registration.
        assertNotEquals(token, CacheUtils.getLoginData().getToken());
    }

    @Test
    public void storedLoginWithAWrongPasswordShowsTheFailureNotice() {
        registerAlice();
        StubServer.reset();
        // After StubServer.reset(), alice is registered again through CommonApiService with the
        // password changed, while the login stored on the device still says pw, so the stored
        // login is expected to fail.
        HttpUtils.getInstance().getService(CommonApiService.class).register(new UserDto("alice", "changed"));

        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        TestSupport.waitFor(() -> {
            // The failure is shown in a Material snackbar, found by the library's snackbar_text
            // id, which is null until the snackbar exists.
            TextView text = welcome.get().findViewById(com.google.android.material.R.id.snackbar_text);
            return text != null && "初始化失败，请退出应用重新进入！".equals(text.getText().toString());
        });
    }
}
