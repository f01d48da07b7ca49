/*
 * Binds the views of the activity_address_poi layout, and AppDataBinderMapper builds it when that
 * layout is inflated through data binding. The constructor calls SimpleBinding first, then
 * resolves every field by id within root. A missing id leaves its field null. A view whose class
 * differs from the field's type throws ClassCastException here, because findViewById casts to the
 * type inferred from the field.
 */
package com.bravador.world.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;
import com.gaozongmdw.earth.R;

public class ActivityAddressPoiBinding extends SimpleBinding {
    public final MapView map;
    public final TextView title;
    public final TextView tvStreetAddress;
    public final TextView tvDistance;
    public final TextView tvMapNo;
    public final TextView tvCurrentPanorama;
    public final ImageView ivBack;
    public final ImageView ivMyLocation;
    public final ImageView ivMapType;
    public final ImageView ivMapPlus;
    public final ImageView ivMapMinus;
    public final ImageView ivCompass;
    public final CardView cardGoThere;
    public final LinearLayout llMapNoContainer;
    public final RecyclerView recyclerView;

    public ActivityAddressPoiBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Ids such as ivMapType and ivMyLocation also appear in fragment_home. The lookup is
        // scoped to root, so each binding finds only the views of its own layout.
        map = root.findViewById(R.id.map);
        title = root.findViewById(R.id.title);
        tvStreetAddress = root.findViewById(R.id.tvStreetAddress);
        tvDistance = root.findViewById(R.id.tvDistance);
        tvMapNo = root.findViewById(R.id.tvMapNo);
        tvCurrentPanorama = root.findViewById(R.id.tvCurrentPanorama);
        ivBack = root.findViewById(R.id.ivBack);
        ivMyLocation = root.findViewById(R.id.ivMyLocation);
        ivMapType = root.findViewById(R.id.ivMapType);
        ivMapPlus = root.findViewById(R.id.ivMapPlus);
        ivMapMinus = root.findViewById(R.id.ivMapMinus);
        ivCompass = root.findViewById(R.id.ivCompass);
        cardGoThere = root.findViewById(R.id.cardGoThere);
        llMapNoContainer = root.findViewById(R.id.llMapNoContainer);
        recyclerView = root.findViewById(R.id.recyclerView);
    }
}
