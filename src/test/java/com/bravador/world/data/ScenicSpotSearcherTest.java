/*
 * Calls ScenicSpotSearcher and CountryLoader against the stub server, which is reset with fresh
 * data before each test, and checks the BaseMessageEvent each loader posts. The test registers
 * itself on EventBus and records every event posted. posted() creates an event, hands it to a
 * loader, then waits until that event shows up in the record, so the assertions read the fields
 * the loader filled in. The tests cover keyword, tag, country and user-upload filters, page size
 * and order, and the failure report when the server can't be reached.
 */
package com.bravador.world.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.bravador.world.TestSupport;
import com.bravador.world.event.BaseMessageEvent;
import com.bravador.world.net.PagedList;
import com.bravador.world.net.common.dto.SearchScenicSpotDto;
import com.bravador.world.net.common.vo.CountryVO;
import com.bravador.world.net.common.vo.ScenicSpotVO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** The spot searches as the screens ask for them, through the events the loaders post. */
@RunWith(RobolectricTestRunner.class)
public class ScenicSpotSearcherTest {
    /**
     * A concurrent list, because the subscriber can be called on the loader's thread while waitFor
     * reads the list on the test thread.
     */
    private final List<Object> posted = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        TestSupport.freshServer();
        // Registered after freshServer, because freshServer swaps in a new default EventBus and an
        // earlier registration would sit on the old bus.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Leaves the bus without this test instance once the test ends.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(BaseMessageEvent<?> event) {
        posted.add(event);
    }

    private <T> BaseMessageEvent<T> posted(Consumer<BaseMessageEvent<T>> load) {
        BaseMessageEvent<T> event = new BaseMessageEvent<>();
        load.accept(event);
        // Waits (10 s at most) until the event passed to the loader is among those posted, then
        // returns that same object.
        TestSupport.waitFor(() -> posted.contains(event));
        return event;
    }

    private List<String> titles(Consumer<BaseMessageEvent<PagedList<ScenicSpotVO>>> search) {
        BaseMessageEvent<PagedList<ScenicSpotVO>> event = posted(search);
        assertTrue(event.success);
        List<String> titles = new ArrayList<>();
        // Reached only after success is asserted, so the data and its page content are expected to
        // be present.
        for (ScenicSpotVO spot : event.response.getData().getContent()) titles.add(spot.getTitle());
        return titles;
    }

    @Test
    public void searchesFilterByKeywordTagInternationalCountryAndUserUpload() {
        assertEquals(Arrays.asList("慕田峪长城"), titles(e -> ScenicSpotSearcher.search("长城", "google", false, 0, e)));
        // Country 4 with the international flag and an empty keyword gives exactly these two
        // titles, in this order.
        assertEquals(Arrays.asList("埃菲尔铁塔", "卢浮宫"), titles(e -> ScenicSpotSearcher.searchInCountry("", "google", 4, true, 0, e)));

        SearchScenicSpotDto hometown = new SearchScenicSpotDto(); // as HometownFragment asks
        hometown.setUserUpload(true);
        hometown.setKeyword("");
        hometown.setTag("baidu");
        assertEquals(Arrays.asList("河南省开封市清明上河园", "湖南省湘西凤凰古城", "云南省大理古城", "福建省龙岩永定土楼",
                "山西省晋中平遥古城", "贵州省黔东南西江千户苗寨"), titles(e -> ScenicSpotSearcher.searchDto(hometown, e)));

        // The method reference passes the fresh event straight to loadCountries; the stub serves
        // 10 countries.
        BaseMessageEvent<List<CountryVO>> countries = posted(CountryLoader::loadCountries);
        assertTrue(countries.success);
        assertEquals(10, countries.response.getData().size());
    }

    @Test
    public void pagesHoldTwentySpotsWithTheVipOnesLast() {
        List<String> first = titles(e -> ScenicSpotSearcher.search("", "baidu", false, 0, e));
        assertEquals(20, first.size());
        // Positions 15 to 19 are the last five of the 20-item page.
        assertEquals(Arrays.asList("颐和园", "东方明珠", "拙政园", "大雁塔", "黄鹤楼"), first.subList(15, 20));
    }

    @Test
    public void aSearchWithTheServerDownReportsFailure() {
        Application app = RuntimeEnvironment.getApplication();
        // Edits the installed package's meta-data in place, so the next request reads the changed
        // SERVER_URL.
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        String url = meta.getString("SERVER_URL");
        // Port 1 on the loopback address has no server, so the connection fails at once.
        meta.putString("SERVER_URL", "http://127.0.0.1:1/");
        try {
            BaseMessageEvent<PagedList<ScenicSpotVO>> event = posted(e -> ScenicSpotSearcher.search("", "baidu", false, 0, e));
            assertFalse(event.success);
            // A connection failure gives success=false, this fixed message and no data.
            assertEquals("网络请求失败", event.response.getMsg());
            assertNull(event.response.getData());
        } finally {
            // Restored in finally, so the original URL comes back even when an assertion fails.
            meta.putString("SERVER_URL", url);
        }
    }
}
