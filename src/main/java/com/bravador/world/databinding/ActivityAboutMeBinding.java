/*
 * Holds typed references to the views of the activity_about_me layout. Each one is looked up once
 * by id under root, after the base constructor runs, and stays null if the layout lacks that id.
 */
package com.bravador.world.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.gaozongmdw.earth.R;

public class ActivityAboutMeBinding extends SimpleBinding {
    public final TextView tvAppName;
    public final TextView tvQQ;
    public final TextView tvAppVersion;
    public final ImageView ivIcon;
    /**
     * Typed as ViewGroup, so any container class in the layout fits this field.
     */
    public final ViewGroup adLinearLayout;

    public ActivityAboutMeBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvAppName = root.findViewById(R.id.tvAppName);
        tvQQ = root.findViewById(R.id.tvQQ);
        tvAppVersion = root.findViewById(R.id.tvAppVersion);
        ivIcon = root.findViewById(R.id.ivIcon);
        adLinearLayout = root.findViewById(R.id.adLinearLayout);
    }
}
