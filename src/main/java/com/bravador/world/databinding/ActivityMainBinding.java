/*
 * Binds the two views of the activity_main layout, a Button and a LinearLayout, found by id under
 * root once SimpleBinding has set up the root.
 */
package com.bravador.world.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.gaozongmdw.earth.R;

public class ActivityMainBinding extends SimpleBinding {
    public final Button btInitMap;
    public final LinearLayout llBottom;

    public ActivityMainBinding(DataBindingComponent component, View root) {
        super(component, root);
        btInitMap = root.findViewById(R.id.btInitMap);
        llBottom = root.findViewById(R.id.llBottom);
    }
}
