package com.bravador.world.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gaozongmdw.earth.R;
import com.google.gson.reflect.TypeToken;
import com.bravador.world.data.PoiSearcher;
import com.bravador.world.data.ScenicSpotSearcher;
import com.bravador.world.databinding.ActivitySearchBinding;
import com.bravador.world.event.StreetMessageEvent;
import com.bravador.world.name.JsonUtils;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.DataResponse;
import com.bravador.world.net.PagedList;
import com.bravador.world.net.common.vo.ScenicSpotVO;
import com.bravador.world.net.constants.FeatureEnum;
import com.bravador.world.net.util.PublicUtil;
import com.bravador.world.ui.adapter.SearchAddressAdapter;
import com.bravador.world.ui.adapter.StreetViewListAdapter;
import com.bravador.world.ui.bean.PoiModel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Search screen with two lists: POI address results for a typed keyword, and a two-column grid of
 * recommended street-view spots. The "type" extra picks both the street source and the starting
 * search mode.
 */
public class SearchActivity extends BaseActivity<ActivitySearchBinding> implements OnLoadMoreListener, OnRefreshListener, View.OnClickListener {

    /**
     * Defaults to 1 when the extra is absent. Type 2 means google and international, 3 means
     * 720yun, and anything else means baidu.
     */
    private int type = 1;

    private SearchAddressAdapter searchAddressAdapter;

    private StreetViewListAdapter adapter;

    private boolean isRequesting;

    /**
     * Set when a search is asked for while a POI request is pending; the reply then searches again.
     */
    private boolean isSearchPending;

    /**
     * In international mode the text watcher does not search while typing, so a search runs only
     * from the IME action or the search icon.
     */
    private boolean isSearchInternational = false;

    private int pageIndexSearch = 0;

    /**
     * Page of the recommended street list. onRefresh resets it to 0, and onLoadMore increments it.
     */
    private int pageIndex = 0;
    /**
     * A POI page with at least this many results keeps load more available. With 20 here, 20
     * results allow it and 19 do not.
     */
    private int pageSize = 20;

