/*
 * Covers ListActivity and SearchStreetActivity, both started with an int type extra: 1 for
 * domestic spots, 2 for foreign ones and 3 for VR. The tests check each list's title and first
 * page, and load-more paging until a short page arrives. They also check the search screen's
 * recommended spots, taken from the JsonUtils cache or else from the server, keyword searches, and
 * that a load-more fired during a new search does not move that search past its first page.
 * titles() reads row text by binding every adapter position, so it also sees rows that are not
 * laid out.
 */
package com.bravador.world.ui.activity;

import static com.bravador.world.TestSupport.freshServer;
import static com.bravador.world.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravador.world.name.JsonUtils;
import com.bravador.world.net.common.vo.ScenicSpotVO;
import com.gaozongmdw.earth.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {

    @Before
    public void setUp() {
        freshServer();
    }

    @Test
    public void domesticListPagesOnLoadMoreAndOpensItsSearch() {
        ListActivity list = open(ListActivity.class, 1);
        RecyclerView grid = list.findViewById(R.id.recyclerView);
        // The first domestic page holds 20 spots.
        waitFor(() -> grid.getAdapter().getItemCount() == 20);
        assertEquals("国内街景", text(list, R.id.tvTitle));

        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        // autoLoadMore() returns true when it starts a load, and the second page brings the list
        // to 25.
        assertTrue(refresh.autoLoadMore());
        waitFor(() -> grid.getAdapter().getItemCount() == 25);
        // page 2 is appended, its VIP spot last
        assertEquals(Arrays.asList("鼓浪屿", "广州塔", "布达拉宫", "象鼻山", "世界之窗"), titles(grid).subList(20, 25));
        // a short page ends the paging
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Page 2 held 5 spots, fewer than the 20 of a full page, so after two seconds of
        // main-looper time a further autoLoadMore() is refused.
        assertFalse(refresh.autoLoadMore());

        // The title bar's right icon opens the search screen with the same type, 1.
        list.findViewById(R.id.ivRightImage).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchStreetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", 0));
    }

    @Test
    public void foreignAndVrListsAskForTheirOwnSpots() {
        ListActivity foreign = open(ListActivity.class, 2);
        RecyclerView grid = foreign.findViewById(R.id.recyclerView);
        // The foreign list expects 15 spots and the VR list expects 4.
        waitFor(() -> grid.getAdapter().getItemCount() == 15);
        assertEquals("国外街景", text(foreign, R.id.tvTitle));
        assertEquals("埃菲尔铁塔", titles(grid).get(0));

        ListActivity vr = open(ListActivity.class, 3);
        RecyclerView vrGrid = vr.findViewById(R.id.recyclerView);
        waitFor(() -> vrGrid.getAdapter().getItemCount() == 4);
        assertEquals("VR全景", text(vr, R.id.tvTitle));
        assertEquals(Arrays.asList("张家界", "乌镇", "壶口瀑布", "九寨沟"), titles(vrGrid));
    }

    @Test
    public void searchRecommendsTheCachedSpotsElseTheServersAndKeepsThemForAKeywordWithoutHits() {
        // Gson's lenient parsing accepts this unquoted JSON, and only the title is set.
        ScenicSpotVO cached = new Gson().fromJson("{title:'缓存的景点'}", ScenicSpotVO.class);
        JsonUtils.saveList("720yunStreet", Collections.singletonList(cached));
        RecyclerView vr = open(SearchStreetActivity.class, 3).findViewById(R.id.recyclerRecommend);
        // There is no wait here: with spots stored under 720yunStreet, the VR search shows them at
        // once.
        assertEquals(Arrays.asList("缓存的景点"), titles(vr));

        SearchStreetActivity search = open(SearchStreetActivity.class, 2);
        RecyclerView recommended = search.findViewById(R.id.recyclerRecommend);
        // The foreign type has no cached spots yet, so the 15 come from the server and are then
        // stored under worldStreet.
        waitFor(() -> recommended.getAdapter().getItemCount() == 15);
        assertEquals(15, JsonUtils.getList("worldStreet", new TypeToken<List<ScenicSpotVO>>() {
        }.getType()).size());
        EditText keyword = search.findViewById(R.id.etSearch);
        keyword.setText("广场");
        // The IME done action here and the search icon below both start a search; 广场 matches 2
        // foreign spots.
        keyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
        View results = search.findViewById(R.id.resultLayout);
        waitFor(() -> results.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("时代广场", "圣马可广场"), titles(search.findViewById(R.id.recyclerSearch)));

        keyword.setText("西湖");
        search.findViewById(R.id.ivSearch).performClick();
        // A keyword without hits hides the results and shows the recommendations again, which keep
        // their 15 spots.
        waitFor(() -> results.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, search.findViewById(R.id.recommendLayout).getVisibility());
        assertEquals(15, recommended.getAdapter().getItemCount());
    }

    @Test
    public void aLoadMoreWhileASearchIsPendingKeepsThatSearchOnItsFirstPage() {
        SearchStreetActivity search = open(SearchStreetActivity.class, 2);
        RecyclerView recommended = search.findViewById(R.id.recyclerRecommend);
        waitFor(() -> recommended.getAdapter().getItemCount() == 15);
        EditText keyword = search.findViewById(R.id.etSearch);
        RecyclerView results = search.findViewById(R.id.recyclerSearch);
        keyword.setText("广场");
        search.findViewById(R.id.ivSearch).performClick();
        waitFor(() -> results.getAdapter().getItemCount() == 2);

        keyword.setText("门");
        search.findViewById(R.id.ivSearch).performClick();
        // The load-more is fired right after the new search starts, while its reply is still
        // pending. The expected rows are page one of 门, with none of the old 广场 results.
        search.onLoadMore(search.findViewById(R.id.refreshSearch));
        waitFor(() -> !titles(results).contains("时代广场"));
        assertEquals(Arrays.asList("金门大桥", "勃兰登堡门"), titles(results));
    }

    private static <T extends Activity> T open(Class<T> type, int listType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("type", listType);
        // Both screens read the list type from the int extra named type.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The titles the rows show, bound as the list binds them. */
    public static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A new holder is created for each position, always of view type 0, so every adapter
            // item is read and not only the laid-out children; the title is taken from
            // R.id.tv_name.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString());
        }
        return titles;
    }
}
