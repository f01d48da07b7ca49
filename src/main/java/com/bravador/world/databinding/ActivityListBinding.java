/*
 * Binds three views of the activity_list layout: its RecyclerView, its SmartRefreshLayout and a
 * ViewGroup container. All are resolved by id under root in the constructor.
 */
package com.bravador.world.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.gaozongmdw.earth.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityListBinding extends SimpleBinding {
    public final RecyclerView recyclerView;
    public final SmartRefreshLayout refreshLayout;
    public final ViewGroup adLinearLayout;

    public ActivityListBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Lookup order does not matter, because each id is searched independently from root.
        recyclerView = root.findViewById(R.id.recyclerView);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        adLinearLayout = root.findViewById(R.id.adLinearLayout);
    }
}
