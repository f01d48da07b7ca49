/*
 * Shows one splash image whose drawable id newInstance stores in the fragment arguments under
 * "res". initData reads that id and applies it as the image view's background.
 */
package com.bravador.world.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.gaozongmdw.earth.R;
import com.bravador.world.databinding.FragmentSplashBinding;

public class SplashFragment extends BaseFragment<FragmentSplashBinding> {

    public static SplashFragment newInstance(int res) {
        Bundle args = new Bundle();
        args.putInt("res", res);
        SplashFragment fragment = new SplashFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_splash;
    }

    @Override
    protected void initData() {
        super.initData();
        // Without arguments the first splash image is the default. With arguments, the stored id
        // is used exactly as given.
        int res = R.mipmap.ic_splash1;
        if (getArguments() != null) {
            res = getArguments().getInt("res");
        }
        binding.ivSplash.setBackgroundResource(res);
    }

}
