/*
 * Binds the fragment_world layout: a CardView, two RecyclerViews and a SmartRefreshLayout, each
 * resolved once by id under root.
 */
package com.bravador.world.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.gaozongmdw.earth.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentWorldBinding extends SimpleBinding {
    public final CardView cardSearch;
    /**
     * hotListView and listView are separate lists with separate ids. Only listView's id is shared
     * with fragment_home and fragment_hometown.
     */
    public final RecyclerView hotListView;
    public final RecyclerView listView;
    public final SmartRefreshLayout smartRefresh;

    public FragmentWorldBinding(DataBindingComponent component, View root) {
        super(component, root);
        cardSearch = root.findViewById(R.id.cardSearch);
        hotListView = root.findViewById(R.id.hotListView);
        listView = root.findViewById(R.id.listView);
        smartRefresh = root.findViewById(R.id.smartRefresh);
    }
}
