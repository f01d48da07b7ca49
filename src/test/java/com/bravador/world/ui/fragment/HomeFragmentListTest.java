/*
 * Exercises MainActivity's home tab against the stub server. The spot list it loads must match, in
 * order, what it caches under baiduStreet. The VIP spots come last and open BusyDialog, while an
 * ordinary spot opens WebActivity with that spot attached. The three shortcut images open
 * ListActivity with types 1 to 3. row and title are shared helpers: row binds one adapter position
 * into a fresh holder.
 */
package com.bravador.world.ui.fragment;

import static com.bravador.world.TestSupport.freshServer;
import static com.bravador.world.TestSupport.waitFor;
import static com.bravador.world.ui.activity.ListActivityTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravador.world.name.JsonUtils;
import com.bravador.world.net.common.vo.ScenicSpotVO;
import com.bravador.world.net.constants.Constant;
import com.bravador.world.net.util.SharePreferenceUtils;
import com.bravador.world.ui.activity.ListActivity;
import com.bravador.world.ui.activity.MainActivity;
import com.bravador.world.ui.activity.WebActivity;
import com.bravador.world.ui.dialog.BusyDialog;
import com.gaozongmdw.earth.R;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentListTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsCachesAndOpensTheBaiduSpotsAndTheShortcutsOpenTheTypeLists() {
        freshServer();
        // a stored location fix lets the home tab show at once
        SharePreferenceUtils.put(Constant.LOCATION_PERMISSION, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.listView);
        // The spots load in the background, so this waits for all 20 before reading the list or
        // the cache.
        waitFor(() -> list.getAdapter().getItemCount() == 20);

        // getList gives null when nothing is stored, so a missing cache fails this test at
        // cached.stream.
        List<ScenicSpotVO> cached = JsonUtils.getList("baiduStreet", new TypeToken<List<ScenicSpotVO>>() {
        }.getType());
        List<String> shown = titles(list);
        // Comparing whole lists checks both the contents and the order that the cache keeps.
        assertEquals(shown, cached.stream().map(ScenicSpotVO::getTitle).collect(Collectors.toList()));
        assertEquals("天安门广场", shown.get(0));
        // with pay needed the VIP spots come last; one opens the VIP dialog, not the web viewer
        assertEquals("黄鹤楼", shown.get(19));
        // Binding position 19 into its own holder works even when that row is not laid out on
        // screen.
        View vip = row(list, 19);
        assertEquals(View.VISIBLE, vip.findViewById(R.id.ivVipFlag).getVisibility());
        vip.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BusyDialog);
        // Activities are started from the fragment, so the application's shadow holds the queue.
        // An empty queue means the VIP row opened nothing.
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        row(list, 0).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("天安门广场", ((ScenicSpotVO) web.getSerializableExtra("ScenicSpotVO")).getTitle());

        int[] shortcuts = {R.id.imageGuomei, R.id.imageGuowai, R.id.imageVR};
        // The loop index is the expected type, e.g. type 3 clicks shortcuts[2], imageVR, and must
        // carry type 3.
        for (int type = 1; type <= 3; type++) {
            main.findViewById(shortcuts[type - 1]).performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(ListActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(type, next.getIntExtra("type", 0));
        }
    }

    static View row(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // View type 0 is used for every position, so the helper fits only an adapter with a single
        // row layout.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /**
     * The row's title is read from the tv_name view of a holder bound by row.
     */
    static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }
}
