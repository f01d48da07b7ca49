/*
 * Shows a scenic spot's page in a WebView and keeps hiding page elements by injecting JavaScript.
 * startMe passes the ScenicSpotVO, and optionally isShowMore, as extras. initView picks the URL
 * from the spot's open type and fills the title bar and the hidden intro panel. initWebView then
 * wires the buttons and the page listener and loads the URL. When a page starts loading, a
 * main-looper Handler begins a self-repeating loop that calls hideProcess every 50 ms, and
 * onDestroy clears that loop after destroying the WebView.
 */
package com.bravador.world.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.gaozongmdw.earth.R;
import com.bravador.world.databinding.ActivityWebBinding;
import com.bravador.world.map.UrlBuilder;
import com.bravador.world.net.common.dto.OpenTypeEnum;
import com.bravador.world.net.common.vo.ScenicSpotVO;
import com.bravador.world.net.util.SharePreferenceUtils;
import com.bravador.world.wiget.LollipopFixedWebView;

public class WebActivity extends BaseActivity<ActivityWebBinding> implements View.OnClickListener {

    private static final int EVENT_HIDE_LOGO = 1;

    /**
     * Each message runs hideProcess and posts the same message again 50 ms later, so once started
     * the loop runs until onDestroy removes its messages. Elements the page adds later are
     * therefore hidden on the next pass.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            hideProcess();
            sendEmptyMessageDelayed(EVENT_HIDE_LOGO, 50);
        }
    };

    private String url;
    private ScenicSpotVO scenicSpotVO;

    public static void startMe(Context context, ScenicSpotVO scenicSpotVO) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("ScenicSpotVO", scenicSpotVO);
        context.startActivity(intent);
    }

    /**
     * Passing isShowMore as true hides the intro icon, so the description panel cannot be opened.
     */
    public static void startMe(Context context, ScenicSpotVO scenicSpotVO, boolean isShowMore) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("ScenicSpotVO", scenicSpotVO);
        intent.putExtra("isShowMore", isShowMore);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        super.initView();

        if (getIntent() != null) {
            scenicSpotVO = (ScenicSpotVO) getIntent().getSerializableExtra("ScenicSpotVO");
            boolean isShowMore = getIntent().getBooleanExtra("isShowMore", false);
            if (scenicSpotVO != null) {
                // The title bar is black only for tags equal to "baidu", ignoring case. Any other
                // tag, including null, gets color 0, which is fully transparent.
                boolean isHideTitleBG = !"baidu".equalsIgnoreCase(scenicSpotVO.getTags());
                // Only GOOGLE builds a URL, from latitude, longitude and panorama id. Every other
                // open type, including null, loads the spot's own URL.
                if (scenicSpotVO.getOpenType() == OpenTypeEnum.GOOGLE) {
                    url = UrlBuilder.buildPanoramaUrl(scenicSpotVO.getLatitude(), scenicSpotVO.getLongitude(), scenicSpotVO.getPanoId());
                } else if (scenicSpotVO.getOpenType() == OpenTypeEnum.BAIDU) {
                    url = scenicSpotVO.getUrl();
                } else if (scenicSpotVO.getOpenType() == OpenTypeEnum.URL) {
                    url = scenicSpotVO.getUrl();
                } else {
                    url = scenicSpotVO.getUrl();
                }
                viewBinding.titleLayout.setBackgroundColor(!isHideTitleBG ? getResources().getColor(R.color.black) : 0);

                if (!TextUtils.isEmpty(scenicSpotVO.getTitle())) {
                    viewBinding.titleText.setText(scenicSpotVO.getTitle());
                }

                // The panel starts hidden with its text already set; onClick toggles it.
                viewBinding.introLayout.setVisibility(View.GONE);
                viewBinding.introText.setText(scenicSpotVO.getDescription());
            }

            if (isShowMore) {
                viewBinding.introIcon.setVisibility(View.GONE);
            }
        }


