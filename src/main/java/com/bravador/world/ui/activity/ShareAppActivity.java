/*
 * Shows the app's icon, its name and, when the login config holds a non-empty app_download_url, a
 * QR code of that URL. The share button hands off to ShareHelper, which picks one of two share
 * paths on the same config check.
 */
package com.bravador.world.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gaozongmdw.earth.R;
import com.bravador.world.databinding.ActivityShareAppBinding;
import com.bravador.world.name.QrCodeEncoder;
import com.bravador.world.name.ShareHelper;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.util.PublicUtil;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.xxoo.ad.interfaceimpl.RoundedCornersTransform;

public class ShareAppActivity extends BaseActivity<ActivityShareAppBinding> implements View.OnClickListener {
    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_share_app;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("分享应用");
        // When this returns 0, nothing is loaded into ivIcon and it stays as laid out.
        int res = PublicUtil.getIconDrawable(this);
        if (res != 0) {

            // The image is center-cropped, then given rounded corners with a radius of 10.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new RoundedCornersTransform(10));

            Glide.with(this).load(res).apply(options).into(viewBinding.ivIcon);
        }
        viewBinding.tvAppName.setText(PublicUtil.getAppName(this));

        viewBinding.btShare.setOnClickListener(this);

        // QR code for the download link, when the server provides one
        if (!TextUtils.isEmpty(CacheUtils.getLoginData().getConfig("app_download_url", ""))) {
            // Encodes the download URL into a square bitmap 120 dp per side, converted to pixels
            // by dp2px.
            Bitmap bmp = QrCodeEncoder.createBitmap(
                    CacheUtils.getLoginData().getConfig("app_download_url", PublicUtil.getAppName(this)),
                    SmartUtil.dp2px(120.0F),
                    SmartUtil.dp2px(120.0F), null);
            viewBinding.ivQrCode.setImageBitmap(bmp);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        adControl.showBannerAd(viewBinding.adContainer, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btShare:
                shareApp();
                break;
        }
    }

    /**
     * The same app_download_url check as in initView, so the share used matches whether a QR code
     * was shown.
     */
    private void shareApp() {
        if (TextUtils.isEmpty(CacheUtils.getLoginData().getConfig("app_download_url", ""))) {
            ShareHelper.shareWithoutDownloadUrl(this);
        } else {
            ShareHelper.shareWithDownloadUrl(this);
        }
    }
}
