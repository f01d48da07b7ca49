/*
 * Starts BaiduPanoramaActivity with lat and lng extras and checks what its loading text shows in
 * two cases: when the spot has no panorama and when no network is active. Each test starts after
 * TestSupport.freshServer().
 */
package com.bravador.world.ui.activity;

import static com.bravador.world.TestSupport.freshServer;
import static com.bravador.world.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.gaozongmdw.earth.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaiduPanoramaActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        freshServer();
    }

    @Test
    public void placeWithoutPanoramaShowsTheErrorText() {
        BaiduPanoramaActivity viewer = open(29.663114, 91.124184); // 布达拉宫: no panorama near
        TextView loading = viewer.findViewById(R.id.textLoading);
        // The error text arrives asynchronously, so it is polled. Afterwards the text stays
        // visible and the panorama view is hidden.
        waitFor(() -> "加载错误，该位置没有街景图".equals(loading.getText().toString()));
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.panorama).getVisibility());
    }

    @Test
    public void withoutNetworkSaysSo() {
        // A null active network makes ConnectivityManager report no connection, and the message is
        // expected right after setup with no wait.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        BaiduPanoramaActivity viewer = open(39.915119, 116.403963);
        assertEquals("网络未连接", ((TextView) viewer.findViewById(R.id.textLoading)).getText().toString());
    }

    private BaiduPanoramaActivity open(double lat, double lng) {
        // These are the same lat and lng keys that AddressPoiActivity puts on the intent it
        // starts.
        Intent intent = new Intent(app, BaiduPanoramaActivity.class).putExtra("lat", lat).putExtra("lng", lng);
        return Robolectric.buildActivity(BaiduPanoramaActivity.class, intent).setup().get();
    }
}
