/*
 * Robolectric test of the world tab in MainActivity, starting from freshServer(). It opens the
 * third bottom tab and waits for the country list to fill, then checks its last row and the order
 * of the hot countries. After a refresh it checks the hot list still has five rows. It then clicks
 * a hot country and a country row, and checks the title and street-view list of each
 * CountrySubActivity started. Each click must be followed by its own streetViews call, because
 * that helper takes the next queued start intent.
 */
package com.bravador.world.ui.fragment;

import static com.bravador.world.TestSupport.freshServer;
import static com.bravador.world.TestSupport.idle;
import static com.bravador.world.TestSupport.waitFor;
import static com.bravador.world.ui.activity.ListActivityTest.titles;
import static com.bravador.world.ui.fragment.HomeFragmentListTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravador.world.ui.activity.CountrySubActivity;
import com.bravador.world.ui.activity.MainActivity;
import com.gaozongmdw.earth.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Robolectric runs the activities, views and dialogs in the JVM, with no device.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldFragmentTest {

    @Test
    public void showsCountriesWithTheHotOnesAndACountryOpensItsStreetViews() {
        freshServer();
        // setup() takes the activity through create, start and resume, so its views exist.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.llBottom)).getChildAt(2).performClick();
        // Lets the work queued by the tab click finish before the fragment is looked up by its
        // tag.
        idle();
        View page = main.getSupportFragmentManager().findFragmentByTag("WorldFragment").getView();
        RecyclerView countries = page.findViewById(R.id.listView);
        RecyclerView hot = page.findViewById(R.id.hotListView);
        // Loading is asynchronous, so the test waits until all ten country rows are there.
        waitFor(() -> countries.getAdapter().getItemCount() == 10);

        // Index 9 is the last of the ten rows.
        assertEquals("加拿大", titles(countries).get(9));
        List<String> hotNames = new ArrayList<>();
        // Reads tvName of each hot row in adapter order, so the assertion below also checks the
        // order.
        for (int i = 0; i < hot.getAdapter().getItemCount(); i++) {
            hotNames.add(((TextView) row(hot, i).findViewById(R.id.tvName)).getText().toString());
        }
        assertEquals(Arrays.asList("中国", "日本", "美国", "法国", "意大利"), hotNames);
        // a refresh reloads the first page: the hot countries are shown once still
        WorldFragment world = (WorldFragment) main.getSupportFragmentManager().findFragmentByTag("WorldFragment");
        // The refresh is triggered directly with the page's refresh layout, not by a swipe.
        world.onRefresh(page.findViewById(R.id.smartRefresh));
        // Read right after onRefresh, the latest dialog is taken as the refresh's loading dialog;
        // once it closes the reload counts as done.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        // Still five, not ten: the reload does not add the hot countries a second time.
        assertEquals(5, hot.getAdapter().getItemCount());

        // Row 1 is 日本 in the order checked above.
        row(hot, 1).findViewById(R.id.tvName).performClick();
        assertEquals(Arrays.asList("富士山", "伏见稻荷大社", "浅草寺"), streetViews("日本街景"));
        // the configured China id asks for China's non-international spots
        row(countries, 0).performClick();
        assertEquals(Arrays.asList("慕田峪长城", "黄山迎客松"), streetViews("中国街景"));
    }

    private static List<String> streetViews(String title) {
        // Takes the next intent from the shadow application's queue of started activities, so each
        // call reads the next one started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CountrySubActivity sub = Robolectric.buildActivity(CountrySubActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) sub.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView list = sub.findViewById(R.id.recyclerView);
        // The street views load asynchronously, so the helper waits for at least one row.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return titles(list);
    }
}
