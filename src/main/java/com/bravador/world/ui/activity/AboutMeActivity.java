/*
 * Shows an about screen with the app name, a customer QQ number read from metadata, a fixed
 * version label and the app icon with rounded corners, and turns on an ad that is shown when the
 * screen resumes.
 */
package com.bravador.world.ui.activity;

import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gaozongmdw.earth.R;
import com.bravador.world.databinding.ActivityAboutMeBinding;
import com.bravador.world.net.util.PublicUtil;
import com.xxoo.ad.interfaceimpl.RoundedCornersTransform;

public class AboutMeActivity extends BaseActivity<ActivityAboutMeBinding> {

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_about_me;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("关于我们");
        viewBinding.tvAppName.setText(PublicUtil.getAppName(this));
        viewBinding.tvQQ.setText("QQ：" + PublicUtil.metadata(this, "KEFU_QQ"));
        viewBinding.tvAppVersion.setText("V12");
        int iconDrawable = PublicUtil.getIconDrawable(this);
        // An icon id of zero is skipped, so Glide is never asked to load resource zero and ivIcon
        // is left unchanged.
        if (iconDrawable != 0) {
            RoundedCornersTransform options = new RoundedCornersTransform(10);
            Glide.with(this).load(iconDrawable).apply(new RequestOptions().centerCrop().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL).transform(options)).into(viewBinding.ivIcon);
        }
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the ad is requested again each time the
        // user returns to this screen.
        adControl.showAd(viewBinding.adLinearLayout, this);
    }
}
