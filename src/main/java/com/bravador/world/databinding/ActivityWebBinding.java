/*
 * Binds the activity_web layout: a LollipopFixedWebView, two ViewGroups for the title and intro
 * areas, their two TextViews and three icons, all resolved by id under root.
 */
package com.bravador.world.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.bravador.world.wiget.LollipopFixedWebView;
import com.gaozongmdw.earth.R;

public class ActivityWebBinding extends SimpleBinding {
    public final LollipopFixedWebView webView;
    public final ViewGroup titleLayout;
    public final ViewGroup introLayout;
    public final TextView titleText;
    public final TextView introText;
    public final ImageView backIcon;
    public final ImageView introIcon;
    public final ImageView closeIntroIcon;

    public ActivityWebBinding(DataBindingComponent component, View root) {
        super(component, root);
        webView = root.findViewById(R.id.webView);
        titleLayout = root.findViewById(R.id.titleLayout);
        introLayout = root.findViewById(R.id.introLayout);
        titleText = root.findViewById(R.id.titleText);
        introText = root.findViewById(R.id.introText);
        // These three fields are named differently from their ids (ivBack, ivIntroduce,
        // ivCloseIntroduce). Renaming an id in the layout means changing the R.id reference here,
        // not the field.
        backIcon = root.findViewById(R.id.ivBack);
        introIcon = root.findViewById(R.id.ivIntroduce);
        closeIntroIcon = root.findViewById(R.id.ivCloseIntroduce);
    }
}
