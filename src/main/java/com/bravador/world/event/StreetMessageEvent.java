/*
 * Nests the result events for street-view, search and country lists. Each class only fixes
 * BaseMessageEvent's payload type and adds no fields.
 */
package com.bravador.world.event;

import com.bravador.world.net.PagedList;
import com.bravador.world.net.common.vo.CountryVO;
import com.bravador.world.net.common.vo.ScenicSpotVO;
import com.bravador.world.ui.bean.PoiModel;

import java.util.List;

/**
 * One event class per subscriber, so each screen gets only the results it asked for. They are siblings:
 * EventBus would also hand a subclass to a superclass's subscribers.
 */
public class StreetMessageEvent {

    /**
     * These three carry identical payloads. Which one is posted decides which subscriber gets the
     * page, so posting the wrong class delivers it to the wrong screen.
     */
    public static class StreetViewListMessageEvent extends BaseMessageEvent<PagedList<ScenicSpotVO>> {
    }

    public static class StreetViewListMessageEvent2 extends BaseMessageEvent<PagedList<ScenicSpotVO>> {
    }

    public static class StreetViewListMessageEvent3 extends BaseMessageEvent<PagedList<ScenicSpotVO>> {
    }

    public static class CountrySubListMessageEvent extends BaseMessageEvent<PagedList<ScenicSpotVO>> {
    }

    public static class SearchStreetViewListMessageEvent extends BaseMessageEvent<PagedList<ScenicSpotVO>> {
    }

    public static class StreetViewListSearchRecommendMessageEvent extends BaseMessageEvent<PagedList<ScenicSpotVO>> {
    }

    public static class HomeFragmentStreetViewListMessageEvent extends BaseMessageEvent<PagedList<ScenicSpotVO>> {
    }

    public static class SearchHometownListMessageEvent extends BaseMessageEvent<PagedList<ScenicSpotVO>> {
    }

    /**
     * Unlike the others, this and CountryListMessageEvent carry a plain List, so no paging data
     * travels with them.
     */
    public static class SearchDomesticListMessageEvent extends BaseMessageEvent<List<PoiModel>> {
    }

    public static class CountryListMessageEvent extends BaseMessageEvent<List<CountryVO>> {
    }
}