    public static void startIntent(Context context, int type) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        super.initView();
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 1);
        }

        // Only type 2 starts in international mode. changeSearchType flips the flag later.
        isSearchInternational = type == 2;

        setRightImage(R.mipmap.ic_search);
        initSearchViews();
        // The adapters are created here and must exist before requestData, which may fill them
        // from the cache straight away.
        initRecyclerView();
        requestData();
    }

    private void initSearchViews() {
        // The icon tracks the current mode. changeSearchType swaps the icon and the flag together.
        viewBinding.ivChange.setImageResource(isSearchInternational ? R.mipmap.ic_change_guowai : R.mipmap.ic_change);
        viewBinding.ivChange.setOnClickListener(this);
        viewBinding.ivClear.setOnClickListener(this);
        viewBinding.ivSearch.setOnClickListener(this);

        viewBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                viewBinding.ivClear.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
                // Domestic search runs while typing
                if (!isSearchInternational)
                    search(false);
            }
        });
        viewBinding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Accepts either the Done action or a hardware Enter key. The event is null for a
                // plain IME action, so it is null-checked first. Returning true consumes the
                // action.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    PublicUtil.closeKeyboard(viewBinding.etSearch, SearchActivity.this);
                    search(false);
                    return true;
                }
                return false;
            }
        });
    }

    private void initRecyclerView() {
        viewBinding.recyclerAddress.setLayoutManager(new LinearLayoutManager(this));
        searchAddressAdapter = new SearchAddressAdapter(this::openAddressPoi);
        viewBinding.recyclerAddress.setAdapter(searchAddressAdapter);

        adapter = new StreetViewListAdapter(this::openStreetView);
        adapter.setType(type);
        viewBinding.recyclerStreet.setAdapter(adapter);
        viewBinding.recyclerStreet.setLayoutManager(new GridLayoutManager(this, 2));

        viewBinding.refreshStreet.setOnRefreshListener(this);
        viewBinding.refreshStreet.setOnLoadMoreListener(this);
        viewBinding.refreshStreet.setEnableRefresh(false);

        viewBinding.refreshAddress.setOnRefreshListener(this::refreshSearch);
        viewBinding.refreshAddress.setOnLoadMoreListener(this::loadMoreSearch);
    }

    private void openAddressPoi(PoiModel bean) {
        AddressPoiActivity.startIntent(this, bean);
    }

    /**
     * The spot is blocked only when it is VIP, payment is needed and MAP_VR is unusable. In that
     * case the VIP dialog opens instead of WebActivity.
     */
    private void openStreetView(ScenicSpotVO scenicSpotVO) {
        // VIP spots require the VR feature when payment is needed
        if (scenicSpotVO.isVip() && CacheUtils.isNeedPay()) {
            if (!CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                showVipDialog();
                return;
            }
        }
        WebActivity.startMe(this, scenicSpotVO);
    }

    private void refreshSearch(RefreshLayout refreshLayout) {
        search(false);
    }

    private void loadMoreSearch(RefreshLayout refreshLayout) {
        search(true);
    }

    /**
     * When isLoadMore is false, pageIndexSearch is reset before the keyword check, so even a blank
     * keyword resets paging. A blank or whitespace-only keyword sends nothing and ends the address
     * list's refresh and load more.
     */
    private void search(boolean isLoadMore) {
        if (!isLoadMore) {
            pageIndexSearch = 0;
        }
        String keyword = viewBinding.etSearch.getText().toString();
        if (TextUtils.isEmpty(keyword.trim())) {
            viewBinding.refreshAddress.finishRefresh();
            viewBinding.refreshAddress.finishLoadMore();
            return;
        }
        // While a POI request is pending, typing fast sends no second request; the reply in
        // processAddressListData, which clears the flag, searches again for the newest keyword.
        if (isRequesting) {
            isSearchPending = true;
            return;
        }
        isRequesting = true;
        showProgress();
        // The reply arrives as a SearchDomesticListMessageEvent on the main thread in
        // processAddressListData.
        PoiSearcher.searchPoi(isSearchInternational, keyword, new StreetMessageEvent.SearchDomesticListMessageEvent());
    }

    /**
     * Cache key and source both follow type: 2 uses worldStreet and google, 3 uses 720yunStreet
     * and 720yun, and anything else uses baiduStreet and baidu. For the first page a non-empty
     * cache is shown and no request is sent.
     */
    private void requestData() {
        // Show the cached list if there is one, otherwise load it from the server
        String cacheName = type == 2 ? "worldStreet" : type == 3 ? "720yunStreet" : "baiduStreet";
        List<ScenicSpotVO> data = JsonUtils.getList(cacheName, new TypeToken<List<ScenicSpotVO>>() {
        }.getType());
        if (data == null || data.isEmpty() || pageIndex > 0) {
            showProgress();
            String streetSource = type == 2 ? "google" : type == 3 ? "720yun" : "baidu";
            // Sends an empty keyword, the current pageIndex, and type 2 as the international flag.
            // getStreetListEvent writes the reply back under the same cache key.
            ScenicSpotSearcher.search("", streetSource, type == 2, pageIndex, new StreetMessageEvent.StreetViewListMessageEvent2());
        } else {
            adapter.setItems(data);
            viewBinding.refreshStreet.setEnableLoadMore(false);
            viewBinding.refreshStreet.setEnableRefresh(false);
            viewBinding.refreshStreet.finishLoadMore();
            viewBinding.refreshStreet.finishRefresh();
        }
    }

    @Override
    public void onRightImageClick(View view) {
        Toast.makeText(this, "搜索", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is shown again on every resume.
        adControl.showBannerAd(viewBinding.adContainer, this);
    }

    @Override
    public boolean isUserEvent() {
        return true;
    }

    /**
     * Progress and isRequesting are cleared first, so a failed reply also re-enables search. A
     * non-empty reply shows the result views and hides the recommendations. An empty or failed
     * reply does the reverse and shows a toast. A search asked for meanwhile runs last.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processAddressListData(StreetMessageEvent.SearchDomesticListMessageEvent event) {
        hideProgress();
        isRequesting = false;
        if (event.success) {
            DataResponse<List<PoiModel>> response = event.response;
            List<PoiModel> data = response.getData();
            if (data != null && !data.isEmpty()) {
                if (pageIndexSearch == 0) {
                    searchAddressAdapter.setWorldMode(isSearchInternational);
                    searchAddressAdapter.setItems(data);
                    viewBinding.refreshAddress.finishRefresh();
                    viewBinding.refreshAddress.finishLoadMore();
                } else {
                    searchAddressAdapter.addItems(data);
                    viewBinding.refreshAddress.finishLoadMore();
                }
                viewBinding.resultLayout.setVisibility(View.VISIBLE);
                viewBinding.resultHeader.setVisibility(View.VISIBLE);
                viewBinding.recommendLayout.setVisibility(View.GONE);
                viewBinding.recommendHeader.setVisibility(View.GONE);
                viewBinding.refreshAddress.setEnableLoadMore(data.size() >= pageSize);
            } else {
                viewBinding.resultLayout.setVisibility(View.GONE);
                viewBinding.resultHeader.setVisibility(View.GONE);

                viewBinding.recommendLayout.setVisibility(View.VISIBLE);
                viewBinding.recommendHeader.setVisibility(View.VISIBLE);
                viewBinding.refreshAddress.finishRefresh();
                viewBinding.refreshAddress.finishLoadMore();
                Toast.makeText(this, "没有搜索到结果", Toast.LENGTH_SHORT).show();
            }
        } else {
            viewBinding.resultLayout.setVisibility(View.GONE);
            viewBinding.resultHeader.setVisibility(View.GONE);

            viewBinding.recommendLayout.setVisibility(View.VISIBLE);
            viewBinding.recommendHeader.setVisibility(View.VISIBLE);
            viewBinding.refreshAddress.finishRefresh();
            viewBinding.refreshAddress.finishLoadMore();
            Toast.makeText(this, "没有搜索到结果", Toast.LENGTH_SHORT).show();
        }
        if (isSearchPending) {
            isSearchPending = false;
            search(false);
        }
    }

    /**
     * A reply with null page data or null content leaves the list and the cache as they are, but
     * the refresh and load-more states still end. The first page is saved under the key for this
     * type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStreetListEvent(StreetMessageEvent.StreetViewListMessageEvent2 event) {
        hideProgress();
        if (event != null) {
            PagedList<ScenicSpotVO> pageData = event.response.getData();
            if (pageData != null && pageData.getContent() != null) {
                List<ScenicSpotVO> data = pageData.getContent();

                if (pageIndex == 0) {
                    JsonUtils.saveList(type == 2 ? "worldStreet" : type == 3 ? "720yunStreet" : "baiduStreet", data);
                    adapter.setItems(data);
                } else {
                    adapter.addItems(data);
                }
                // A full page of 20 keeps load more available.
                viewBinding.refreshStreet.setEnableLoadMore(data.size() >= 20);
            }

            viewBinding.refreshStreet.finishLoadMore();
            viewBinding.refreshStreet.finishRefresh();
        }
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // requestData asks the server for every page after the first, cached or not.
        pageIndex++;
        requestData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets paging for the next request. No request is sent from here.
        pageIndex = 0;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivChange:
                changeSearchType();
                break;
            case R.id.ivClear:
                // Clearing the text runs afterTextChanged. That hides the clear icon and, in
                // domestic mode, calls search, which resets pageIndexSearch and then stops on the
                // empty keyword.
                viewBinding.etSearch.setText("");
                break;
            case R.id.ivSearch:
                search(false);
                break;
        }
    }

    /**
     * The icon is chosen from the old value before the flag flips, so it ends up showing the new
     * mode. Existing results stay on screen until the next search.
     */
    private void changeSearchType() {
        viewBinding.ivChange.setImageResource(isSearchInternational ? R.mipmap.ic_change : R.mipmap.ic_change_guowai);
        isSearchInternational = !isSearchInternational;
    }
}
