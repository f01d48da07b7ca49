/*
 * Startup screen that gates the app on privacy consent, starts the map and login, shows a splash
 * ad and then moves to MainActivity. After consent, initAll arms a 7 s fallback, registers the
 * device and logs in, and initAds sets up ads on a worker thread before showing the splash ad or
 * jumping. The ad listener, the handler's two message codes and isClickAd together decide when
 * navigation happens: code 1 is the 1 s jump from jumpDelay, and code 2 is the fallback that ad
 * start cancels. Login results arrive through EventBus and are used only to report failure.
 */
package com.bravador.world.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gaozongmdw.earth.R;
import com.google.android.material.snackbar.Snackbar;
import com.bravador.world.application.MyApplication;
import com.bravador.world.databinding.ActivityWelcomeBinding;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.InterfaceManager.LoginInterface;
import com.bravador.world.net.InterfaceManager.WelecomeInterface;
import com.bravador.world.net.constants.Constant;
import com.bravador.world.net.event.AutoLoginEvent;
import com.bravador.world.net.util.PublicUtil;
import com.bravador.world.net.util.SharePreferenceUtils;
import com.bravador.world.ui.dialog.PrivacyDialog;
import com.tencent.bugly.crashreport.CrashReport;
import com.xxoo.ad.AdControl;
import com.xxoo.ad.config.AdConfig;
import com.xxoo.ad.interfaceimpl.AdListener;
import com.xxoo.ad.interfaceimpl.RoundedCornersTransform;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelcomeActivity extends BaseActivity<ActivityWelcomeBinding> implements View.OnClickListener {

    private SharedPreferences mSettings;
    private PrivacyDialog privacyPolicyDialog;

    /**
     * Codes 1 and 2 both start MainActivity and finish. Keeping them separate lets onAdStart
     * cancel only the fallback while a scheduled jump survives.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1: {
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                }
                case 2: {
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                }
            }
        }
    };
    /**
     * Counts failed splash ad attempts across retries and is never reset.
     */
    private int failCount;

    private AtomicBoolean isLoading = new AtomicBoolean(false);
    /**
     * Set when the user taps the ad. It changes how onAdFinished reacts and makes onResume
     * schedule the jump.
     */
    private boolean isClickAd = false;

    private void autoLogin() {
        WelecomeInterface.newDeviceUser();
        // Device registration runs first either way. A blank cached user name means no saved
        // account, so only configs are loaded; otherwise the cached name and password are sent.
        if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
            // 用户没有自行登录过
            LoginInterface.loadConfigs();
        } else {
            // 用户登录过了
            // 自动登录
            LoginInterface.Login(CacheUtils.getUserPassword().getUserName(), CacheUtils.getUserPassword().getPassword());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 设置全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_welcome;
    }

    AdListener listener = new AdListener() {
        @Override
        public void onAdFinished() {
            // An ad that ran to the end unclicked leaves after 1 s. After a click the 7 s fallback
            // is armed again, and onResume covers the user's return.
            if (!isClickAd) {
                jumpWhenCanClick();
            } else {
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(2, 7000);
                }
            }
        }

        @Override
        public void onAdFailed(String reason) {
            // The first three failures retry the splash ad. The fourth makes failCount 4, which
            // exceeds 3, and leaves through jumpDelay.
            failCount++;
            if (failCount > 3) {
                jumpDelay();
            } else {
                AdControl.showSplashAd(WelcomeActivity.this, viewBinding.adLayout, null, listener);
            }
        }

        @Override
        public void onAdTick(long millisUntilFinished) {
        }

        @Override
        public void onAdStart() {
            // A showing ad cancels the 7 s fallback so it cannot cut the ad short.
            if (handler != null) {
                handler.removeMessages(2);
            }
        }

        @Override
        public void onAdClicked() {
            Log.i("RSplashActivity", "onAdClick");
            isClickAd = true;
        }
    };

    @Override
    public void initView() {
        super.initView();

        // Registered here and unregistered in onDestroy, so that loginEvent receives login
        // results.
        EventBus.getDefault().register(this);

        int icon = PublicUtil.getIconDrawable(this);
        // A zero result means there is no icon resource, so nothing is loaded.
        if (icon != 0) {
            RequestOptions options = new RequestOptions().centerCrop().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new RoundedCornersTransform(10));//圆角变换，参数设置圆角弧度
            Glide.with(this).load(icon).apply(options).into(viewBinding.iconView);
        }

        boolean isReadPrivacy = (boolean) SharePreferenceUtils.get("isReadPrivacy", false);
        // With the flag already set, initAll runs directly. Otherwise agreeing in the dialog
        // persists the flag and calls initAll, and declining finishes the activity.
        if (!isReadPrivacy) {
            showPrivacyDialog();
        } else {
            initAll();
        }
    }

    private void jumpWhenCanClick() {
        jumpDelay();
    }

    private void showPrivacyDialog() {
        // The dialog and its listener are built once and reused, and the isShowing check keeps it
        // from being shown twice.
        if (privacyPolicyDialog == null) {
            privacyPolicyDialog = new PrivacyDialog(this);
            privacyPolicyDialog.setListener(new PrivacyDialog.PrivacyListener() {
                @Override
                public void onAgree() {
                    SharePreferenceUtils.put("isReadPrivacy", true);
                    initAll();
                }

                @Override
                public void onDisagree() {
                    finish();
                }
            });
        }
        if (!privacyPolicyDialog.isShowing()) {
            privacyPolicyDialog.show();
        }
    }

    private void jumpDelay() {
        // Copies the "ISGiveHaoping" preference into the ad controller's static flag before
        // leaving. Any pending code 1 is removed first, so repeated calls from onAdFinished and
        // onResume collapse into one jump, 1 s after the last call.
        mSettings = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        AdControl.isGiveGoodReview = mSettings.getBoolean("ISGiveHaoping", false);
        if (handler != null) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning after tapping the ad schedules the jump.
        if (isClickAd) {
            jumpDelay();
        }
    }

    /**
     * 登陆事件 登陆成功/失败都会有这个通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(AutoLoginEvent event) {
        // A successful login is ignored; only a failure shows a snackbar.
        if (event != null) {
            if (!event.isSuccess()) { // 登陆失败 提示用户
                Snackbar.make(viewBinding.adLayout, "初始化失败，请退出应用重新进入！", Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    private void initAll() {

        if (handler != null) {
            // Fallback: MainActivity opens 7 s from now unless onAdStart cancels it.
            handler.sendEmptyMessageDelayed(2, 7000);
        }

        MyApplication.getInstance().initMap();
        autoLogin();
        initAds();

    }

    private void initAds() {
        //集成广告
        Constant.IS_INIT_MAP = false;
        // isLoading stops overlapping calls from starting a second worker, though
        // Constant.IS_INIT_MAP is reset before this guard on every call. The flag is cleared right
        // after the UI task is posted, not after it runs.
        if (isLoading.get()) return;
        isLoading.set(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                //注册crash
                CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
                // Ad config is initialised only when no location permission is needed. The UI task
                // then checks isAdEnabled to choose between the splash ad and a plain jump.
                if (!CacheUtils.isNeedLocPermission()) {
                    AdConfig.initAdConfig(WelcomeActivity.this);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (AdConfig.isAdEnabled()) {
                            AdControl.showSplashAd(WelcomeActivity.this, viewBinding.adLayout, null, listener);
                        } else {
                            jumpDelay();
                        }
                    }
                });
                isLoading.set(false);
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        // 欢迎页屏蔽返回键
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // Removing both codes and every other queued message ensures no MainActivity start fires
        // after this screen is gone.
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeCallbacksAndMessages(null);
        }

    }
}
