/*
 * Binds the fragment_home layout's ImageView icons, three TextViews, a CardView, a Baidu MapView,
 * a RecyclerView and the search and mapNo views. Each is resolved once by id under root, after
 * SimpleBinding's constructor.
 */
package com.bravador.world.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;
import com.gaozongmdw.earth.R;

public class FragmentHomeBinding extends SimpleBinding {
    public final ImageView mapTypeIcon;
    public final ImageView myLocationIcon;
    public final ImageView panoramaIcon;
    public final ImageView mapPlusIcon;
    public final ImageView mapMinusIcon;
    public final TextView guomeiImage;
    public final TextView guowaiImage;
    public final TextView vrImage;
    public final CardView searchCard;
    public final MapView mapView;
    public final ImageView compassIcon;
    public final ViewGroup mapNoLayout;
    public final TextView mapNoText;
    public final RecyclerView listView;
    public final View searchLayout;

    public FragmentHomeBinding(DataBindingComponent component, View root) {
        super(component, root);
        // Several field names differ from their ids (mapTypeIcon from ivMapType, searchCard from
        // cardSearch and others). Renaming in the layout means editing the R.id reference, not the
        // field.
        mapTypeIcon = root.findViewById(R.id.ivMapType);
        myLocationIcon = root.findViewById(R.id.ivMyLocation);
        panoramaIcon = root.findViewById(R.id.ivPanorama);
        mapPlusIcon = root.findViewById(R.id.ivMapPlus);
        mapMinusIcon = root.findViewById(R.id.ivMapMinus);
        // These three are TextViews even though their ids start with image. Using an ImageView for
        // them in the layout would throw ClassCastException here.
        guomeiImage = root.findViewById(R.id.imageGuomei);
        guowaiImage = root.findViewById(R.id.imageGuowai);
        vrImage = root.findViewById(R.id.imageVR);
        searchCard = root.findViewById(R.id.cardSearch);
        mapView = root.findViewById(R.id.mapView);
        compassIcon = root.findViewById(R.id.compassIcon);
        mapNoLayout = root.findViewById(R.id.mapNoLayout);
        mapNoText = root.findViewById(R.id.mapNoText);
        listView = root.findViewById(R.id.listView);
        searchLayout = root.findViewById(R.id.searchLayout);
    }
}
