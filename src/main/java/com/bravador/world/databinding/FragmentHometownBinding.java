/*
 * Binds the fragment_hometown layout's CardView, RecyclerView and SmartRefreshLayout by id under
 * root. The ids cardSearch and listView are reused in fragment_world, which is harmless because
 * each lookup is scoped to its own root.
 */
package com.bravador.world.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.gaozongmdw.earth.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentHometownBinding extends SimpleBinding {
    public final CardView searchCard;
    public final RecyclerView listView;
    public final SmartRefreshLayout smartRefresh;

    public FragmentHometownBinding(DataBindingComponent component, View root) {
        super(component, root);
        searchCard = root.findViewById(R.id.cardSearch);
        listView = root.findViewById(R.id.listView);
        smartRefresh = root.findViewById(R.id.smartRefresh);
    }
}
