/*
 * Binds the single ImageView of the fragment_splash layout, found by id under root; a root bound
 * through its layout/fragment_splash_0 tag also ends up here.
 */
package com.bravador.world.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.gaozongmdw.earth.R;

public class FragmentSplashBinding extends SimpleBinding {
    public final ImageView ivSplash;

    public FragmentSplashBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivSplash = root.findViewById(R.id.ivSplash);
    }
}
