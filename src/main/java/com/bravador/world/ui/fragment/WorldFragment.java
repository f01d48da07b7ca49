/*
 * Builds the world tab: a horizontal strip of popular countries above a two-column grid of all
 * countries, plus a search card. loadCountries shows progress and asks CountryLoader for data. The
 * result arrives in getCountryListEvent, an EventBus subscriber on the main thread, which fills
 * both adapters from the same batch. pageNumber decides whether a batch replaces or extends the
 * lists: onRefresh resets it and onLoadMore advances it. Tapping any country opens
 * CountrySubActivity for it.
 */
package com.bravador.world.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gaozongmdw.earth.R;
import com.bravador.world.data.CountryLoader;
import com.bravador.world.databinding.FragmentWorldBinding;
import com.bravador.world.event.StreetMessageEvent;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.common.vo.CountryVO;
import com.bravador.world.ui.activity.CountrySubActivity;
import com.bravador.world.ui.activity.MainActivity;
import com.bravador.world.ui.activity.SearchActivity;
import com.bravador.world.ui.adapter.CountryListAdapter;
import com.bravador.world.ui.adapter.HotCountryListAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorldFragment extends BaseFragment<FragmentWorldBinding> implements OnLoadMoreListener, OnRefreshListener, View.OnClickListener {

    /**
     * hotAdapter backs the horizontal popular strip and countryAdapter the grid. Both are filled
     * only in getCountryListEvent.
     */
    private HotCountryListAdapter hotAdapter;
    private CountryListAdapter countryAdapter;

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_world;
    }

    @Override
    protected void initData() {
        super.initData();
        binding.cardSearch.setOnClickListener(this);
        initRecyclerViews();
        loadCountries();
    }

    private void initRecyclerViews() {
        countryAdapter = new CountryListAdapter(this::openCountrySub);
        binding.listView.setAdapter(countryAdapter);
        binding.listView.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
        binding.smartRefresh.setOnRefreshListener(this);
        binding.smartRefresh.setOnLoadMoreListener(this);
        // Pull-to-refresh and load-more are switched off here. Unless they are enabled elsewhere,
        // the list loads once, from initData.
        binding.smartRefresh.setEnableRefresh(false);
        binding.smartRefresh.setEnableLoadMore(false);
        hotAdapter = new HotCountryListAdapter(this::openHotCountry);
        binding.hotListView.setAdapter(hotAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false);
        binding.hotListView.setLayoutManager(linearLayoutManager);
    }

    private void openCountrySub(CountryVO countryVO) {
        CountrySubActivity.startIntent(requireActivity(), countryVO);
    }

    private void openHotCountry(CountryVO countryVO) {
        CountrySubActivity.startIntent(requireActivity(), countryVO);
    }

    private void loadCountries() {
        // The progress shown here is dismissed in getCountryListEvent, which subscribes to the
        // same event type passed to the loader.
        showLoading();
        CountryLoader.loadCountries(new StreetMessageEvent.CountryListMessageEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCountryListEvent(StreetMessageEvent.CountryListMessageEvent event) {
        // Progress is dismissed before the null check, so the indicator clears even when the event
        // is null.
        dismissProgress();
        if (event == null) {
            return;
        }
        List<CountryVO> data = event.response.getData();
        if (data != null) {
            // Page 0 replaces the grid contents and any later page appends to it, using the
            // pageNumber set by onRefresh or onLoadMore.
            if (pageNumber == 0) {
                countryAdapter.setItems(data);
            } else {
                countryAdapter.addItems(data);
            }
            // Popular entries are taken from this batch only. For example, 10 countries with 3
            // popular add 3 hot items, and a batch with no popular entries adds none. The first
            // page replaces the hot items, as it does the countries.
            List<CountryVO> hotData = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                CountryVO countryVO = data.get(i);
                if (countryVO.isPopular()) {
                    hotData.add(countryVO);
                }
            }
            if (pageNumber == 0) {
                hotAdapter.setItems(hotData);
            } else if (!hotData.isEmpty()) {
                hotAdapter.addItems(hotData);
            }
        }
        // Both finish calls run even when data is null, so a pending refresh or load-more
        // animation still stops.
        binding.smartRefresh.finishLoadMore();
        binding.smartRefresh.finishRefresh();
    }

    @Override
    public boolean isEventBusEnabled() {
        // Opting in lets getCountryListEvent receive the posted country list.
        return true;
    }

    @Override
    public boolean isAdEnabled() {
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cardSearch) {
            // Search opens only when no location permission is needed. Otherwise the permission
            // tip is shown instead.
            if (CacheUtils.isNeedLocPermission()) {
                showPermissionTip();
            } else {
                SearchActivity.startIntent(requireActivity(), 2);
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page advances before loading, so the handler appends the batch instead of replacing
        // the lists.
        pageNumber++;
        loadCountries();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 0 makes the handler replace both the grid and the hot strip.
        pageNumber = 0;
        loadCountries();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 111 is handled. The host is cast to MainActivity, so this fragment
        // must be hosted by it.
        if (requestCode == 111) {
            ((MainActivity) getActivity()).initHomeMapAndRequestPermission();
        }
    }
}
