/*
 * Fetches the country list on the network executor and reports it through EventBus by filling in
 * the caller's event and posting it.
 */
package com.bravador.world.data;

import com.bravador.world.event.BaseMessageEvent;
import com.bravador.world.net.AppExecutors;
import com.bravador.world.net.BaseDto;
import com.bravador.world.net.DataResponse;
import com.bravador.world.net.HttpUtils;
import com.bravador.world.net.common.CommonApiService;
import com.bravador.world.net.common.vo.CountryVO;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CountryLoader {

    public static void loadCountries(BaseMessageEvent messageEvent) {
        AppExecutors.runNetworkIO(() -> {
            // Runs off the main thread; success follows response.success() and the response is
            // attached even when success is false, so subscribers check success before reading
            // data.
            DataResponse<List<CountryVO>> response = HttpUtils.getInstance().getService(CommonApiService.class).getCountryList(new BaseDto());
            messageEvent.success = response.success();
            messageEvent.response = response;
            EventBus.getDefault().post(messageEvent);
        });
    }

}
