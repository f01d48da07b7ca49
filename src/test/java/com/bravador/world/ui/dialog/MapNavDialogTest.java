/*
 * Checks the navigation dialog opened from AddressPoiActivity for a fixed place. For a map app
 * that is not installed, the dialog shows a toast, closes and starts nothing. For an installed
 * one, it starts an intent addressed to that package, carrying the destination name and
 * coordinates converted to the app's system.
 */
package com.bravador.world.ui.dialog;

import static com.bravador.world.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.bravador.world.TestSupport;
import com.bravador.world.ui.activity.AddressPoiActivity;
import com.bravador.world.ui.bean.PoiModel;
import com.gaozongmdw.earth.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 去这里 on the place screen: the navigation dialog and its map apps. */
@RunWith(RobolectricTestRunner.class)
public class MapNavDialogTest {
    private Activity place;
    private Dialog nav;

    @Before
    public void openNavigation() {
        TestSupport.freshServer();
        // The place travels to the screen as the serializable extra mPoi. Its coordinates are in
        // the system that the converted values in the last test are checked against.
        PoiModel poi = new PoiModel();
        poi.setName("天安门");
        poi.setLatitude(39.915);
        poi.setLongitude(116.404);
        place = Robolectric.buildActivity(AddressPoiActivity.class,
                new Intent().putExtra("mPoi", poi)).setup().get();
        place.findViewById(R.id.cardGoThere).performClick();
        // Lets the click's posted work run, so the dialog is showing before getLatestDialog reads
        // it.
        idle();
        nav = ShadowDialog.getLatestDialog();
    }

    @Test
    public void missingMapAppIsToldAndNothingStarts() {
        nav.findViewById(R.id.tvTencent).performClick();
        assertEquals("未安装腾讯地图", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(place).getNextStartedActivity());
        // The dialog closes even when the chosen app is missing.
        assertFalse(nav.isShowing());
    }

    @Test
    public void installedAmapGetsTheRouteInItsCoordinates() {
        // Registering the package with the shadow package manager is what makes the app treat this
        // map app as installed.
        shadowOf(place.getPackageManager()).addPackage("com.autonavi.minimap");
        nav.findViewById(R.id.tvAmap).performClick();
        Intent route = shadowOf(place).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", route.getPackage());
        Uri uri = route.getData();
        assertEquals("天安门", uri.getQueryParameter("dname"));
        // BD09 (39.915, 116.404) is GCJ-02 (39.90866, 116.39763)
        assertEquals(39.90866, Double.parseDouble(uri.getQueryParameter("dlat")), 1e-4);
        // A tolerance of 1e-4 degrees, about 11 m in latitude, absorbs the rounding of the
        // conversion.
        assertEquals(116.39763, Double.parseDouble(uri.getQueryParameter("dlon")), 1e-4);
    }
}
