/*
 * Each method name is the endpoint path, and each method takes exactly one request object, because
 * HttpUtils sends only the first argument. The generic return type tells Gson how to parse the
 * reply, data included. Renaming a method changes the URL it posts to. Calls block, so they belong
 * on the network thread.
 */
package com.bravador.world.net.common;

import com.bravador.world.net.BaseDto;
import com.bravador.world.net.DataResponse;
import com.bravador.world.net.PagedList;
import com.bravador.world.net.common.dto.DeviceDto;
import com.bravador.world.net.common.dto.FeedbackDto;
import com.bravador.world.net.common.dto.PayOrderDto;
import com.bravador.world.net.common.dto.SearchScenicSpotDto;
import com.bravador.world.net.common.dto.UserDto;
import com.bravador.world.net.common.vo.CountryVO;
import com.bravador.world.net.common.vo.LoginDataVO;
import com.bravador.world.net.common.vo.ProductVO;
import com.bravador.world.net.common.vo.ScenicSpotVO;
import com.bravador.world.net.common.vo.WxPayOrderVO;

import java.util.List;
import java.util.Map;

/**
 * The backend's calls; HttpUtils posts each to SERVER_URL + method name. Calls are synchronous.
 */
public interface CommonApiService {

    DataResponse<LoginDataVO> newDeviceUser(DeviceDto dto);

    DataResponse<Map<String, String>> getConfigs(BaseDto dto);

    DataResponse<LoginDataVO> login(UserDto dto);

    DataResponse<LoginDataVO> register(UserDto dto);

    DataResponse<Object> cancelAccount(UserDto dto);

    DataResponse<List<CountryVO>> getCountryList(BaseDto dto);

    /**
     * pageIndex and pageSize in the request pick the page; the spots arrive in PagedList.content.
     */
    DataResponse<PagedList<ScenicSpotVO>> getSearchScenicSpotList(SearchScenicSpotDto dto);

    DataResponse<List<ProductVO>> getProductList(BaseDto dto);

    DataResponse<WxPayOrderVO> createWxPayOrder(PayOrderDto dto);

    DataResponse<Object> submitFeedback(FeedbackDto dto);
}
