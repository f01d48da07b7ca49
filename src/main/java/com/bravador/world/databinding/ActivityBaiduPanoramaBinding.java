/*
 * Binds the activity_baidu_panorama layout: the PanoramaView, a loading TextView and a container
 * typed as ViewGroup. Each is resolved once by id under root and is null if the layout lacks it.
 */
package com.bravador.world.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.gaozongmdw.earth.R;

public class ActivityBaiduPanoramaBinding extends SimpleBinding {
    public final PanoramaView panorama;
    public final TextView textLoading;
    public final ViewGroup adLinearLayout;

    public ActivityBaiduPanoramaBinding(DataBindingComponent component, View root) {
        super(component, root);
        panorama = root.findViewById(R.id.panorama);
        textLoading = root.findViewById(R.id.textLoading);
        adLinearLayout = root.findViewById(R.id.adLinearLayout);
    }
}
