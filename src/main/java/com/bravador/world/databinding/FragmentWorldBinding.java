package com.bravador.world.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.gaozongmdw.earth.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FragmentWorldBinding extends SimpleBinding {
    public final CardView a;
    public final RecyclerView b;
    public final RecyclerView c;
    public final SmartRefreshLayout d;

    public FragmentWorldBinding(DataBindingComponent component, View root) {
        super(component, root);
        a = root.findViewById(R.id.cardSearch);
        b = root.findViewById(R.id.hotListView);
        c = root.findViewById(R.id.listView);
        d = root.findViewById(R.id.smartRefresh);
    }
}
