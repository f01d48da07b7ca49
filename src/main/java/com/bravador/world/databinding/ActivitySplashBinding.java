/*
 * Binds the activity_splash layout: a ViewPager, two ImageViews and three TextViews, each resolved
 * once by id under root in the constructor.
 */
package com.bravador.world.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.gaozongmdw.earth.R;

public class ActivitySplashBinding extends SimpleBinding {
    /**
     * This is the androidx ViewPager, not ViewPager2. A layout that uses the other class fails the
     * cast at construction with ClassCastException.
     */
    public final ViewPager pager;
    public final ImageView jumpIcon;
    public final ImageView indicatorIcon;
    public final TextView goMainText;
    public final TextView titleIndicatorText;
    public final TextView descText;

    public ActivitySplashBinding(DataBindingComponent component, View root) {
        super(component, root);
        pager = root.findViewById(R.id.pager);
        jumpIcon = root.findViewById(R.id.jumpIcon);
        indicatorIcon = root.findViewById(R.id.indicatorIcon);
        goMainText = root.findViewById(R.id.goMainText);
        titleIndicatorText = root.findViewById(R.id.titleIndicatorText);
        descText = root.findViewById(R.id.descText);
    }
}
