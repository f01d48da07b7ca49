/*
 * Onboarding pager of three image pages that leads into WelcomeActivity. initView first reads the
 * persisted "isReadPrivacy" flag, and when it is set it starts WelcomeActivity and finishes at
 * once. Otherwise the skip icon, or the enter text on the last page, makes that same jump. Each
 * page change swaps the indicator image, title and description, taken from three parallel arrays
 * indexed by page position.
 */
package com.bravador.world.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gaozongmdw.earth.R;
import com.bravador.world.databinding.ActivitySplashBinding;
import com.bravador.world.net.util.SharePreferenceUtils;
import com.bravador.world.ui.fragment.SplashFragment;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity<ActivitySplashBinding> implements View.OnClickListener {

    /**
     * Only the length of this array is read. It sets the page count and decides which position
     * counts as the last page, so it must match the number of fragments and the length of the
     * three arrays below.
     */
    private int[] res = {R.mipmap.ic_splash1, R.mipmap.ic_splash1, R.mipmap.ic_splash1};
    private int[] indicator = {R.mipmap.ic_indicator1, R.mipmap.ic_indicator2, R.mipmap.ic_indicator3};
    private int[] titleIndicator = {R.string.title_indicator1, R.string.title_indicator2, R.string.title_indicator3};
    private int[] desIndicator = {R.string.des_indicator1, R.string.des_indicator2, R.string.des_indicator3};

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        super.initView();

        // jump() calls finish() but does not return, so the listeners and the pager below are
        // still set up on the finishing activity.
        boolean isReadPrivacy = (boolean) SharePreferenceUtils.get("isReadPrivacy", false);
        if (isReadPrivacy) {
            jump();
        }

        viewBinding.jumpIcon.setOnClickListener(this::onSkipClick);
        viewBinding.goMainText.setOnClickListener(this::onEnterClick);
        initAll();
    }

    private void onSkipClick(View view) {
        jump();
    }


    private void onEnterClick(View view) {
        jump();
    }

    /**
     * Both the skip icon and the enter text land here. Finishing takes this screen off the back
     * stack, so it is not shown again behind WelcomeActivity.
     */
    private void jump() {
        startActivity(new Intent(this, WelcomeActivity.class));
        finish();
    }

    private void initAll() {

        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(SplashFragment.newInstance(R.mipmap.ic_splash1));
        fragmentList.add(SplashFragment.newInstance(R.mipmap.ic_splash2));
        fragmentList.add(SplashFragment.newInstance(R.mipmap.ic_splash3));
        // BEHAVIOR_SET_USER_VISIBLE_HINT keeps the older mode, where off-screen fragments are also
        // resumed and are told of visibility through setUserVisibleHint. getItem hands back the
        // prebuilt fragments from the list.
        FragmentStatePagerAdapter mPagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public int getCount() {
                return res.length;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        };

        viewBinding.pager.setAdapter(mPagerAdapter);
        viewBinding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // With three pages the last position is 2. There the skip icon becomes INVISIBLE
                // but keeps its space, the enter text appears and the title is removed with GONE;
                // positions 0 and 1 get the reverse.
                viewBinding.jumpIcon.setVisibility(position == res.length - 1 ? View.INVISIBLE : View.VISIBLE);
                viewBinding.goMainText.setVisibility(position == res.length - 1 ? View.VISIBLE : View.GONE);
                viewBinding.titleIndicatorText.setVisibility(position == res.length - 1 ? View.GONE : View.VISIBLE);
                // These arrays are indexed by page position, so each needs at least getCount()
                // entries. This listener does not fire for the initial page, so page 0's indicator
                // and texts come from the layout itself.
                viewBinding.indicatorIcon.setImageResource(indicator[position]);
                viewBinding.titleIndicatorText.setText(getResources().getText(titleIndicator[position]));
                viewBinding.descText.setText(getResources().getText(desIndicator[position]));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onClick(View v) {

    }
}
