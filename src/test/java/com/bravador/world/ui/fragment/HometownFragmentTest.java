/*
 * Tests the hometown tab's list of user-uploaded spots. The first test opens the second bottom
 * tab, waits for the stub server's six spots, and checks addresses, the VIP flag, stored and
 * generated names, and that a generated name survives a rebind and is passed to the opened spot.
 * It also checks that a single short page turns load-more off. The second test binds a
 * HometownListAdapter by hand to cover appended unnamed items and a row rebound to a spot without
 * posters. row() and title() come from HomeFragmentListTest.
 */
package com.bravador.world.ui.fragment;

import static com.bravador.world.TestSupport.freshServer;
import static com.bravador.world.TestSupport.idle;
import static com.bravador.world.TestSupport.waitFor;
import static com.bravador.world.ui.fragment.HomeFragmentListTest.row;
import static com.bravador.world.ui.fragment.HomeFragmentListTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravador.world.net.common.vo.ScenicSpotVO;
import com.bravador.world.ui.activity.MainActivity;
import com.bravador.world.ui.adapter.HometownListAdapter;
import com.bravador.world.ui.dialog.BusyDialog;
import com.gaozongmdw.earth.R;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HometownFragmentTest {

    @Test
    public void showsTheUserUploadsWithGeneratedNamesForUnnamedOnes() {
        freshServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.llBottom)).getChildAt(1).performClick();
        idle();
        // The fragment is found by its tag only after the tab click has been idled.
        View page = main.getSupportFragmentManager().findFragmentByTag("HometownFragment").getView();
        RecyclerView list = page.findViewById(R.id.listView);
        // The spots arrive asynchronously from the stub server, so the test polls until all six
        // are bound.
        waitFor(() -> list.getAdapter().getItemCount() == 6);

        String[] addresses = {"河南省开封市清明上河园", "湖南省湘西凤凰古城", "云南省大理古城", "福建省龙岩永定土楼", "山西省晋中平遥古城", "贵州省黔东南西江千户苗寨"};
        for (int i = 0; i < 6; i++) {
            View row = row(list, i);
            assertEquals(addresses[i], ((TextView) row.findViewById(R.id.tvAddress)).getText().toString());
            // Only the sixth spot carries the VIP flag. The others are INVISIBLE, not GONE.
            assertEquals(i == 5 ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.ivVipFlag).getVisibility());
        }
        assertEquals("老家的小河", title(row(list, 1)));
        assertEquals("山里的村子", title(row(list, 5)));
        String generated = title(row(list, 0));
        // A generated name is two Han characters.
        assertTrue(generated.matches("\\p{IsHan}{2}"));
        // the name sticks to the spot: a rebind and the opened spot keep it
        row(list, 0).performClick();
        assertEquals(generated, title(row(list, 0)));
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(generated, ((ScenicSpotVO) web.getSerializableExtra("ScenicSpotVO")).getName());

        row(list, 5).performClick();
        // Opening the VIP spot shows a BusyDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof BusyDialog);
        // one short page: nothing more to load
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(page.<SmartRefreshLayout>findViewById(R.id.smartRefresh).autoLoadMore());
    }

    @Test
    public void appendedUnnamedSpotsGetNamesAndAReboundRowShowsOnlyItsOwnPosters() {
        freshServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // a page appended before any first page, as after a failed first load
        HometownListAdapter hometown = new HometownListAdapter(spot -> { });
        Gson gson = new Gson();
        hometown.addItems(new ArrayList<>(Arrays.asList(gson.fromJson("{title:'有图', posters:[{url:'upload/47-1.jpg'}]}", ScenicSpotVO.class),
                gson.fromJson("{title:'无图'}", ScenicSpotVO.class))));
        // The raw Adapter type lets the test call createViewHolder and bindViewHolder directly.
        RecyclerView.Adapter adapter = hometown;
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(main), 0);
        // Lays the row out 1000 px wide, so its views have a real size when it is bound.
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        holder.itemView.layout(0, 0, 1000, holder.itemView.getMeasuredHeight());
        adapter.bindViewHolder(holder, 0);
        // The JSON sets only title, so item 0 has no name and gets a generated one. Its title
        // shows in tvAddress.
        assertTrue(title(holder.itemView).matches("\\p{IsHan}{2}"));
        ImageView poster = holder.itemView.findViewById(R.id.image1);
        // The poster loads asynchronously, so the test polls for the drawable.
        waitFor(() -> poster.getDrawable() != null);

        adapter.bindViewHolder(holder, 1);
        assertEquals("无图", ((TextView) holder.itemView.findViewById(R.id.tvAddress)).getText().toString());
        // Rebinding to a spot without posters must clear the previous poster.
        assertNull(poster.getDrawable());
    }
}
