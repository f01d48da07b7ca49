/*
 * Binds the activity_welcome layout's FrameLayout and ImageView by id under root. adLayout is
 * typed FrameLayout, so the layout must use that class or a subclass.
 */
package com.bravador.world.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.gaozongmdw.earth.R;

public class ActivityWelcomeBinding extends SimpleBinding {
    public final FrameLayout adLayout;
    public final ImageView iconView;

    public ActivityWelcomeBinding(DataBindingComponent component, View root) {
        super(component, root);
        adLayout = root.findViewById(R.id.adLayout);
        iconView = root.findViewById(R.id.iconView);
    }
}
