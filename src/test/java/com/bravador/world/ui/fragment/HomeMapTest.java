/*
 * Robolectric tests that drive the main screen's home map through location permission, GPS fixes,
 * the panorama button, my-location, map type and the zoom limit. setUp resets the stub server and
 * the map-init flag before each test. A test plants a last-known fix with fix(), then opens the
 * screen with openHome(), which confirms the map-init prompt. It then clicks views through
 * click(), which idles the main looper so posted work runs, and asserts on the BaiduMap, dialogs,
 * toasts and started intents. vip() is public and static so other tests can reuse it.
 */
package com.bravador.world.ui.fragment;

import static com.bravador.world.TestSupport.freshServer;
import static com.bravador.world.TestSupport.idle;
import static com.bravador.world.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.InterfaceManager;
import com.bravador.world.net.constants.Constant;
import com.bravador.world.net.constants.FeatureEnum;
import com.bravador.world.ui.activity.AddressPoiActivity;
import com.bravador.world.ui.activity.BaiduPanoramaActivity;
import com.bravador.world.ui.activity.MainActivity;
import com.bravador.world.ui.bean.PoiModel;
import com.bravador.world.ui.dialog.NoticeDialog;
import com.bravador.world.ui.dialog.TipsDialog;
import com.gaozongmdw.earth.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeMapTest {

    /**
     * Tests that pre-grant these skip the map's permission prompt, so they never go through
     * requestLocation().
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openHome(), so map() and every findViewById on it need openHome() to have run first.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        freshServer();
        // The flag is static and would otherwise carry a previous test's value into this one
        // within the same JVM.
        Constant.IS_INIT_MAP = false;
    }

    /**
     * The permission is not pre-granted here, so the home asks through its TipsDialog and
     * requestLocation(true) answers it.
     */
    @Test
    public void grantedLocationFixShowsMarkerAndPanoramaButtonThatOpensTheViewer() {
        fix(39.915119, 116.403963); // 天安门, 23 m from a stub panorama
        openHome();
        requestLocation(true);
        View panorama = main.findViewById(R.id.ivPanorama);
        waitFor(() -> panorama.getVisibility() == View.VISIBLE);

        // The coordinates are compared with a delta of 0 because the location client passes
        // Android's coordinates through unchanged.
        MarkerOptions marker = (MarkerOptions) map().getOverlays().get(0);
        assertEquals(39.915119, marker.getPosition().latitude, 0);
        assertEquals(116.403963, marker.getPosition().longitude, 0);
        assertEquals(15f, map().getMapStatus().zoom, 0);
        // With a fix, the need-location flag is cleared; noFixTellsTheUser shows that it stays set
        // without one.
        assertFalse(CacheUtils.isNeedLocPermission());

        click(panorama);
        // Robolectric only records the started intent, so the test builds the viewer from it
        // itself.
        Intent intent = shadowOf(main).getNextStartedActivity();
        BaiduPanoramaActivity viewer = Robolectric.buildActivity(BaiduPanoramaActivity.class, intent).setup().get();
        View loading = viewer.findViewById(R.id.textLoading);
        // The panorama lookup answers on another thread and posts back, so the test polls rather
        // than idling once.
        waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.panorama).getVisibility());
    }

    @Test
    public void deniedPermissionLeavesMapWithoutLocationAndMyLocationAsksForSettings() {
        fix(39.915119, 116.403963);
        openHome();
        // Denied: every result is -1, so the map gets no location configuration and no marker.
        requestLocation(false);
        assertNull(map().getLocationConfiguration());
        assertTrue(map().getOverlays().isEmpty());

        click(main.findViewById(R.id.ivMyLocation));
        // Without the permission, my-location opens a dialog whose OK button leads to the settings
        // screen.
        assertEquals("去设置", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvOk)).getText());
    }

    @Test
    public void noFixTellsTheUserAndKeepsAskingForLocation() {
        // Granted, but no fix is planted, so the location client reports Double.MIN_VALUE
        // coordinates, which the home treats as no location.
        shadowOf(app).grantPermissions(LOCATION);
        openHome();
        waitFor(() -> "无法获取到位置信息，请检查定位权限或GPS定位是否打开".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(map().getOverlays().isEmpty());
        assertTrue(CacheUtils.isNeedLocPermission());
    }

    @Test
    public void backFromSettingsOnlyTheNewLocationClientKeepsAsking() {
        shadowOf(app).grantPermissions(LOCATION);
        openHome();
        waitFor(() -> ShadowToast.shownToastCount() == 1); // no fix: asked again every 10 s
        // Request code 111 with result 0 stands for coming back from the settings screen. This
        // creates a new location client.
        main.getSupportFragmentManager().findFragmentByTag("HomeFragment").onActivityResult(111, 0, null);
        idle();
        // Resets the toasts so the count below covers only the next 10 s.
        ShadowToast.reset();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // After one scan span, exactly one toast means only one client is still reporting.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void myLocationRecentersOnTheNewFixKeepingZoomAndHidesPanoramaWhereThereIsNone() {
        shadowOf(app).grantPermissions(LOCATION);
        fix(39.915119, 116.403963);
        openHome();
        View panorama = main.findViewById(R.id.ivPanorama);
        waitFor(() -> panorama.getVisibility() == View.VISIBLE);
        // Zoom goes from 15 to 16. The later recenter must keep it.
        click(main.findViewById(R.id.ivMapPlus));

        fix(29.663114, 91.124184); // 布达拉宫, no panorama near
        click(main.findViewById(R.id.ivMyLocation));
        waitFor(() -> panorama.getVisibility() == View.GONE);
        MapStatus status = map().getMapStatus();
        assertEquals(29.663114, status.target.latitude, 0);
        assertEquals(16f, status.zoom, 0);
        // After the two fixes, the test expects two overlays on the map.
        assertEquals(2, map().getOverlays().size());
    }

    /**
     * The detail screen finds a panorama for its own place. The home button must still follow the
     * home fix, which has none.
     */
    @Test
    public void placeDetailsPanoramaLeavesTheHomeButtonAsTheHomeFixHasIt() {
        shadowOf(app).grantPermissions(LOCATION);
        fix(30.657, 104.066); // 成都, no panorama near
        openHome();
        waitFor(() -> !map().getOverlays().isEmpty());

        PoiModel poi = new PoiModel(); // 天安门, with a panorama
        poi.setLatitude(39.915119);
        poi.setLongitude(116.403963);
        ActivityController<AddressPoiActivity> detail = Robolectric.buildActivity(AddressPoiActivity.class,
                new Intent(app, AddressPoiActivity.class).putExtra("mPoi", poi)).setup();
        TextView button = detail.get().findViewById(R.id.tvCurrentPanorama);
        waitFor(() -> "查看当前街景".contentEquals(button.getText()));
        // Running the detail through destroy checks that it unregisters from EventBus. Otherwise
        // its panorama event could reach the home button.
        detail.pause().stop().destroy();
        idle();
        assertFalse(EventBus.getDefault().isRegistered(detail.get()));
        assertEquals(View.GONE, main.findViewById(R.id.ivPanorama).getVisibility());
    }

    /**
     * Without MAP_VR, three zoom-in clicks leave the zoom at 15 and open a NoticeDialog. With it,
     * the zoom goes from 15 to 18.
     */
    @Test
    public void mapTypeTogglesAndZoomPast17NeedsVip() {
        shadowOf(app).grantPermissions(LOCATION);
        fix(39.915119, 116.403963);
        openHome();
        waitFor(() -> !map().getOverlays().isEmpty());
        click(main.findViewById(R.id.ivMapType));
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map().getMapType());
        click(main.findViewById(R.id.ivMapType));
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, map().getMapType());

        zoomIn(3);
        assertEquals(15f, map().getMapStatus().zoom, 0);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof NoticeDialog && notice.isShowing());
        notice.dismiss();

        vip();
        zoomIn(3);
        assertEquals(18f, map().getMapStatus().zoom, 0);
        assertFalse(notice.isShowing());
    }

    /** The device user, as the app gets it, granted MAP_VR on the server and fetched again. */
    public static void vip() {
        // The first fetch creates the device user, whose name the grant needs.
        InterfaceManager.WelecomeInterface.newDeviceUser();
        waitFor(() -> CacheUtils.getLoginData().getUserName() != null);
        StubServer.grantFeature(CacheUtils.getLoginData().getUserName(), "MAP_VR", 0);
        // Fetches again so the cached login data carry the newly granted feature.
        InterfaceManager.WelecomeInterface.newDeviceUser();
        waitFor(() -> CacheUtils.canUse(FeatureEnum.MAP_VR));
    }

    private void fix(double lat, double lng) {
        // A GPS fix, which the location client tries first. It is read at the client's next
        // report, not pushed to it.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Starts the main screen and confirms its 初始化地图 prompt, as the user does on first start. */
    private void openHome() {
        // setup() runs the activity up to resumed. The init prompt is then the latest dialog,
        // because IS_INIT_MAP is false.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk));
    }

    /** Takes 去申请 on the map's 权限申请 prompt and answers Android's request as the user would. */
    private void requestLocation(boolean granted) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TipsDialog && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk));
        // Robolectric records the permission request instead of showing the system dialog.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // A new int array is all zeros, which is PERMISSION_GRANTED. The denied branch overwrites
        // it with -1.
        int[] results = new int[request.requestedPermissions.length];
        if (granted) {
            // Also grants in the shadow application, so later permission checks and
            // getLastKnownLocation succeed.
            shadowOf(app).grantPermissions(request.requestedPermissions);
        } else {
            java.util.Arrays.fill(results, -1);
        }
        // Delivers the answer straight to the activity, as Android would after the user chose.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    private BaiduMap map() {
        return ((MapView) main.findViewById(R.id.mapView)).getMap();
    }

    private void zoomIn(int times) {
        for (int i = 0; i < times; i++) {
            click(main.findViewById(R.id.ivMapPlus));
        }
    }

    /**
     * Idles after every click so that the work the click posted has run before any assertion.
     */
    private static void click(View view) {
        view.performClick();
        idle();
    }
}
