/*
 * Displays a street-level panorama for a latitude and longitude passed in by startMe. initView
 * configures the panorama view and calls initData, which reads the extras and asks for the
 * panorama only when the network is connected. Load callbacks from the panorama view switch
 * between the panorama and a loading or error text on the UI thread. onPause, onResume and
 * onDestroy forward the lifecycle to the view, and onResume also shows a banner ad.
 */
package com.bravador.world.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.baidu.lbsapi.panoramaview.PanoramaViewListener;
import com.blankj.utilcode.util.NetworkUtils;
import com.gaozongmdw.earth.R;
import com.bravador.world.application.MyApplication;
import com.bravador.world.name.StatusBarUtils;
import com.bravador.world.databinding.ActivityBaiduPanoramaBinding;

/**
 *   百度全景Activity
 */
public class BaiduPanoramaActivity extends BaseActivity<ActivityBaiduPanoramaBinding> implements
    PanoramaViewListener {


  /**
   * Both coordinates travel as double extras under "lat" and "lng", which initData reads back.
   */
  public static void startMe(Context context, double latitude, double longitude) {
    Intent intent = new Intent(context, BaiduPanoramaActivity.class);
    intent.putExtra("lat", latitude);
    intent.putExtra("lng", longitude);
    context.startActivity(intent);
  }


  /**
   * Sets up the map engine before super.onCreate, so it exists before the base class's onCreate
   * work.
   */
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // 使用 SDK 各组间之前初始化 context 信息，传入 ApplicationContext
    initEngineManager(this.getApplicationContext());
    super.onCreate(savedInstanceState);
  }

  private BMapManager mBMapManager = null;

  /**
   * Reuses the manager if one exists; a failed init just shows a long toast.
   */
  public void initEngineManager(Context context) {
    if (mBMapManager == null) {
      mBMapManager = new BMapManager(context);
    }
    if (!mBMapManager.init(iError -> {
    })) {
      Toast.makeText(MyApplication.getInstance().getApplicationContext(), "BMapManager  初始化错误!",
          Toast.LENGTH_LONG).show();
    }
  }


  @Override
  protected int initContentView(Bundle savedInstanceState) {
    return R.layout.activity_baidu_panorama;
  }

  @Override
  public void initParam() {
    super.initParam();
  }

  @Override
  public void initView() {
    StatusBarUtils.setStatusBar(this, 0);
    // Requests the middle image level for the panorama pictures.
    viewBinding.panorama.setPanoramaImageLevel(PanoramaView.ImageDefinition.ImageDefinitionMiddle);
    viewBinding.panorama.setPanoramaViewListener(this);
    viewBinding.panorama.setVisibility(View.VISIBLE);
    initData();
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (viewBinding.panorama != null) {
      viewBinding.panorama.onPause();
    }
  }

  @Override
  public boolean isUserADControl() {
    return true;
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (viewBinding.panorama != null) {
      viewBinding.panorama.onResume();
    }
    // Adds a banner into adLinearLayout through adControl on each resume.
    adControl.showBanner(viewBinding.adLinearLayout, this);
  }

  @Override
  protected void onDestroy() {
    if (viewBinding.panorama != null) {
      viewBinding.panorama.destroy();
    }
    super.onDestroy();
  }

  private void initData() {
    // If the extras are missing, both coordinates stay at 0.
    double lat = 0d, lng = 0d;
    if (getIntent() != null) {
      lat = getIntent().getDoubleExtra("lat", 0d);
      lng = getIntent().getDoubleExtra("lng", 0d);
    }
    viewBinding.textLoading.setVisibility(View.VISIBLE);
    if (NetworkUtils.isConnected()) {
      // Coordinates are passed longitude first. Without a connection no request is made, and the
      // loading text becomes the no-network message for the rest of the screen's life.
      viewBinding.panorama.setPanorama(lng, lat);
      viewBinding.panorama.setVisibility(View.VISIBLE);
    } else {
      viewBinding.textLoading.setText("网络未连接");
    }
  }


  @Override
  public void onDescriptionLoadEnd(String s) {
    // 全景图文字描述加载结束的时候会回调此处
  }

  @Override
  public void onLoadPanoramaBegin() {
    // 全景图开始加载时会回调此处，在这里可以开启一个加载动画

  }

  @Override
  public void onLoadPanoramaEnd(String s) {
    // 全景图加载完毕之时会回调此处
    this.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        viewBinding.panorama.setVisibility(View.VISIBLE);
        viewBinding.textLoading.setVisibility(View.GONE);
      }
    });

  }

  @Override
  public void onLoadPanoramaError(String s) {
    this.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // On error, hides the panorama and reuses the loading text to show the no-street-view
        // message.
        viewBinding.panorama.setVisibility(View.GONE);
        viewBinding.textLoading.setVisibility(View.VISIBLE);
        viewBinding.textLoading.setText("加载错误，该位置没有街景图");
      }
    });
  }

  @Override
  public void onMessage(String s, int i) {

  }

  @Override
  public void onCustomMarkerClick(String s) {

  }

  @Override
  public void onMoveStart() {

  }

  @Override
  public void onMoveEnd() {

  }
}
