/*
 * Opens WebActivity through WebActivity.startMe with a ScenicSpotVO parsed from short JSON, then
 * checks the URL its WebView loads, its title bar and its intro panel. A GOOGLE spot loads a
 * bundled asset page with its coordinates and panoId. A URL spot loads its own url, and the
 * showMore overload hides the intro icon.
 */
package com.bravador.world.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bravador.world.net.common.vo.ScenicSpotVO;
import com.gaozongmdw.earth.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void googleSpotLoadsTheAssetPageForItsPlace() throws Exception {
        WebActivity activity = open("{title:'长城',openType:GOOGLE,latitude:40.36,longitude:116.02,panoId:'p1'}", false);
        String url = shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
        // The query carries longitude, latitude and panoId in that order, then a server parameter
        // whose value begins with http.
        assertTrue(url, url.startsWith("file:///android_asset/web/panorama/google.html?longitude=116.02&latitude=40.36&panoId=p1&server=http"));
        // Opening the asset throws if web/panorama/google.html is missing from the assets, which
        // fails the test.
        app.getAssets().open("web/panorama/google.html").close();
        assertEquals("长城", ((TextView) activity.findViewById(R.id.titleText)).getText().toString());
        // The Google spot's title bar is fully transparent, color 0, while a URL spot's is black.
        assertEquals(0, ((ColorDrawable) activity.findViewById(R.id.titleLayout).getBackground()).getColor());
    }

    @Test
    public void urlSpotLoadsItsUrlAndTheIntroIconTogglesTheIntro() {
        WebActivity activity = open("{title:'故宫',description:'明清皇宫',openType:URL,tags:'baidu',url:'https://vr.example/gugong'}", false);
        assertEquals("https://vr.example/gugong", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(activity.getColor(R.color.black), ((ColorDrawable) activity.findViewById(R.id.titleLayout).getBackground()).getColor());
        View intro = activity.findViewById(R.id.introLayout);
        assertEquals(View.GONE, intro.getVisibility());
        // The intro icon toggles the panel: first shown with the description, then hidden again,
        // then shown and closed by its own close icon.
        activity.findViewById(R.id.ivIntroduce).performClick();
        assertEquals(View.VISIBLE, intro.getVisibility());
        assertEquals("明清皇宫", ((TextView) activity.findViewById(R.id.introText)).getText().toString());
        activity.findViewById(R.id.ivIntroduce).performClick();
        assertEquals(View.GONE, intro.getVisibility());
        activity.findViewById(R.id.ivIntroduce).performClick();
        activity.findViewById(R.id.ivCloseIntroduce).performClick();
        assertEquals(View.GONE, intro.getVisibility());
        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showMoreHidesTheIntroIcon() {
        WebActivity activity = open("{title:'故宫',openType:URL,url:'https://vr.example/gugong'}", true);
        assertEquals(View.GONE, activity.findViewById(R.id.ivIntroduce).getVisibility());
    }

    /** Opens the spot the way the lists do, through WebActivity.startMe. */
    private WebActivity open(String spotJson, boolean showMore) {
        ScenicSpotVO spot = new Gson().fromJson(spotJson, ScenicSpotVO.class);
        // A bare Activity that is not set up serves only as the caller. The intent startMe starts
        // from it is captured and used to build WebActivity, so the test uses exactly the intent
        // the lists send.
        Activity list = Robolectric.buildActivity(Activity.class).get();
        // With showMore the three-argument overload is used, and otherwise the two-argument one.
        if (showMore) WebActivity.startMe(list, spot, true); else WebActivity.startMe(list, spot);
        return Robolectric.buildActivity(WebActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }
}
