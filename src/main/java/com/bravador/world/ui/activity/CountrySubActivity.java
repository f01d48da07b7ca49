/*
 * Lists street-view scenic spots for one country, passed in the launching intent, in a two-column
 * grid that pages by load more. requestData shows the loading dialog and starts
 * ScenicSpotSearcher.searchInCountry with a CountrySubListMessageEvent. The result returns on the
 * main thread through EventBus to getStreetListEvent, which replaces or appends items depending on
 * pageIndex. pageIndex is the shared page cursor: onLoadMore advances it before requesting, and a
 * failed later page steps it back.
 */
package com.bravador.world.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.gaozongmdw.earth.R;
import com.bravador.world.data.ScenicSpotSearcher;
import com.bravador.world.databinding.ActivityListBinding;
import com.bravador.world.event.StreetMessageEvent;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.PagedList;
import com.bravador.world.net.common.vo.CountryVO;
import com.bravador.world.net.common.vo.ScenicSpotVO;
import com.bravador.world.net.constants.FeatureEnum;
import com.bravador.world.net.constants.SysConfigEnum;
import com.bravador.world.ui.adapter.StreetViewListAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CountrySubActivity extends BaseActivity<ActivityListBinding> implements OnLoadMoreListener, OnRefreshListener {
    private CountryVO countryVO;
    private int pageIndex = 0;
    private StreetViewListAdapter adapter;
    private boolean isInternational = true; //是否国外（国外用google数据，国内用baidu数据）

    /**
     * @param context   上下文
     */
    public static void startIntent(Context context, CountryVO countryVO) {
        Intent intent = new Intent(context, CountrySubActivity.class);
        intent.putExtra("countryVO", countryVO);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_list;
    }

    @Override
    public void initView() {
        super.initView();
        if (getIntent() != null) {
            countryVO = getIntent().getParcelableExtra("countryVO");
        }


        // The fallback keeps the later getName and getId calls working when the extra is missing;
        // the title and search then use an empty CountryVO's values.
        if (countryVO == null) {
            countryVO = new CountryVO();
        }

        setTitle(countryVO.getName() + "街景");

        initRecyclerView();
        // Runs once with pageIndex 0, so the first result goes through setItems.
        requestData();
    }

    private void initRecyclerView() {
        adapter = new StreetViewListAdapter(vo -> {
            onStreetItemClick(vo);
        });
        viewBinding.recyclerView.setAdapter(adapter);
        viewBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        viewBinding.refreshLayout.setOnRefreshListener(this);
        viewBinding.refreshLayout.setOnLoadMoreListener(this);
        // Pull-to-refresh is off, so only load more drives paging.
        viewBinding.refreshLayout.setEnableRefresh(false);
    }

    /**
     * 列表点击事件
     */
    private void onStreetItemClick(ScenicSpotVO scenicSpotVO) {
        // The VIP dialog appears only when all three conditions hold: the spot is marked VIP,
        // CacheUtils says payment is needed, and MAP_VR cannot be used. Otherwise the spot opens
        // in WebActivity.
        if (scenicSpotVO.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showVipDialog();
            return;
        }

        WebActivity.startMe(this, scenicSpotVO);
    }

    private void requestData() {
        showProgress();
        // A search is foreign only when the country id differs from the configured MAPVR_CHINA_ID
        // and isInternational is true. For example, a country whose id equals that config value is
        // searched with isForeign false. The source string depends on isInternational alone.
        boolean isForeign = countryVO.getId() != CacheUtils.getConfigInt(SysConfigEnum.MAPVR_CHINA_ID) && isInternational;
        ScenicSpotSearcher.searchInCountry("", (isInternational ? "google" : "baidu"), countryVO.getId(), isForeign,
                pageIndex, new StreetMessageEvent.CountrySubListMessageEvent());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This relies on isUserADControl returning true below, so that BaseActivity has created
        // adControl.
        adControl.showAd(viewBinding.adLinearLayout, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStreetListEvent(StreetMessageEvent.CountrySubListMessageEvent event) {
        hideProgress();
        if (event != null) {
            // Reads event.response without a null check, so the searcher must always post an event
            // carrying a response.
            PagedList<ScenicSpotVO> pagedList = event.response.getData();

            if (pagedList != null && pagedList.getContent() != null) {
                List<ScenicSpotVO> data = pagedList.getContent();
                if (pageIndex == 0) {
                    adapter.setItems(data);
                } else {
                    adapter.addItems(data);
                }
                // A page of 20 or more items keeps load more on; a page of 7 turns it off and
                // treats that page as the last.
                viewBinding.refreshLayout.setEnableLoadMore(data.size() >= 20);
            } else if (pageIndex > 0) {
                // A failed page is asked for again by the next load more.
                pageIndex--;
            }

            // Both finish calls run even when no data came back, so the layout's loading indicator
            // always stops.
            viewBinding.refreshLayout.finishLoadMore();
            viewBinding.refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incrementing first makes requestData ask for the next page and lets the handler see
        // pageIndex > 0, so it appends.
        pageIndex++;
        requestData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Only resets the cursor to the first page; pull-to-refresh is disabled in
        // initRecyclerView.
        pageIndex = 0;
    }

    @Override
    public boolean isUserEvent() {
        return true;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }
}
