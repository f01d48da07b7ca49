/*
 * Binds the activity_search layout: a search EditText with three icons, two RecyclerViews each
 * paired with its own SmartRefreshLayout, four section views and an ad container. Every field is
 * resolved once by id under root in the constructor and stays null when the id is absent.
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

public class ActivitySearchBinding extends SimpleBinding {
    public final EditText etSearch;
    /**
     * ivChange has no counterpart in the otherwise parallel ActivitySearchStreetBinding.
     */
    public final ImageView ivChange;
    public final ImageView ivClear;
    public final ImageView ivSearch;
    public final RecyclerView recyclerAddress;
    public final RecyclerView recyclerStreet;
    public final SmartRefreshLayout refreshAddress;
    public final SmartRefreshLayout refreshStreet;
    /**
     * The section layouts and headers are typed as plain View, so the layout may use any view
     * class for them. Without a cast, callers get only View methods such as visibility.
     */
    public final View resultLayout;
    public final View resultHeader;
    public final View recommendLayout;
    public final View recommendHeader;
    public final ViewGroup adContainer;

    public ActivitySearchBinding(DataBindingComponent component, View root) {
        super(component, root);
        etSearch = root.findViewById(R.id.etSearch);
        ivChange = root.findViewById(R.id.ivChange);
        ivClear = root.findViewById(R.id.ivClear);
        ivSearch = root.findViewById(R.id.ivSearch);
        recyclerAddress = root.findViewById(R.id.recyclerAddress);
        recyclerStreet = root.findViewById(R.id.recyclerStreet);
        refreshAddress = root.findViewById(R.id.refreshAddress);
        refreshStreet = root.findViewById(R.id.refreshStreet);
        resultLayout = root.findViewById(R.id.resultLayout);
        resultHeader = root.findViewById(R.id.resultHeader);
        recommendLayout = root.findViewById(R.id.recommendLayout);
        recommendHeader = root.findViewById(R.id.recommendHeader);
        adContainer = root.findViewById(R.id.adContainer);
    }
}
