/*
 * Binds the fragment_me layout: two ImageViews, three container views and seven TextViews, each
 * resolved once by id under root.
 */
package com.bravador.world.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.gaozongmdw.earth.R;

public class FragmentMeBinding extends SimpleBinding {
    public final ImageView ivShare;
    /**
     * The three ll fields are typed as plain View, so the layout can use any container class.
     * Callers that need ViewGroup methods must cast.
     */
    public final View llInfo;
    public final View llLoginContainer;
    public final View llNoLogin;
    public final TextView tvAbout;
    public final TextView tvAgreement;
    public final TextView tvExit;
    public final TextView tvFeedback;
    /**
     * The binding attaches no text or listeners to these TextViews; whoever holds the binding sets
     * them.
     */
    public final TextView tvLogout;
    public final TextView tvName;
    public final TextView tvPrivacy;
    public final ImageView vipIcon;

    public FragmentMeBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivShare = root.findViewById(R.id.ivShare);
        llInfo = root.findViewById(R.id.llInfo);
        llLoginContainer = root.findViewById(R.id.llLoginContainer);
        llNoLogin = root.findViewById(R.id.llNoLogin);
        tvAbout = root.findViewById(R.id.tvAbout);
        tvAgreement = root.findViewById(R.id.tvAgreement);
        tvExit = root.findViewById(R.id.tvExit);
        tvFeedback = root.findViewById(R.id.tvFeedback);
        tvLogout = root.findViewById(R.id.tvLogout);
        tvName = root.findViewById(R.id.tvName);
        tvPrivacy = root.findViewById(R.id.tvPrivacy);
        vipIcon = root.findViewById(R.id.vipIcon);
    }
}
