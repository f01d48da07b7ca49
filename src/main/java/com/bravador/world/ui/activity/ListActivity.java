/*
 * Paged two-column list of street-view spots for the category chosen by the intent's type extra.
 * requestData derives a source string and a foreign flag from type and starts
 * ScenicSpotSearcher.search with a StreetViewListMessageEvent. getStreetListEvent receives the
 * result on the main thread and sets or appends items by pageIndex, which onLoadMore advances and
 * a failed later page steps back. A search icon in the header opens SearchStreetActivity with the
 * same type.
 */
package com.bravador.world.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.gaozongmdw.earth.R;
import com.bravador.world.data.ScenicSpotSearcher;
import com.bravador.world.databinding.ActivityListBinding;
import com.bravador.world.event.StreetMessageEvent;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.PagedList;
import com.bravador.world.net.common.vo.ScenicSpotVO;
import com.bravador.world.net.constants.FeatureEnum;
import com.bravador.world.ui.adapter.StreetViewListAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListActivity extends BaseActivity<ActivityListBinding> implements OnLoadMoreListener, OnRefreshListener {
    /**
     * Stays 1 when the intent carries no type, because initView passes 1 as the fallback.
     */
    private int type = 1;
    private int pageIndex = 0;
    private StreetViewListAdapter adapter;

    /**
     * type 1国内，2，国外，3,全景 vr
     */
    public static void startIntent(Context context, int type) {
        Intent intent = new Intent(context, ListActivity.class);
        intent.putExtra("type", type);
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
            type = getIntent().getIntExtra("type", 1);
        }


        // Any type other than 1 or 2 gets the VR title.
        setTitle(type == 1 ? "国内街景" : type == 2 ? "国外街景" : "VR全景");
        setRightImage(R.mipmap.ic_search);

        initRecyclerView();
        requestData();
    }

    private void initRecyclerView() {
        adapter = new StreetViewListAdapter(vo -> onStreetItemClick(vo));
        adapter.setType(type);
        viewBinding.recyclerView.setAdapter(adapter);
        viewBinding.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        viewBinding.refreshLayout.setOnRefreshListener(this);
        viewBinding.refreshLayout.setOnLoadMoreListener(this);
        viewBinding.refreshLayout.setEnableRefresh(false);
    }

    /**
     * 列表点击事件
     */
    private void onStreetItemClick(ScenicSpotVO scenicSpotVO) {
        if (scenicSpotVO.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showVipDialog();
            return;
        }

        WebActivity.startMe(this, scenicSpotVO);
    }

    private void requestData() {
        showProgress();
        // The source is chosen from type: 2 gives the first string, 3 the second, and anything
        // else, including 1, the third. The foreign flag is true only for type 2; for example,
        // type 3 searches the middle source with isForeign false.
        ScenicSpotSearcher.search("", (type == 2 ? "google" : (type == 3 ? "720yun" : "baidu")), type == 2, pageIndex,
                new StreetMessageEvent.StreetViewListMessageEvent());
    }

    @Override
    public void onRightImageClick(View v) {
        // Passing the same type keeps the search in the current category.
        SearchStreetActivity.startIntent(this, type);
    }

    @Override
    protected void onResume() {
        super.onResume();

        adControl.showAd(viewBinding.adLinearLayout, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStreetListEvent(StreetMessageEvent.StreetViewListMessageEvent event) {
        hideProgress();
        if (event != null) {
            // As in CountrySubActivity, the event must carry a non-null response.
            PagedList<ScenicSpotVO> pagedList = event.response.getData();

            if (pagedList != null && pagedList.getContent() != null) {
                List<ScenicSpotVO> data = pagedList.getContent();
                if (pageIndex == 0) {
                    adapter.setItems(data);
                } else {
                    adapter.addItems(data);
                }
                // A page of at least 20 items keeps load more on; any shorter page turns it off.
                viewBinding.refreshLayout.setEnableLoadMore(data.size() >= 20);
            } else if (pageIndex > 0) {
                // A failed page is asked for again by the next load more.
                pageIndex--;
            }

            // Both finish calls run even when no data came back, so the loading indicator stops.
            viewBinding.refreshLayout.finishLoadMore();
            viewBinding.refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Increment first, so the request fetches the next page and the handler appends.
        pageIndex++;
        requestData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Only resets the cursor; pull-to-refresh is disabled in initRecyclerView.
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