        initWebView();

    }

    protected void initWebView() {

        viewBinding.backIcon.setOnClickListener(this);
        viewBinding.introIcon.setOnClickListener(this);
        viewBinding.closeIntroIcon.setOnClickListener(this);

        viewBinding.webView.setOnPageFinishListener(new LollipopFixedWebView.onPageFinishListener() {
            @Override
            public void onPageStart() {
                // 页面开始加载时隐藏标识，之后由消息循环持续隐藏
                if (!mHandler.hasMessages(EVENT_HIDE_LOGO)) {
                    hideProcess();
                    mHandler.sendEmptyMessageDelayed(EVENT_HIDE_LOGO, 50);
                }
            }

            @Override
            public void onPageFinish(String url) {
            }

            @Override
            public boolean onShouldOverride(String url) {
                // Returning true stops the WebView from navigating to "baidumap" links, while all
                // other URLs, including null or empty ones, load normally. The first such link
                // ever seen, tracked by the persisted "isFirstLoad" flag, also reloads the current
                // page once; later ones are only swallowed.
                if (!TextUtils.isEmpty(url) && url.startsWith("baidumap")) {
                    boolean isFirstLoad = (boolean) SharePreferenceUtils.get("isFirstLoad", true);
                    if (isFirstLoad) {
                        viewBinding.webView.reload();
                        SharePreferenceUtils.put("isFirstLoad", false);
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        viewBinding.webView.loadUrl(url);

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("ScenicSpotVO", scenicSpotVO);
    }

    /**
     * 隐藏 google logo
     */
    private void hideGoogleLogo() {
        // Each helper first loads a javascript: URL that defines a named function in the page,
        // then a second load that calls it, so the two loads must stay in this order. The top and
        // search helpers touch only the first element of their class.
        viewBinding.webView.loadUrl("javascript:function hideGoogleBottom() {var btnRight = document.getElementsByClassName('gm-style-cc');for(var i = 0; i < btnRight.length; i++) {btnRight[i].style.display='none'}}");
        viewBinding.webView.loadUrl("javascript:hideGoogleBottom()");
        viewBinding.webView.loadUrl("javascript:function hideGoogleTop() {var btnRight = document.getElementsByClassName('gm-iv-address');btnRight[0].style.display='none'}");
        viewBinding.webView.loadUrl("javascript:hideGoogleTop()");
        viewBinding.webView.loadUrl("javascript:function hideQQSearch() {var btnRight = document.getElementsByClassName('searchAround');btnRight[0].style.display='none'}");
        viewBinding.webView.loadUrl("javascript:hideQQSearch()");
    }

    /**
     * 隐藏VR的 logo
     */
    private void hideVRLogo() {
        // Ad, bottom bar, title logo and author line are hidden, in that order, on every loop
        // pass.
        hideAd();
        hideBottom();
        hideLogo();
        hideTop();
    }

    private void hideAd() {
        // This function hides the first ad element and, inside the same function, the first
        // element of a button class.
        viewBinding.webView.loadUrl("javascript:function hideAd() {var adDiv = document.getElementsByClassName('Ads_ads_2vcYaB');if(adDiv != null) {adDiv[0].style.display='none';} else { alert('addiv is null')}document.getElementsByClassName('Button_btn_3I1HLL')[0].style.display = 'none'}");
        viewBinding.webView.loadUrl("javascript:hideAd();");
    }

    private void hideBottom() {
        viewBinding.webView.loadUrl("javascript:function hideBottom() {var btnRight = document.getElementsByClassName('Theme1_component_k85rpQ');btnRight[0].style.display='none'}");
        viewBinding.webView.loadUrl("javascript:hideBottom()");
    }

    private void hideLogo() {
        viewBinding.webView.loadUrl("javascript:function hideLogo() {var btnRight = document.getElementsByClassName('TitleContainer_title_3n-dyo');btnRight[0].style.display='none'}");
        viewBinding.webView.loadUrl("javascript:hideLogo()");
    }

    private void hideRight() {
        viewBinding.webView.loadUrl("javascript:function hideRight() {var btnRight = document.getElementsByClassName('RightBtnContainer_container_2TnlAa');btnRight[0].style.display = 'none'}");
        viewBinding.webView.loadUrl("javascript:hideRight()");
    }

    private void hideTop() {
        // Unlike the other VR helpers, this one loops over every matching element rather than only
        // the first.
        viewBinding.webView.loadUrl("javascript:function hideTop() {var btnRight = document.getElementsByClassName('TitleContainer_author_3Po4nX');for(var index = 0; index < btnRight.length; index++) {btnRight[index].style.display = 'none';}}");
        viewBinding.webView.loadUrl("javascript:hideTop()");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.ivIntroduce) {
            // Any state other than VISIBLE, whether GONE or INVISIBLE, becomes VISIBLE, and
            // VISIBLE becomes GONE.
            boolean isShow = viewBinding.introLayout.getVisibility() != View.VISIBLE;
            viewBinding.introLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        } else if (id == R.id.ivCloseIntroduce) {
            viewBinding.introLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A banner is requested into adLinearLayout on every resume, not just the first.
        adControl.showBanner(findViewById(R.id.adLinearLayout), this);
    }

    @Override
    protected void onDestroy() {
        viewBinding.webView.stopLoading();
        viewBinding.webView.destroy();
        // Removing all messages ends the 50 ms loop, so no scripts are loaded into the destroyed
        // WebView.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void hideProcess() {
        // Spots that are neither GOOGLE nor tagged "720yun" get no injection, though the loop
        // still ticks for them.
        if (scenicSpotVO != null) {
            if (scenicSpotVO.getOpenType() == OpenTypeEnum.GOOGLE) {
                hideGoogleLogo();
            } else if ("720yun".equalsIgnoreCase(scenicSpotVO.getTags())) {
                hideVRLogo();
            }
        }
    }
}
