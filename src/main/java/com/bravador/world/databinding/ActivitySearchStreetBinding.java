/*
 * Binds the activity_search_street layout, which has the same shape as ActivitySearchBinding: an
 * EditText with clear and search icons, and a search list and a recommend list, each with its own
 * SmartRefreshLayout. It also binds four section views and an ad container, all looked up by id
 * under root.
 */
package com.bravador.world.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.gaozongmdw.earth.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivitySearchStreetBinding extends SimpleBinding {
    public final EditText etSearch;
    public final ImageView ivClear;
    public final ImageView ivSearch;
    public final RecyclerView recyclerSearch;
    public final RecyclerView recyclerRecommend;
    public final SmartRefreshLayout refreshSearch;
    public final SmartRefreshLayout refreshRecommend;
    /**
     * resultLayout through recommendHeader are plain View fields, so only View methods are
     * available on them without a cast.
     */
    public final View resultLayout;
    public final View resultHeader;
    public final View recommendLayout;
    public final View recommendHeader;
    /**
     * adContainer is a ViewGroup, so child views can be added to it directly.
     */
    public final ViewGroup adContainer;

    public ActivitySearchStreetBinding(DataBindingComponent component, View root) {
        super(component, root);
        etSearch = root.findViewById(R.id.etSearch);
        ivClear = root.findViewById(R.id.ivClear);
        ivSearch = root.findViewById(R.id.ivSearch);
        recyclerSearch = root.findViewById(R.id.recyclerSearch);
        recyclerRecommend = root.findViewById(R.id.recyclerRecommend);
        refreshSearch = root.findViewById(R.id.refreshSearch);
        refreshRecommend = root.findViewById(R.id.refreshRecommend);
        resultLayout = root.findViewById(R.id.resultLayout);
        resultHeader = root.findViewById(R.id.resultHeader);
        recommendLayout = root.findViewById(R.id.recommendLayout);
        recommendHeader = root.findViewById(R.id.recommendHeader);
        adContainer = root.findViewById(R.id.adContainer);
    }
}
