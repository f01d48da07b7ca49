/*
 * Binds the activity_share_app layout: two ImageViews, a TextView, a Button and a ViewGroup
 * container, each found by id under root after SimpleBinding's constructor.
 */
package com.bravador.world.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.gaozongmdw.earth.R;

public class ActivityShareAppBinding extends SimpleBinding {
    public final ImageView ivIcon;
    /**
     * A plain ImageView, so a bitmap such as the one QrCodeEncoder.createBitmap returns can be set
     * on it.
     */
    public final ImageView ivQrCode;
    public final TextView tvAppName;
    public final Button btShare;
    public final ViewGroup adContainer;

    public ActivityShareAppBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivIcon = root.findViewById(R.id.ivIcon);
        ivQrCode = root.findViewById(R.id.ivQrCode);
        tvAppName = root.findViewById(R.id.tvAppName);
        btShare = root.findViewById(R.id.btShare);
        adContainer = root.findViewById(R.id.adContainer);
    }
}
