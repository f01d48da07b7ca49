/*
 * Tests SearchActivity opened with type 1 from a stored own position in Beijing. It covers
 * domestic search while typing, world search only on the search action, the no-result toast, fast
 * typing, and paging of the recommended spots alongside a search. setUp builds the screen once per
 * test and tearDown destroys it. rows() reads the laid-out result rows as the name plus the
 * distance when it is shown.
 */
package com.bravador.world.ui.activity;

import static com.bravador.world.TestSupport.freshServer;
import static com.bravador.world.TestSupport.idle;
import static com.bravador.world.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravador.world.application.MyApplication;
import com.bravador.world.name.JsonUtils;
import com.bravador.world.net.common.vo.ScenicSpotVO;
import com.bravador.world.ui.bean.PoiModel;
import com.gaozongmdw.earth.R;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private ActivityController<SearchActivity> controller;
    private SearchActivity search;
    private EditText keyword;

    @Before
    public void setUp() {
        freshServer();
        // my position, as the home map stores it: 天安门
        MyApplication.getInstance().getPoiModel().setLatitude(39.915119);
        MyApplication.getInstance().getPoiModel().setLongitude(116.403963);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("type", 1);
        // The controller is kept so tearDown can run pause, stop and destroy on this exact screen.
        controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        search = controller.get();
        keyword = search.findViewById(R.id.etSearch);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy(); // so no earlier test's screen takes the replies
    }

    @Test
    public void typingSearchesDomesticPlacesWithDistanceAndAResultOpensItsDetail() {
        keyword.setText("北京");
        // Typing alone starts the search, and no search action is sent.
        waitFor(() -> rows().size() == 3);
        // 0 m hides the label; 故宫 is 998.7 m away, 布达拉宫 2562 km
        assertEquals(Arrays.asList("天安门", "故宫博物院 998米", "布达拉宫 2562公里"), rows());

        // Clicks the second laid-out row, 故宫博物院, and expects AddressPoiActivity with that result
        // as the mPoi extra.
        list().getChildAt(1).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(AddressPoiActivity.class.getName(), detail.getComponent().getClassName());
        PoiModel poi = detail.getParcelableExtra("mPoi");
        assertEquals("故宫博物院", poi.getName());
        assertEquals(39.924091, poi.getLatitude(), 0);
    }

    @Test
    public void worldModeSearchesOnlyOnTheSearchAction() {
        // ivChange switches to world mode, shown by the ic_change_guowai icon.
        search.findViewById(R.id.ivChange).performClick();
        assertEquals(R.mipmap.ic_change_guowai,
                shadowOf(((ImageView) search.findViewById(R.id.ivChange)).getDrawable()).getCreatedFromResId());
        keyword.setText("纽约"); // a search while typing would send this and hold back the one below
        keyword.setText("巴黎");
        keyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> !rows().isEmpty());
        // Only the last keyword, 巴黎, is expected, as one result 8218 km from Beijing, with no
        // toast.
        assertEquals(Arrays.asList("埃菲尔铁塔 8218公里"), rows());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownPlaceSaysNothingFoundAndShowsRecommendationsAgain() {
        keyword.setText("北京");
        waitFor(() -> !rows().isEmpty());
        keyword.setText("火星基地");
        // The no-result message arrives as a toast, which is polled.
        waitFor(() -> "没有搜索到结果".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        assertEquals(View.GONE, search.findViewById(R.id.resultLayout).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.recommendLayout).getVisibility());
    }

    @Test
    public void typingFastEndsOnTheLastKeywordsResults() {
        // 火星 is overwritten at once, and the test expects to end on 北京's three rows with 天安门
        // first, whatever 火星's reply does.
        keyword.setText("火星");
        keyword.setText("北京");
        waitFor(() -> rows().size() == 3);
        assertEquals("天安门", rows().get(0));
    }

    @Test
    public void recommendedSpotsLoadTheirNextPageWhileTheUserTypesAndCacheTheFirst() {
        RecyclerView grid = search.findViewById(R.id.recyclerStreet);
        // The recommended grid first holds a 20-spot page.
        waitFor(() -> grid.getAdapter().getItemCount() == 20);
        // onLoadMore is called directly, then typing starts a search while that page is pending.
        // Both replies must land: 3 result rows and 25 spots.
        search.onLoadMore(search.findViewById(R.id.refreshStreet));
        keyword.setText("北京");
        waitFor(() -> rows().size() == 3);
        waitFor(() -> grid.getAdapter().getItemCount() == 25);
        // Only the first page is kept under baiduStreet, so the cache holds 20, not 25.
        assertEquals(20, JsonUtils.getList("baiduStreet", new TypeToken<List<ScenicSpotVO>>() {
        }.getType()).size());
    }

    private RecyclerView list() {
        return search.findViewById(R.id.recyclerAddress);
    }

    /** Each shown result: its name and, if shown, its distance. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Only laid-out children are read, so a row counts once the RecyclerView has laid it out.
        // The distance is appended only when its view is VISIBLE, which leaves 天安门 at 0 m bare.
        for (int i = 0; i < list().getChildCount(); i++) {
            View row = list().getChildAt(i);
            TextView distance = row.findViewById(R.id.tvDistance);
            rows.add(((TextView) row.findViewById(R.id.tv_name)).getText()
                    + (distance.getVisibility() == View.VISIBLE ? " " + distance.getText() : ""));
        }
        return rows;
    }
}
