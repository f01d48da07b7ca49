/*
 * Shows one place on a satellite map with its name, address and distance from the app's stored
 * location. It also shows a horizontal list of recommended scenic spots and a button that opens
 * the place's street panorama. The place arrives as a PoiModel extra; initParam reads it into
 * mPoi, mLat and mLng, which initView's list setup and background panorama lookup then use.
 * Results come back through EventBus: a scenic-spot list event fills and caches the list, and a
 * PanoramaEvent enables or disables the panorama button. The map is styled and first centred once
 * onMapLoaded fires, and zooming past a limit is undone for users who must pay.
 */
package com.bravador.world.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.model.BaiduPanoData;
import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.blankj.utilcode.util.LogUtils;
import com.gaozongmdw.earth.R;
import com.google.gson.reflect.TypeToken;
import com.bravador.world.data.ScenicSpotSearcher;
import com.bravador.world.application.MyApplication;
import com.bravador.world.sensor.OrientationSensor;
import com.bravador.world.name.StatusBarUtils;
import com.bravador.world.name.JsonUtils;
import com.bravador.world.databinding.ActivityAddressPoiBinding;
import com.bravador.world.event.PanoramaEvent;
import com.bravador.world.event.StreetMessageEvent;
import com.bravador.world.net.AppExecutors;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.PagedList;
import com.bravador.world.net.common.vo.ScenicSpotVO;
import com.bravador.world.net.constants.FeatureEnum;
import com.bravador.world.ui.adapter.RecommendListAdapter;
import com.bravador.world.ui.bean.PoiModel;
import com.bravador.world.ui.dialog.MapNavDialog;
import com.xxoo.ad.config.AdConfig;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressPoiActivity extends BaseActivity<ActivityAddressPoiBinding> implements View.OnClickListener,
    BaiduMap.OnMapLoadedCallback, OrientationSensor.OnOrientationListener {

  /**
   * Starts this screen for a result with REQUEST_SETTING_HOME, passing the place under the "mPoi"
   * key that initParam reads back.
   */
  public static void startIntent(Activity activity, PoiModel mPoi) {
    Intent intent = new Intent(activity, AddressPoiActivity.class);
    intent.putExtra("mPoi", mPoi);
    activity.startActivityForResult(intent, REQUEST_SETTING_HOME);
  }

  public static final int REQUEST_SETTING_HOME = 0xa6;
  private BaiduMap baiduMap;
  private PoiModel mPoi;
  private OrientationSensor orientationSensor;
  /**
   * Stays true until showPoiLocation first runs; only that first call sets a zoom level, so later
   * recentring keeps the user's current zoom.
   */
  private boolean isFirstRequest = true;
  private boolean isRequestLocation = false;
  private int mXDirection = -1;

  private RecommendListAdapter adapter;

  private double mLat;
  private double mLng;

  /**
   * Sets up the map engine before calling super.onCreate, so it exists before any setup the base
   * class does in onCreate.
   */
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // 使用 SDK 各组间之前初始化 context 信息，传入 ApplicationContext
    initEngineManager(this.getApplicationContext());
    super.onCreate(savedInstanceState);
  }

  private BMapManager mBMapManager = null;

  /**
   * Creates the manager once per activity and calls init on every call; a false result only shows
   * a long toast and the activity carries on.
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
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    viewBinding.map.onSaveInstanceState(outState);
  }

  @Override
  protected int initContentView(Bundle savedInstanceState) {
    return R.layout.activity_address_poi;
  }

  @Override
  public void initParam() {
    super.initParam();
    if (getIntent() != null) {
      mPoi = getIntent().getParcelableExtra("mPoi");
    }
    if (mPoi != null) {
      mLat = mPoi.getLatitude();
      mLng = mPoi.getLongitude();

      viewBinding.tvCurrentPanorama.setVisibility(mPoi.isWorld() ? View.GONE : View.VISIBLE);

      if (mLat != 0 && mLng != 0) {
      } else {
        showAlertDialog("", "抱歉，没有查到该位置的地理信息", null);
      }
      viewBinding.title.setText(mPoi.getName());
      viewBinding.tvStreetAddress.setText(mPoi.getAddress());
      // Distance in metres between the app's stored location and this place, truncated to an int.
      // For example, 850 shows "850m", 2500 shows "2Km" because integer division drops the
      // remainder, and 0 hides the label.
      int distance = (int) DistanceUtil.getDistance(
          new LatLng(MyApplication.getInstance().getPoiModel().getLatitude(),
              MyApplication.getInstance().getPoiModel().getLongitude()),
          new LatLng(mPoi.getLatitude(), mPoi.getLongitude()));
      if (1000 > distance && distance > 0) {
        viewBinding.tvDistance.setText(distance + "m");
      } else if (1000 <= distance) {
        viewBinding.tvDistance.setText(distance / 1000 + "Km");
      } else {
        viewBinding.tvDistance.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void initView() {
    super.initView();
    StatusBarUtils.setStatusBar(this, 0);

    orientationSensor = new OrientationSensor(this);
    orientationSensor.setOnOrientationListener(this);
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    baiduMap = viewBinding.map.getMap();

    viewBinding.ivBack.setOnClickListener(this);
    viewBinding.ivMyLocation.setOnClickListener(this);
    viewBinding.cardGoThere.setOnClickListener(this);
    viewBinding.ivMapType.setOnClickListener(this);
    viewBinding.ivMapPlus.setOnClickListener(this);
    viewBinding.ivMapMinus.setOnClickListener(this);
    viewBinding.tvCurrentPanorama.setOnClickListener(this);
    baiduMap.setOnMapLoadedCallback(this);
    // AdConfig decides whether the map-number row is visible; its text is replaced only when a
    // non-empty value exists, otherwise the layout's text stays.
    viewBinding.llMapNoContainer.setVisibility(AdConfig.isMapNoVisible()
        ? View.VISIBLE : View.INVISIBLE);
    if (!TextUtils.isEmpty(AdConfig.getMapNo())) {
      viewBinding.tvMapNo.setText(AdConfig.getMapNo());
    }
    initRecyclerView();
    // Starts the background panorama lookup, which reads mLat and mLng and so relies on initParam
    // having set them.
    requestPanorama();
  }

  private void initRecyclerView() {
    adapter = new RecommendListAdapter(vo -> onScenicSpotClick(vo));
    viewBinding.recyclerView.setAdapter(adapter);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    viewBinding.recyclerView.setLayoutManager(linearLayoutManager);

    // The list is cached under "worldStreet" or "baiduStreet" depending on isWorld. With a cached
    // list the search is skipped; otherwise the search result arrives later as
    // StreetViewListMessageEvent3 in getStreetListEvent.
    List<ScenicSpotVO> list = JsonUtils.getList(mPoi.isWorld() ? "worldStreet" : "baiduStreet",
        new TypeToken<List<ScenicSpotVO>>() {
        }.getType());
    if (list != null && !list.isEmpty()) {
      adapter.setItems(list);
    } else {
      ScenicSpotSearcher.search("", mPoi.isWorld() ? "google" : "baidu", mPoi.isWorld(), 0,
          new StreetMessageEvent.StreetViewListMessageEvent3());
    }
  }

  private void onScenicSpotClick(ScenicSpotVO scenicSpotVO) {
    // A VIP spot opens only when payment isn't required or MAP_VR is usable; otherwise the VIP
    // dialog is shown instead of WebActivity.
    if (scenicSpotVO.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(
        FeatureEnum.MAP_VR)) {// 无法使用VR
      showVipDialog();
      return;
    }
    WebActivity.startMe(this, scenicSpotVO);
  }

  /**
   * Called from onMapLoaded. It hides the map's built-in zoom controls (the plus and minus icons
   * zoom through onClick), switches to satellite, attaches the zoom-limit listener, then centres
   * on the place.
   */
  public void initLocationSdk() {
    viewBinding.map.showZoomControls(false);
    baiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
    baiduMap.setOnMapStatusChangeListener(onMapStatusChangeListener);
    // 默认状态
    MyLocationConfiguration config = new MyLocationConfiguration(
        MyLocationConfiguration.LocationMode.NORMAL, true, null,
        Integer.MIN_VALUE, Integer.MIN_VALUE);
    baiduMap.setMyLocationConfiguration(config);
    showPoiLocation(mPoi);
  }

  public void showPoiLocation(PoiModel poi) {

    if (poi != null) {
      MapStatus.Builder builder = new MapStatus.Builder();
      builder.target(new LatLng(poi.getLatitude(), poi.getLongitude()));
      // For example, the first call sets zoom 7 for a world place and 15 for any other; later
      // calls from the location button only move the centre.
      if (isFirstRequest) {
        builder.zoom(poi.isWorld() ? 7f : 15f);
        isFirstRequest = false;
      }
      LatLng loc = new LatLng(poi.getLatitude(), poi.getLongitude());
      BitmapDescriptor bdA =
          BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_marker);
      OverlayOptions ooA =
          new MarkerOptions().position(loc).icon(bdA);
      baiduMap.addOverlay(ooA);
      baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }
  }

  private void requestPanorama() {
    AppExecutors.runNetworkIO(new Runnable() {
      @Override
      public void run() {
        try {
          PanoramaRequest mPanoramaRequest = PanoramaRequest.getInstance(AddressPoiActivity.this);
          // The lookup takes longitude first, then latitude. If anything here throws, the
          // exception is only printed and no PanoramaEvent is posted, so the button keeps its
          // layout state.
          BaiduPanoData mBaiduPanoData = mPanoramaRequest.getPanoramaInfoByLatLon(mLng, mLat);
          if (mBaiduPanoData.hasStreetPano()) {
            LogUtils.d("有街景 = " + mBaiduPanoData.toString());
          } else {
            LogUtils.d("无街景");
          }
          PanoramaEvent event = new PanoramaEvent();
          event.success = mBaiduPanoData.hasStreetPano();
          event.result = mBaiduPanoData.getPid();
          // The flag marks the event as coming from this screen; panoramaEvent here reads only
          // success and result is not used by it.
          event.fromPoiDetail = true;
          EventBus.getDefault().post(event);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getStreetListEvent(StreetMessageEvent.StreetViewListMessageEvent3 event) {
    hideProgress();
    if (event != null) {
      PagedList<ScenicSpotVO> pagedList = event.response.getData();
      if (pagedList != null && pagedList.getContent() != null) {
        List<ScenicSpotVO> projectList = pagedList.getContent();
        if (mPoi != null) {
          JsonUtils.saveList(mPoi.isWorld() ? "worldStreet" : "baiduStreet", projectList);
        }
        adapter.setItems(projectList);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void panoramaEvent(PanoramaEvent event) {
    // Disabling the button when no panorama was found stops onClick from opening one, since a
    // disabled view gets no clicks.
    viewBinding.tvCurrentPanorama.setEnabled(event.success);
    viewBinding.tvCurrentPanorama.setText(event.success ? "查看当前街景" : "当前位置暂无街景");
  }

  @Override
  public void onOrientationChanged(float x) {
    mXDirection = (int) x;
    if (baiduMap != null) {
      baiduMap.getLocationData();
    }
  }

  @Override
  public void onResume() {
    // The map, the my-location layer and the orientation sensor are started here and stopped in
    // onPause, so the sensor does not run while the screen is paused.
    viewBinding.map.onResume();
    baiduMap.setMyLocationEnabled(true);
    orientationSensor.start();
    super.onResume();
  }

  @Override
  public void onPause() {
    viewBinding.map.onPause();
    baiduMap.setMyLocationEnabled(false);
    orientationSensor.stop();
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    viewBinding.map.onDestroy();
    super.onDestroy();
  }

  @Override
  public boolean isUserEvent() {
    return true;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      //切换地图类型
      case R.id.ivMapType:
        // Steps the map type value down by one and, when that reaches zero or below, wraps to
        // satellite, so repeated taps cycle through the types.
        int mapTypeInt = baiduMap.getMapType() - 1;
        baiduMap.setMapType(mapTypeInt <= 0 ? BaiduMap.MAP_TYPE_SATELLITE : mapTypeInt);
        break;
      //放大
      case R.id.ivMapPlus:
        zoomIn();
        break;
      //缩小
      case R.id.ivMapMinus:
        zoomOut();
        break;
      //定位到poi位置
      case R.id.ivMyLocation:
        showPoiLocation(mPoi);
        break;
      //返回
      case R.id.ivBack:
        onBackPressed();
        break;
      case R.id.tvCurrentPanorama:
        // Opens the panorama at mLat and mLng when MAP_VR is usable or payment isn't needed, the
        // same rule onScenicSpotClick uses for VIP spots.
        if (CacheUtils.canUse(FeatureEnum.MAP_VR) || !CacheUtils.isNeedPay()) {
          BaiduPanoramaActivity.startMe(this, mLat, mLng);
        } else {
          showVipDialog();
        }
        break;
      case R.id.cardGoThere:  //导航
        MapNavDialog mapNavDialog = new MapNavDialog(this);
        mapNavDialog.setPoi(mPoi);
        mapNavDialog.show();
        break;
    }
  }

  /**
   * description:添加缩放监听
   */
  BaiduMap.OnMapStatusChangeListener onMapStatusChangeListener
      = new BaiduMap.OnMapStatusChangeListener() {

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
      LogUtils.d("zoom = " + mapStatus.zoom);
      // Zoom cap: past 8 for world places or 17 otherwise, users who must pay and lack MAP_VR are
      // sent back to 7 or 15 and shown a dialog. For example, a local place zoomed to 18 snaps
      // back to 15.
      if (mapStatus.zoom > (mPoi != null && mPoi.isWorld() ? 8 : 17)
          && CacheUtils.isNeedPay() && !CacheUtils.canUse(
          FeatureEnum.MAP_VR)) {// 无法使用VR
        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(
            mPoi != null && mPoi.isWorld() ? 7f : 15f));
        showScaleVipDialog();
      }
    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {
      // Counter-rotates the compass icon against the map; a map rotated 30 degrees turns the icon
      // to 330.
      viewBinding.ivCompass.setRotation(360 - mapStatus.rotate);
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }
  };

  public void zoomIn() {
    // Zooms only while below the map's maximum, so the button does nothing at the limit; zoomOut
    // mirrors this at the minimum.
    if (baiduMap.getMaxZoomLevel() > baiduMap.getMapStatus().zoom) {
      baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
    }
  }

  public void zoomOut() {
    if (baiduMap.getMinZoomLevel() < baiduMap.getMapStatus().zoom) {
      baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
    }
  }

  @Override
  public void onMapLoaded() {
    // Map setup waits for this callback, registered in initView, before it styles and centres the
    // map.
    initLocationSdk();
  }
}
