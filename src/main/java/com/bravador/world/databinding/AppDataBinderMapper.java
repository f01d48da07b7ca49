/*
 * Maps layout resource ids to the hand-written SimpleBinding subclasses, so data binding returns
 * these instead of generated classes. getDataBinder builds the binding from an inflated root.
 * getLayoutId turns a root's tag into a layout id, which then goes through getDataBinder. An
 * unknown layout yields null and an unknown tag yields 0.
 */
package com.bravador.world.databinding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gaozongmdw.earth.R;

/** Hands DataBindingUtil the hand-written binding of each layout. */
public class AppDataBinderMapper extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each case must build the binding written for that layout. Adding a layout needs a new
        // case here, or DataBindingUtil gets null for it.
        switch (layoutId) {
            case R.layout.activity_about_me:
                return new ActivityAboutMeBinding(component, view);
            case R.layout.activity_address_poi:
                return new ActivityAddressPoiBinding(component, view);
            case R.layout.activity_baidu_panorama:
                return new ActivityBaiduPanoramaBinding(component, view);
            case R.layout.activity_list:
                return new ActivityListBinding(component, view);
            case R.layout.activity_main:
                return new ActivityMainBinding(component, view);
            case R.layout.activity_search:
                return new ActivitySearchBinding(component, view);
            case R.layout.activity_search_street:
                return new ActivitySearchStreetBinding(component, view);
            case R.layout.activity_share_app:
                return new ActivityShareAppBinding(component, view);
            case R.layout.activity_splash:
                return new ActivitySplashBinding(component, view);
            case R.layout.activity_web:
                return new ActivityWebBinding(component, view);
            case R.layout.activity_welcome:
                return new ActivityWelcomeBinding(component, view);
            case R.layout.fragment_home:
                return new FragmentHomeBinding(component, view);
            case R.layout.fragment_hometown:
                return new FragmentHometownBinding(component, view);
            case R.layout.fragment_me:
                return new FragmentMeBinding(component, view);
            case R.layout.fragment_splash:
                return new FragmentSplashBinding(component, view);
            case R.layout.fragment_world:
                return new FragmentWorldBinding(component, view);
        }
        // Returning null tells data binding that this mapper has no binding for the layout.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Multi-root bindings are not supported: this always returns null, whatever the layout.
        return null;
    }

    /** DataBindingUtil.bind(view) finds the layout by the root's android:tag (the fragment layouts). */
    @Override
    public int getLayoutId(String tag) {
        // Any tag not listed, including an activity layout's, returns 0. For example, a root
        // tagged layout/fragment_me_0 resolves to R.layout.fragment_me, which getDataBinder then
        // turns into FragmentMeBinding.
        switch (tag) {
            case "layout/fragment_home_0":
                return R.layout.fragment_home;
            case "layout/fragment_hometown_0":
                return R.layout.fragment_hometown;
            case "layout/fragment_me_0":
                return R.layout.fragment_me;
            case "layout/fragment_splash_0":
                return R.layout.fragment_splash;
            case "layout/fragment_world_0":
                return R.layout.fragment_world;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // No binding declares variables, so there are no BR ids to name.
        return null;
    }
}
