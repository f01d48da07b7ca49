/*
 * Tests the Me tab of the main screen. @Before opens it fresh on an empty stub server, so no
 * configs exist until a login brings them. The helpers click, type, text and find accept a Dialog,
 * an Activity or a View. click idles and returns the latest dialog, so chained calls follow the
 * dialog each click opens. Account state is checked through the row visibilities in
 * assertLoggedIn. Server side effects are read from StubServer.feedback, and VIP is set up with
 * StubServer.grantFeature.
 */
package com.bravador.world.ui.fragment;

import static com.bravador.world.TestSupport.emptyServer;
import static com.bravador.world.TestSupport.idle;
import static com.bravador.world.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravador.world.net.constants.Constant;
import com.bravador.world.ui.activity.MainActivity;
import com.gaozongmdw.earth.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The Me tab of the main screen: account (login, register, exit, cancel), about, feedback, share, VIP badge. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    private MainActivity main;
    private View me;

    @Before
    public void openMeTab() {
        emptyServer(); // no configs yet
        Constant.IS_INIT_MAP = false; // so no home list
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.llBottom)).getChildAt(3).performClick();
        idle();
        // The fragment's view is taken only after the tab click has been idled, so the fragment
        // exists by its tag.
        me = main.getSupportFragmentManager().findFragmentByTag("MeFragment").getView();
    }

    @Test
    public void registerExitLoginAndLoginAgain() {
        assertLoggedIn(null);
        register("xiaoming", "pw1");
        assertLoggedIn("xiaoming");
        exitLogin();
        assertLoggedIn(null);

        Dialog login = click(me, R.id.llLoginContainer);
        click(login, R.id.tvLogin);
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.etPhone, "xiaoming");
        click(login, R.id.tvLogin);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.etName, "wrong");
        click(login, R.id.tvLogin);
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password keeps the dialog open and the user logged out.
        assertTrue(login.isShowing());
        assertLoggedIn(null);
        login.dismiss(); // the same dialog shown again still gets its answer
        login.show();
        // The surrounding spaces are trimmed, so this logs in with pw1.
        type(login, R.id.etName, " pw1 ");
        click(login, R.id.tvLogin);
        waitFor(() -> !login.isShowing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertLoggedIn("xiaoming");
    }

    @Test
    public void cancelAccountNeedsTheRightPasswordAndThenTheAccountIsGone() {
        register("xiaohong", "pw2");
        Dialog logout = click(click(me, R.id.tvLogout), R.id.tvOk);
        type(logout, R.id.etName, "wrong");
        click(logout, R.id.tvLogin);
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertLoggedIn("xiaohong");
        logout.dismiss(); // the same dialog shown again still gets its answer
        logout.show();
        type(logout, R.id.etName, "pw2");
        click(logout, R.id.tvLogin);
        waitFor(() -> !logout.isShowing());
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertLoggedIn(null);

        // After the account is cancelled, its old credentials are refused.
        login("xiaohong", "pw2");
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertLoggedIn(null);
    }

    @Test
    public void vipBadgeShowsOnlyWithMapVrFeature() {
        // The feature is granted after registering, so only a fresh login's data show the VIP
        // badge.
        register("vip", "pw3");
        assertEquals(R.mipmap.ic_me_vip, badge());
        StubServer.grantFeature("vip", "MAP_VR", 0);
        exitLogin();
        Dialog login = login("vip", "pw3");
        waitFor(() -> !login.isShowing());
        assertEquals(R.mipmap.ic_me_vip_s, badge());
    }

    @Test
    public void aboutShowsAppNameAndServiceQq() {
        Activity about = open(R.id.tvAbout);
        assertEquals("街景地图", text(about, R.id.tvAppName));
        assertEquals("QQ：10001", text(about, R.id.tvQQ));
    }

    @Test
    public void feedbackRefusesEmptyTextAndSendsARealOne() {
        Activity opinion = open(R.id.tvFeedback);
        type(opinion, R.id.etContent, "  ");
        opinion.findViewById(R.id.btSubmit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        type(opinion, R.id.etContent, " 地图加载慢 ");
        opinion.findViewById(R.id.btSubmit).performClick();
        waitFor(opinion::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, StubServer.feedback.size());
        assertEquals("地图加载慢", StubServer.feedback.get(0).get("content").getAsString());
    }

    @Test
    public void shareShowsQrCodeAndSendsDownloadUrlOnlyWhenConfigured() throws Exception {
        Activity share = open(R.id.ivShare);
        assertNull(((ImageView) share.findViewById(R.id.ivQrCode)).getDrawable());
        assertEquals("街景地图", shared(share));

        register("sharer", "pw4"); // the login brings the server's configs
        share = open(R.id.ivShare);
        // Reads the bitmap's pixels and decodes them with ZXing to check the URL the QR code
        // holds.
        Bitmap qr = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.ivQrCode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String url = "http://127.0.0.1:8765/download";
        assertEquals(url, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
        assertEquals("街景地图 " + url, shared(share));
    }

    /**
     * The share button starts a chooser that wraps an ACTION_SEND. The returned text is that
     * intent's extra text.
     */
    private static String shared(Activity share) {
        share.findViewById(R.id.btShare).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Registering goes through the login dialog. On success it closes both dialogs and shows the
     * login toast, because registering logs the user in.
     */
    private void register(String name, String password) {
        Dialog login = click(me, R.id.llLoginContainer);
        Dialog register = click(login, R.id.tvGoRegister);
        type(register, R.id.etName, name);
        type(register, R.id.etPassword, password);
        click(register, R.id.tvRegister);
        waitFor(() -> !login.isShowing());
        assertFalse(register.isShowing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the dialog without waiting, so each caller waits for its own expected outcome.
     * etPhone takes the name and etName the password.
     */
    private Dialog login(String name, String password) {
        Dialog login = click(me, R.id.llLoginContainer);
        type(login, R.id.etPhone, name);
        type(login, R.id.etName, password);
        click(login, R.id.tvLogin);
        return login;
    }

    /**
     * The exit row needs a confirmation through tvOk.
     */
    private void exitLogin() {
        click(click(me, R.id.tvExit), R.id.tvOk);
    }

    /** A null name means the logged-out rows. */
    private void assertLoggedIn(String name) {
        // Logged in shows llInfo, tvExit and tvLogout and hides llNoLogin. Logged out is the
        // reverse.
        boolean in = name != null;
        assertEquals(in, me.findViewById(R.id.llInfo).getVisibility() == View.VISIBLE);
        assertEquals(!in, me.findViewById(R.id.llNoLogin).getVisibility() == View.VISIBLE);
        assertEquals(in, me.findViewById(R.id.tvExit).getVisibility() == View.VISIBLE);
        assertEquals(in, me.findViewById(R.id.tvLogout).getVisibility() == View.VISIBLE);
        if (in) assertEquals(name, text(main, R.id.tvName));
    }

    private int badge() {
        // Robolectric's shadow tells which mipmap resource the drawable was created from.
        return shadowOf(((ImageView) me.findViewById(R.id.vipIcon)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Builds the activity named by the started intent through reflection. An unknown class fails
     * the test.
     */
    private Activity open(int id) {
        me.findViewById(id).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view and returns the dialog shown last. */
    private static Dialog click(Object in, int id) {
        find(in, id).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Object in, int id, String text) {
        ((TextView) find(in, id)).setText(text);
    }

    private static String text(Object in, int id) {
        return ((TextView) find(in, id)).getText().toString();
    }

    /**
     * A Dialog or an Activity is searched as such. Any other object is cast to View, so other
     * types throw ClassCastException.
     */
    private static View find(Object in, int id) {
        return in instanceof Dialog ? ((Dialog) in).findViewById(id)
                : in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
    }
}
