/*
 * Runs a Baidu place-suggestion query on the network executor, converts the JSON results into
 * PoiModel objects and posts the caller's event through EventBus. UrlBuilder picks the world or
 * domestic URL, HttpUtil fetches the text and GsonUtil parses it into SearchBaiduPoiModel. A
 * non-null result list, even an empty one, ends in a success event carrying a DataResponse of
 * PoiModels; every other path, exceptions included, ends in a failure event with result set to
 * "search".
 */
package com.bravador.world.data;

import android.text.TextUtils;

import com.bravador.world.map.UrlBuilder;
import com.bravador.world.event.BaseMessageEvent;
import com.bravador.world.net.AppExecutors;
import com.bravador.world.net.DataResponse;
import com.bravador.world.net.util.GsonUtil;
import com.bravador.world.net.util.HttpUtil;
import com.bravador.world.ui.bean.PoiModel;
import com.bravador.world.ui.bean.SearchBaiduPoiModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PoiSearcher {

    public static void searchPoi(final boolean isWorld, final String keyword, final BaseMessageEvent messageEvent) {
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                try {
                    // A world search whose keyword contains this place name throws, and the catch
                    // below turns that into the failure event.
                    if (isWorld && !TextUtils.isEmpty(keyword) && keyword.contains("钓鱼岛")) {
                        throw new IllegalArgumentException("非法参数");
                    }
                    String url = isWorld ? UrlBuilder.buildWorldSearchUrl(keyword): UrlBuilder.buildDomesticSearchUrl(keyword);
                    String string = HttpUtil.getJson(url);
                    SearchBaiduPoiModel searchBaiduPoiBean = GsonUtil.fromJson(string, SearchBaiduPoiModel.class);
                    // Only status 0 counts as success; a null parse or any other status falls
                    // through to the failure event.
                    if (searchBaiduPoiBean != null && searchBaiduPoiBean.getStatus() == 0) {
                        List<SearchBaiduPoiModel.ResultBean> results = searchBaiduPoiBean.getResult();
                        if (results != null) {
                            List<PoiModel> datas = new ArrayList<>();
                            for (int i = 0; i < results.size(); i++) {
                                PoiModel poiBean = new PoiModel();
                                SearchBaiduPoiModel.ResultBean resultBean = results.get(i);
                                // Null entries are skipped, so the output can be shorter than
                                // results; each kept item is tagged with isWorld.
                                if (resultBean != null) {
                                    poiBean.setName(resultBean.getName());
                                    poiBean.setAddress(resultBean.getAddress());
                                    // Coordinates are set only when a location is present,
                                    // otherwise they keep PoiModel's defaults.
                                    if (resultBean.getLocation() != null) {
                                        poiBean.setLatitude(resultBean.getLocation().getLat());
                                        poiBean.setLongitude(resultBean.getLocation().getLng());
                                    }
                                    poiBean.setCity(resultBean.getCity());
                                    poiBean.setWorld(isWorld);
                                    datas.add(poiBean);
                                }
                            }
                            messageEvent.success = true;
                            DataResponse<List<PoiModel>> dataResponse = new DataResponse<>();
                            dataResponse.setData(datas);
                            messageEvent.response = dataResponse;
                            EventBus.getDefault().post(messageEvent);
                            // Returning here stops the failure event below from also being posted.
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                messageEvent.success = false;
                messageEvent.result = "search";
                EventBus.getDefault().post(messageEvent);
            }
        });
    }

}
