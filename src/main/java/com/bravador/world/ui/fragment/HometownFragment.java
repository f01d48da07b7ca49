/*
 * Loads a paged list of spots with international off, user upload on, an empty keyword and tag
 * "baidu", and opens a tapped item in WebActivity unless the VIP gate blocks it. Each request goes
 * through ScenicSpotSearcher.searchDto with the inherited pageNumber, and the reply arrives as a
 * SearchHometownListMessageEvent on the main thread. Page 0 replaces the list, and any later page
 * is appended. Load-more stays enabled only while replies come back full.
 */
package com.bravador.world.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gaozongmdw.earth.R;
import com.bravador.world.data.ScenicSpotSearcher;
import com.bravador.world.databinding.FragmentHometownBinding;
import com.bravador.world.event.StreetMessageEvent;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.PagedList;
import com.bravador.world.net.common.dto.SearchScenicSpotDto;
import com.bravador.world.net.common.vo.ScenicSpotVO;
import com.bravador.world.net.constants.FeatureEnum;
import com.bravador.world.ui.activity.MainActivity;
import com.bravador.world.ui.activity.SearchActivity;
import com.bravador.world.ui.activity.WebActivity;
import com.bravador.world.ui.adapter.HometownListAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Paged list of user-uploaded spots, with load-more driven by pageNumber; pull-to-refresh is off.
 */
public class HometownFragment extends BaseFragment<FragmentHometownBinding> implements OnLoadMoreListener, OnRefreshListener, View.OnClickListener {

    private HometownListAdapter adapter;

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_hometown;
    }

    @Override
    protected void initData() {
        // Unlike HomeFragment, this calls the base initData first.
        super.initData();

        // UI 设置
        binding.searchCard.setOnClickListener(this);

        // The adapter must exist before the first reply arrives.
        initRecyclerView();

        // 加载家乡街景列表
        loadHometownList();
    }

    private void initRecyclerView() {
        binding.listView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        adapter = new HometownListAdapter(info -> openScenicSpot(info));
        binding.listView.setAdapter(adapter);
        //setting listener
        binding.smartRefresh.setOnRefreshListener(this);
        binding.smartRefresh.setOnLoadMoreListener(this);
        // onRefresh is still registered, so enabling refresh would reset to page 0.
        binding.smartRefresh.setEnableRefresh(false);
    }

    private void openScenicSpot(ScenicSpotVO info) {
        // A VIP spot shows the busy dialog while payment is needed and MAP_VR is not usable; other
        // spots always open.
        if (info.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showBusyDialog();
            return;
        }

        WebActivity.startMe(requireActivity(), info);
    }

    // 加载家乡街景列表
    private void loadHometownList() {
        SearchScenicSpotDto dto = new SearchScenicSpotDto();
        dto.setInternational(false);
        dto.setUserUpload(true);
        dto.setKeyword("");
        dto.setTag("baidu");
        dto.setPageIndex(pageNumber);
        // The event object passed is the type getStreetListEvent subscribes to.
        ScenicSpotSearcher.searchDto(dto, new StreetMessageEvent.SearchHometownListMessageEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStreetListEvent(StreetMessageEvent.SearchHometownListMessageEvent event) {

        if (event != null) {
            PagedList<ScenicSpotVO> scenicSpotVOs = event.response.getData();
            if (scenicSpotVOs != null && scenicSpotVOs.getContent() != null) {

                List<ScenicSpotVO> list = scenicSpotVOs.getContent();

                // Example: after two load-more calls pageNumber is 2, so this third page is
                // appended to the first two.
                if (pageNumber == 0) {
                    adapter.setItems(list);
                } else {
                    adapter.addItems(list);
                }

                // More pages are assumed while a page is full. With a pageSize of 20, a reply of 17
                // items ends loading.
                binding.smartRefresh.setEnableLoadMore(list.size() >= pageSize); // 有更多数据继续加载
            }
        }

        // Both finish calls run even when the event or its content is null, so the loading
        // indicator always stops.
        binding.smartRefresh.finishLoadMore(); // 加载完成
        binding.smartRefresh.finishRefresh(); // 刷新完成
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public boolean isAdEnabled() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            //申请权限结果回调
            ((MainActivity)getActivity()).initHomeMapAndRequestPermission();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cardSearch:
                // The search card opens only when CacheUtils reports that no location permission
                // is still needed.
                if (CacheUtils.isNeedLocPermission()) {
                    showPermissionTip(); // 去设置权限
                    return;
                }
                SearchActivity.startIntent(requireActivity(), 1);
                break;
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request, so the reply is treated as a later page and
        // appended.
        pageNumber++;
        loadHometownList();
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 0 makes the reply replace the whole list.
        pageNumber = 0;
        loadHometownList();
    }
}
