/*
 * Searches scenic spots through CommonApiService on the network executor and posts the caller's
 * event through EventBus. search and searchInCountry build a SearchScenicSpotDto with a page size
 * of 20, while searchDto sends a caller-built DTO; all three end in fetchScenicSpots. When the
 * cache reports that payment is needed, the returned page is reordered so free spots come before
 * VIP ones.
 */
package com.bravador.world.data;

import com.bravador.world.event.BaseMessageEvent;
import com.bravador.world.net.AppExecutors;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.DataResponse;
import com.bravador.world.net.HttpUtils;
import com.bravador.world.net.PagedList;
import com.bravador.world.net.common.CommonApiService;
import com.bravador.world.net.common.dto.SearchScenicSpotDto;
import com.bravador.world.net.common.vo.ScenicSpotVO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScenicSpotSearcher {

    public static void search(String keyword, String tag, boolean international, int currentPage, BaseMessageEvent messageEvent) {
        // A country id of 0 means no country filter, since searchInCountry sets the id only when
        // it is non-zero.
        searchInCountry(keyword, tag, 0L, international, currentPage, messageEvent);
    }

    public static void searchDto(SearchScenicSpotDto searchScenicSpotDto, BaseMessageEvent messageEvent) {
        AppExecutors.runNetworkIO(() -> {
            fetchScenicSpots(messageEvent, searchScenicSpotDto);
        });
    }

    public static void searchInCountry(String keyword, String tag, long countryId, boolean international, int currentPage, BaseMessageEvent messageEvent) {
        AppExecutors.runNetworkIO(() -> {
            SearchScenicSpotDto searchScenicSpotDto = new SearchScenicSpotDto(keyword, tag, international, currentPage, 20);
            if (countryId != 0) {
                searchScenicSpotDto.setCountryId(countryId);
            }
            fetchScenicSpots(messageEvent, searchScenicSpotDto);
        });
    }

    private static void fetchScenicSpots(BaseMessageEvent messageEvent, SearchScenicSpotDto searchScenicSpotDto) {
        // Called on the network thread; success follows response.success() and the response is
        // posted even when its data is null.
        DataResponse<PagedList<ScenicSpotVO>> response = HttpUtils.getInstance().getService(CommonApiService.class).getSearchScenicSpotList(searchScenicSpotDto);
        messageEvent.success = response.success();
        if (response.getData() != null) {
            List<ScenicSpotVO> content = response.getData().getContent();
            if (content != null && content.size() > 0) {
                boolean isNeedPay = CacheUtils.isNeedPay();
                // move VIP spots behind the free ones when payment is required
                if (isNeedPay) {
                    // Two lists keep the original order within free and within VIP spots, e.g. F1,
                    // V1, F2, V2 becomes F1, F2, V1, V2.
                    List<ScenicSpotVO> free = new ArrayList<>();
                    List<ScenicSpotVO> vip = new ArrayList<>();
                    for (int i = 0; i < content.size(); i++) {
                        ScenicSpotVO scenicSpotVO = content.get(i);
                        if (scenicSpotVO.isVip()) {
                            vip.add(scenicSpotVO);
                        } else {
                            free.add(scenicSpotVO);
                        }
                    }
                    // The same list object is cleared and refilled, so the reordering happens in
                    // place before setContent.
                    content.clear();
                    content.addAll(free);
                    content.addAll(vip);
                    response.getData().setContent(content);
                }
            }
        }
        messageEvent.response = response;
        EventBus.getDefault().post(messageEvent);
    }

}
