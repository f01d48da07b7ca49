/*
 * Runs a street-view search screen. Typing or the search key sends a keyword query through
 * ScenicSpotSearcher, and the reply comes back over EventBus to getSearchStreetListEvent. The
 * recommended list loads once, from the cache or, when that is empty, from the server into
 * getStreetListEvent. Both reply handlers share pageIndex and isRequesting with search: each reply
 * clears the in-flight flag, and pageIndex decides whether a page replaces the list or is appended
 * to it. The type extra picks the cache key, the source name and the boolean passed to the
 * searcher, which is true only for type 2.
 */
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

import com.gaozongmdw.earth.R;
import com.google.gson.reflect.TypeToken;
import com.bravador.world.data.ScenicSpotSearcher;
import com.bravador.world.databinding.ActivitySearchStreetBinding;
import com.bravador.world.event.StreetMessageEvent;
import com.bravador.world.name.JsonUtils;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.PagedList;
import com.bravador.world.net.common.vo.ScenicSpotVO;
import com.bravador.world.net.constants.FeatureEnum;
import com.bravador.world.net.util.PublicUtil;
import com.bravador.world.ui.adapter.StreetViewListAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Street-view search screen. Keyword results fill searchAdapter in recyclerSearch, and the cached
 * recommended spots for this type fill adapter in recyclerRecommend. Type follows the same mapping
 * as SearchActivity.
 */
public class SearchStreetActivity extends BaseActivity<ActivitySearchStreetBinding> implements OnLoadMoreListener, OnRefreshListener, View.OnClickListener {
    /**
     * Read from the "type" extra in initView and defaults to 1. Type 2 maps to worldStreet and
     * google, 3 to 720yunStreet and 720yun, and any other value to baiduStreet and baidu.
     */
    private int type = 1;

    /**
     * Recommended spots in recyclerRecommend, filled either from the cache in requestData or from
     * getStreetListEvent.
     */
    private StreetViewListAdapter adapter;

    /**
     * Keyword results in recyclerSearch; getSearchStreetListEvent replaces them on page 0 and
     * appends them on later pages.
     */
    private StreetViewListAdapter searchAdapter;

    /**
     * Set only by search and cleared by both reply handlers; while it is true, search returns
     * without sending anything.
     */
    private boolean isRequesting;

    private boolean isSearchInternational = false;

    private int pageIndexSearch = 0;

    /**
     * Page of the keyword search, starting at 0; getStreetListEvent also reads it to choose
     * between replacing and appending recommendations.
     */
    private int pageIndex = 0;
    /**
     * A search reply with at least this many items keeps load more on: a page of 20 items enables
     * it, and a page of 12 disables it.
     */
    private int pageSize = 20;

    /**
     * initView reads the type back from the "type" extra, falling back to 1 when it is absent.
     */
    public static void startIntent(Context context, int type) {
        Intent intent = new Intent(context, SearchStreetActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_search_street;
    }

    @Override
    public void initView() {
        super.initView();
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 1);
        }

