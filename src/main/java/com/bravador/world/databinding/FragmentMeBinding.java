package com.bravador.world.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.gaozongmdw.earth.R;

public class FragmentMeBinding extends SimpleBinding {
    public final ImageView a;
    public final View b;
    public final View c;
    public final View d;
    public final TextView e;
    public final TextView f;
    public final TextView g;
    public final TextView h;
    public final TextView i;
    public final TextView j;
    public final TextView k;
    public final ImageView l;

    public FragmentMeBinding(DataBindingComponent component, View root) {
        super(component, root);
        a = root.findViewById(R.id.ivShare);
        b = root.findViewById(R.id.llInfo);
        c = root.findViewById(R.id.llLoginContainer);
        d = root.findViewById(R.id.llNoLogin);
        e = root.findViewById(R.id.tvAbout);
        f = root.findViewById(R.id.tvAgreement);
        g = root.findViewById(R.id.tvExit);
        h = root.findViewById(R.id.tvFeedback);
        i = root.findViewById(R.id.tvLogout);
        j = root.findViewById(R.id.tvName);
        k = root.findViewById(R.id.tvPrivacy);
        l = root.findViewById(R.id.vipIcon);
    }
}
