/*
 * Opens AddressPoiActivity with a PoiModel extra built like a search result, after
 * TestSupport.freshServer() and with the own position stored in Beijing, and checks the Baidu map,
 * the distance label and the panorama button. One test covers a domestic place, where the panorama
 * opens BaiduPanoramaActivity only after HomeMapTest.vip(). The other covers a world place, where
 * the button is hidden and the zoom is capped. Before any assert, each test waits in open() for
 * the marker overlay.
 */
package com.bravador.world.ui.activity;

import static com.bravador.world.TestSupport.freshServer;
import static com.bravador.world.TestSupport.idle;
import static com.bravador.world.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.bravador.world.application.MyApplication;
import com.bravador.world.ui.bean.PoiModel;
import com.bravador.world.ui.dialog.BusyDialog;
import com.bravador.world.ui.dialog.NoticeDialog;
import com.bravador.world.ui.fragment.HomeMapTest;
import com.gaozongmdw.earth.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AddressPoiActivityTest {

    private AddressPoiActivity detail;

    @Before
    public void setUp() {
        freshServer();
        // my position, as the home map stores it: 天安门
        MyApplication.getInstance().getPoiModel().setLatitude(39.915119);
        MyApplication.getInstance().getPoiModel().setLongitude(116.403963);
    }

    @Test
    public void placeShowsMarkerDistanceAndItsPanoramaForVipOnly() {
        open("外滩", "上海市黄浦区中山东一路", 31.245414, 121.497707, false);
        assertEquals("外滩", text(R.id.title));
        // The label keeps whole kilometres without rounding, so 1067.9 km reads 1067Km.
        assertEquals("1067Km", text(R.id.tvDistance)); // great-circle 天安门 - 外滩: 1067.9 km
        MarkerOptions marker = (MarkerOptions) map().getOverlays().get(0);
        assertEquals(31.245414, marker.getPosition().latitude, 0);
        // A domestic place opens at zoom 15, and the world place in the next test opens at 7.
        assertEquals(15f, map().getMapStatus().zoom, 0);
        // The panorama label is filled in after setup, so the test polls for its text before
        // clicking.
        waitFor(() -> "查看当前街景".equals(text(R.id.tvCurrentPanorama)));
        View panorama = detail.findViewById(R.id.tvCurrentPanorama);
        assertTrue(panorama.isEnabled());

        // Without VIP the click only shows a BusyDialog and starts no screen.
        panorama.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BusyDialog);
        assertNull(shadowOf(detail).getNextStartedActivity());

        HomeMapTest.vip();
        panorama.performClick();
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(BaiduPanoramaActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the place's coordinates as extras, read back here under the key lng.
        assertEquals(121.497707, viewer.getDoubleExtra("lng", 0), 0);
    }

    @Test
    public void worldPlaceHasNoPanoramaButtonAndNonVipZoomPast8SnapsBackTo7() {
        open("埃菲尔铁塔", "法国巴黎战神广场", 48.858370, 2.294481, true);
        assertEquals(View.GONE, detail.findViewById(R.id.tvCurrentPanorama).getVisibility());
        assertEquals(7f, map().getMapStatus().zoom, 0);
        // Each plus click zooms one level: 7 to 8 is allowed, while 8 to 9 is undone back to 7 and
        // a NoticeDialog is shown.
        detail.findViewById(R.id.ivMapPlus).performClick();
        assertEquals(8f, map().getMapStatus().zoom, 0);
        detail.findViewById(R.id.ivMapPlus).performClick();
        assertEquals(7f, map().getMapStatus().zoom, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoticeDialog);
    }

    /** Opens the detail screen the way the search screen does, with a result as PoiSearcher builds it. */
    private void open(String name, String address, double lat, double lng, boolean world) {
        PoiModel poi = new PoiModel();
        poi.setName(name);
        poi.setAddress(address);
        poi.setLatitude(lat);
        poi.setLongitude(lng);
        poi.setWorld(world);
        // The activity reads the place from the Parcelable extra named mPoi.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressPoiActivity.class).putExtra("mPoi", poi);
        detail = Robolectric.buildActivity(AddressPoiActivity.class, intent).setup().get();
        // Setup returns before the marker is drawn, so waiting for the first overlay lets each
        // test read the map state afterwards.
        waitFor(() -> !map().getOverlays().isEmpty());
    }

    private BaiduMap map() {
        return ((MapView) detail.findViewById(R.id.map)).getMap();
    }

    private String text(int id) {
        idle();
        return ((TextView) detail.findViewById(id)).getText().toString();
    }
}