        setRightImage(R.mipmap.ic_search);
        // The adapters must exist before initSearchViews and requestData, since the callbacks and
        // the cached list write into them.
        initRecyclerView();
        initSearchViews();
        requestData();
    }

    private void initRecyclerView() {
        viewBinding.recyclerSearch.setLayoutManager(new GridLayoutManager(this, 2));
        searchAdapter = new StreetViewListAdapter(this::openSearchStreet);
        searchAdapter.setType(type);
        viewBinding.recyclerSearch.setAdapter(searchAdapter);

        viewBinding.refreshSearch.setOnRefreshListener(this);
        viewBinding.refreshSearch.setOnLoadMoreListener(this);
        // Pull-to-refresh is off for the results, so user paging on this list comes through
        // onLoadMore.
        viewBinding.refreshSearch.setEnableRefresh(false);

        adapter = new StreetViewListAdapter(this::openRecommendStreet);
        adapter.setType(type);
        viewBinding.recyclerRecommend.setAdapter(adapter);
        viewBinding.recyclerRecommend.setLayoutManager(new GridLayoutManager(this, 2));

        // Only refresh is turned off here; load more for the recommendations is turned off once
        // data is shown.
        viewBinding.refreshRecommend.setEnableRefresh(false);
    }

    private void openSearchStreet(ScenicSpotVO scenicSpotVO) {
        // VIP spots require the VR feature when payment is needed
        if (scenicSpotVO.isVip() && CacheUtils.isNeedPay()) {
            if (!CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                showVipDialog();
                return;
            }
        }
        WebActivity.startMe(this, scenicSpotVO);
    }

    private void openRecommendStreet(ScenicSpotVO scenicSpotVO) {
        // VIP spots require the VR feature when payment is needed
        if (scenicSpotVO.isVip() && CacheUtils.isNeedPay()) {
            if (!CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                showVipDialog();
                return;
            }
        }
        WebActivity.startMe(this, scenicSpotVO);
    }

    private void initSearchViews() {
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
                // Back to the recommended list when the keyword is cleared
                if (editable.length() == 0) {
                    viewBinding.resultLayout.setVisibility(View.GONE);
                    viewBinding.recommendLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        viewBinding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Both the IME done action and a hardware Enter key hide the keyboard and run a
                // first-page search; returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    PublicUtil.closeKeyboard(viewBinding.etSearch, SearchStreetActivity.this);
                    search(false);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * When isLoadMore is false, pageIndex is reset before the blank-keyword check. A blank keyword
     * ends the load more, a pending request drops the call, and a load more moves to the next page
     * only when its request is sent. The reply arrives in getSearchStreetListEvent.
     */
    private void search(boolean isLoadMore) {
        if (!isLoadMore) {
            pageIndex = 0;
        }
        String keyword = viewBinding.etSearch.getText().toString();
        if (TextUtils.isEmpty(keyword.trim())) {
            viewBinding.refreshSearch.finishLoadMore();
            return;
        }
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        if (isLoadMore) {
            pageIndex++;
        }
        showProgress();
        // Same source strings as requestData uses for the recommendations.
        String streetSource = type == 2 ? "google" : type == 3 ? "720yun" : "baidu";
        // Sends the keyword with the current pageIndex: 0 for a fresh search, or the incremented
        // page after a load more.
        ScenicSpotSearcher.search(keyword, streetSource, type == 2, pageIndex, new StreetMessageEvent.SearchStreetViewListMessageEvent());
    }

    /**
     * The recommendations are requested only when the cache for this type is null or empty, and
     * always as page 0. A cached list is shown as it is, with load more and refresh turned off.
     */
    private void requestData() {
        // Show the cached list if there is one, otherwise load it from the server
        String cacheName = type == 2 ? "worldStreet" : type == 3 ? "720yunStreet" : "baiduStreet";
        List<ScenicSpotVO> data = JsonUtils.getList(cacheName, new TypeToken<List<ScenicSpotVO>>() {
        }.getType());
        if (data == null || data.isEmpty()) {
            showProgress();
            String streetSource = type == 2 ? "google" : type == 3 ? "720yun" : "baidu";
            ScenicSpotSearcher.search("", streetSource, type == 2, 0, new StreetMessageEvent.StreetViewListSearchRecommendMessageEvent());
        } else {
            adapter.setItems(data);
            viewBinding.refreshRecommend.setEnableLoadMore(false);
            viewBinding.refreshRecommend.setEnableRefresh(false);
            viewBinding.refreshRecommend.finishLoadMore();
            viewBinding.refreshRecommend.finishRefresh();
        }
    }

    @Override
    public void onRightImageClick(View view) {
        // Only shows a toast; searches run from ivSearch and the keyboard action.
        Toast.makeText(this, "搜索", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adControl.showBannerAd(viewBinding.adContainer, this);
    }

    @Override
    public boolean isUserEvent() {
        return true;
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void getStreetListEvent(StreetMessageEvent.StreetViewListSearchRecommendMessageEvent event) {
        hideProgress();
        isRequesting = false;

        if (event != null) {
            PagedList<ScenicSpotVO> pageData = event.response.getData();
            if (pageData != null && pageData.getContent() != null) {
                List<ScenicSpotVO> data = pageData.getContent();
                // Each reply with content overwrites the cache for this type, so a later
                // requestData shows it without a request.
                JsonUtils.saveList(type == 2 ? "worldStreet" : type == 3 ? "720yunStreet" : "baiduStreet", data);

                // pageIndex is the search page, so this chooses replace or append by the keyword
                // search's position; on a screen with no search yet it is 0.
                if (pageIndex == 0) {
                    adapter.setItems(data);
                } else {
                    adapter.addItems(data);
                }

                // Load more stays off for the recommendations whatever the size of the reply.
                viewBinding.refreshRecommend.setEnableLoadMore(false);
            }

            // Refresh and load more end even when the page data or content is null, leaving the
            // list unchanged.
            viewBinding.refreshRecommend.finishLoadMore();
            viewBinding.refreshRecommend.finishRefresh();
        }
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void getSearchStreetListEvent(StreetMessageEvent.SearchStreetViewListMessageEvent event) {
        hideProgress();
        // Clearing the flag before the data checks lets the next search go out even when this
        // reply carries nothing.
        isRequesting = false;

        if (event != null) {
            PagedList<ScenicSpotVO> pageData = event.response.getData();
            if (pageData != null && pageData.getContent() != null) {
                List<ScenicSpotVO> data = pageData.getContent();

                // Page 0 replaces the results; after one load more, pageIndex is 1 and the new
                // items are appended after the first page.
                if (pageIndex == 0) {
                    searchAdapter.setItems(data);
                } else {
                    searchAdapter.addItems(data);
                }
                if (data != null) {
                    // A reply with no items hides the result views and shows the recommendations
                    // again, on any page.
                    viewBinding.resultLayout.setVisibility(data.size() > 0 ? View.VISIBLE : View.GONE);
                    viewBinding.resultHeader.setVisibility(data.size() > 0 ? View.VISIBLE : View.GONE);
                    viewBinding.recommendHeader.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                    viewBinding.recommendLayout.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                    viewBinding.refreshSearch.setEnableLoadMore(data.size() >= pageSize);
                }
            }

            // These run for any non-null event, so a reply without data still stops the refresh
            // and load-more indicators.
            viewBinding.refreshSearch.finishLoadMore();
            viewBinding.refreshSearch.finishRefresh();
        }
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // search(true) moves to the next page only when it sends a request; a pending request's
        // reply ends this load more.
        search(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 0;
        // Reruns the current keyword from the first page; with a blank keyword search only ends
        // load more and leaves the refresh running.
        search(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClear:
                // Empty text runs afterTextChanged, which hides the clear icon and switches back
                // to the recommended list; no request is sent.
                viewBinding.etSearch.setText("");
                break;
            case R.id.ivSearch:
                search(false);
                break;
        }
    }
}
