/*
 * Shows the home map screen. It centres the map on the device's location, checks whether a street
 * panorama exists there, and lists scenic spots in a two-column grid. onMapLoaded starts the
 * permission check, which leads to initLocation. The location listener then feeds handleLocation,
 * which moves the map, stores the fix in the application-wide PoiModel and starts queryPanorama on
 * a network thread. Replies come back through EventBus: PanoramaEvent shows or hides the panorama
 * button, and the street-list event fills the adapter. The needInitialZoom and needLocationUpdate
 * flags decide whether a fix is applied or just stops the client.
 */
package com.bravador.world.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ZoomControls;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.model.BaiduPanoData;
import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.LogUtils;
import com.gaozongmdw.earth.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.bravador.world.application.MyApplication;
import com.bravador.world.data.ScenicSpotSearcher;
import com.bravador.world.databinding.FragmentHomeBinding;
import com.bravador.world.event.PanoramaEvent;
import com.bravador.world.event.StreetMessageEvent;
import com.bravador.world.name.JsonUtils;
import com.bravador.world.net.AppExecutors;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.PagedList;
import com.bravador.world.net.common.vo.ScenicSpotVO;
import com.bravador.world.net.constants.Constant;
import com.bravador.world.net.constants.FeatureEnum;
import com.bravador.world.net.util.PublicUtil;
import com.bravador.world.net.util.SharePreferenceUtils;
import com.bravador.world.sensor.OrientationSensor;
import com.bravador.world.ui.activity.BaiduPanoramaActivity;
import com.bravador.world.ui.activity.ListActivity;
import com.bravador.world.ui.activity.SearchActivity;
import com.bravador.world.ui.activity.WebActivity;
import com.bravador.world.ui.adapter.StreetViewListAdapter;
import com.bravador.world.ui.dialog.TipsDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.xxoo.ad.config.AdConfig;

import java.util.List;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment<FragmentHomeBinding> implements BaiduMap.OnMapLoadedCallback, View.OnClickListener, OrientationSensor.OnOrientationListener {

    private BaiduMap baiduMap;//此类是地图控制器，用于对地图的一些操作，例如：更改地图类型、启用实时交通等
    private LocationClient locationClient;//负责发起定位以及获取定位结果
    public BottomSheetBehavior bottomSheetBehavior;

    // 是否需要更新定位
    private boolean needLocationUpdate = true;

    // 是否需要初始放大地图
    private boolean needInitialZoom = true;
    private OrientationSensor orientationSensor; //方向传感器
    private PanoramaRequest panoramaRequest;// 全景图请求
    private StreetViewListAdapter streetViewListAdapter;

    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        // 地图状态开始改变
        @Override
        public void onMapStatusChangeStart(MapStatus status) {

        }

        // 地图状态开始改变（带改变原因）
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        // 地图状态改变结束
        @Override
        public void onMapStatusChangeFinish(MapStatus map) {

            // Runs once per finished gesture or animation, so the paywall check below sees the
            // settled zoom and not each intermediate frame.
            LogUtils.d("map.zoom = " + map.zoom);

            // Example: a user pinches to zoom 18 while MAP_VR is not usable and payment is needed;
            // the map animates back to 15 and the notice dialog opens. A NumberFormatException
            // from the two checks is swallowed, leaving the zoom where the user put it.
            if (map.zoom > 17f) {
                try {
                    if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                        baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(15f));
                        showNoticeDialog();
                    }
                } catch (NumberFormatException e) {
                }
            }
        }

        // 地图状态变化中
        @Override
        public void onMapStatusChange(MapStatus map) {
            // 指南针图标与地图旋转角度同步
            binding.compassIcon.setRotation(360 - map.rotate);
        }
    };

    /**
     * Each call stops the LocationClient before it, builds a new one, registers a new listener and
     * replaces the field. It is reached from onMapLoaded, the permission result, onActivityResult
     * and reinitLocation.
     */
    public void initLocation() {
        LogUtils.d("initLocationSdk");

        // The permission request runs on its own thread, so the client setup below goes ahead
        // without waiting for it.
        new Thread(() -> requestLocationPermission()).start();

        // Analytics are initialised on every call, with the app key and channel read through
        // PublicUtil.metadata under those two names.
        UMConfigure.init(requireActivity(), PublicUtil.metadata(requireActivity(), "UMENG_APPKEY"), PublicUtil.metadata(requireActivity(), "UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, null);
        // 设置页面统计方式为自动模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        // 初始化定位
        if (locationClient != null) {
            // Stopping the previous client first keeps an older client from delivering fixes
            // alongside the new one.
            locationClient.stop();
        }
        // The application context lets the client outlive this fragment's activity without holding
        // a reference to it.
        locationClient = new LocationClient(requireActivity().getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        // 提高位置精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 设置坐标类型
        option.setCoorType("bd09ll");
        // 打开GPS
        option.setOpenGps(true);
        // 设置扫描间隔，单位是毫秒
        option.setScanSpan(10000);
        // 设置是否返回海拔高度
        option.setIsNeedAltitude(true);
        // 需要地址信息
        option.setIsNeedAddress(true);
        // 需要位置描述
        option.setIsNeedLocationDescribe(true);
        // GPS有效时输出定位结果
        option.setLocationNotify(true);
        // 返回设备方向
        option.setNeedDeviceDirect(true);
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null, Integer.MIN_VALUE, Integer.MIN_VALUE);
        // 设置定位图层配置
        baiduMap.setMyLocationConfiguration(configuration);

        // The listener is attached to the client just created, so each client has exactly one
        // listener.
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {

                if (location == null) {
                    return;
                }

                // Only logs the address; all map work is done in handleLocation.
                LogUtils.d(HomeFragment.class.getSimpleName(), "" + location.getAddress().address);

                // 当位置发生变化时或仍处于初始化放大模式时更新地图
                handleLocation(location);
            }
        });

        // Options must be set before start, or the client would run with its defaults.
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * Asks through AdConfig only while CacheUtils reports that the location permission is still
     * needed; otherwise it does nothing.
     */
    private void requestLocationPermission() {
        // 申请定位权限
        if (CacheUtils.isNeedLocPermission()) {
            AdConfig.requestLocationPermission(getActivity());
        }
    }

    // 处理位置回调函数
    private void handleLocation(BDLocation location) {

        // Rejects a null fix without stopping the client, so scanning continues at the 10-second
        // span.
        if (location == null) { // 无效的回调
            return;
        }

        // 过滤掉重复的位置请求
        if (!needInitialZoom && !needLocationUpdate) {
            // Reached once the initial zoom is done and no update was asked for; the fix is
            // dropped and the client stopped. Tapping the my-location icon sets needLocationUpdate
            // back to true, which lets one more fix through.
            locationClient.stop();
            return;
        }

        // 去掉定位坐标的Error
        if (location.getLatitude() == 0 || location.getLongitude() == 0 || location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE) {
            // A coordinate of 0 or Double.MIN_VALUE counts as a failed fix: the user is told,
            // false is stored under LOCATION_PERMISSION, and the client is left running so the
            // next 10-second scan can retry.
            Toast.makeText(requireActivity(), "无法获取到位置信息，请检查定位权限或GPS定位是否打开", Toast.LENGTH_SHORT).show();
            SharePreferenceUtils.put(Constant.LOCATION_PERMISSION, false);
            return;
        }
        // Any fix that passes the filter records the permission as working.
        SharePreferenceUtils.put(Constant.LOCATION_PERMISSION, true);
        // The shared PoiModel is what the panorama button reads later, so it always holds the last
        // accepted fix.
        MyApplication.getInstance().getPoiModel().setLongitude(location.getLongitude());
        MyApplication.getInstance().getPoiModel().setLatitude(location.getLatitude());
        MyApplication.getInstance().getPoiModel().setName("我的位置");
        MyApplication.getInstance().getPoiModel().setCity(location.getCity());

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(location.getLatitude(), location.getLongitude()));

        // Only the first accepted fix sets zoom 15; later fixes move the centre but keep whatever
        // zoom the user chose.
        if (needInitialZoom) {
            builder.zoom(15.0f); // 地图初始放大级别
            needInitialZoom = false;
        }
        // 添加我的位置
        LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_location_marker);
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        // A new marker is added for each handled fix.
        baiduMap.addOverlay(option);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        // Together with needInitialZoom already being false, this sends any later callback into
        // the stop branch above.
        needLocationUpdate = false;

        //查询当前点是否有街景
        queryPanorama(location.getLongitude(), location.getLatitude());

        // 停止定位服务
        locationClient.stop();
    }

    /**
     * Created lazily by initMapManager and reused if that method is called again.
     */
    private BMapManager bMapManager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The panorama manager is set up before the base class's own onCreate runs.
        initMapManager(getActivity().getApplicationContext());
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化全景 BMapManager，失败时提示
     */
    public void initMapManager(Context context) {
        //设置全局参数
        if (bMapManager == null) {
            bMapManager = new BMapManager(context);
        }
        // The error callback is empty; a false return from init is the only failure shown, as a
        // long toast.
        if (!bMapManager.init(error -> {
        })) {
            Toast.makeText(MyApplication.getInstance().getApplicationContext(),
                    "BMapManager  初始化错误!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_home;
    }

    @Override
    public boolean isEventBusEnabled() {
        // Returning true opts this fragment into the EventBus handling used by the two @Subscribe
        // methods; onDestroy unregisters it.
        return true;
    }

    @Override
    protected void initData() {

        // The shared PanoramaRequest is later used from a background thread by queryPanorama.
        panoramaRequest = PanoramaRequest.getInstance(requireActivity());
        // onResume and onPause start and stop this sensor and use baiduMap, so initData must have
        // run before the first onResume.
        orientationSensor = new OrientationSensor(requireActivity());
        orientationSensor.setOnOrientationListener(this);

        // UI 设置
        binding.mapTypeIcon.setOnClickListener(this);
        binding.myLocationIcon.setOnClickListener(this);
        binding.panoramaIcon.setOnClickListener(this);
        binding.mapPlusIcon.setOnClickListener(this);
        binding.mapMinusIcon.setOnClickListener(this);
        binding.guomeiImage.setOnClickListener(this); //国美图像点击
        binding.guowaiImage.setOnClickListener(this);
        binding.vrImage.setOnClickListener(this);
        binding.searchCard.setOnClickListener(this);
        // The built-in zoom buttons are hidden; the plus and minus icons call zoomIn and zoomOut
        // instead.
        binding.mapView.showZoomControls(false);

        // map view 设置
        baiduMap = binding.mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL); // 普通地图
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
        // The load callback is what kicks off the whole location flow, through onMapLoaded.
        baiduMap.setOnMapLoadedCallback(this);

        // The text is replaced only when AdConfig gives a non-empty value; otherwise the layout
        // keeps its own text.
        binding.mapNoLayout.setVisibility(AdConfig.isShowMapNo() ? View.VISIBLE : View.INVISIBLE);
        if (!TextUtils.isEmpty(AdConfig.getMapNo())) {
            binding.mapNoText.setText(AdConfig.getMapNo());
        }

        // The adapter must exist before loadStreetList, because the reply is written into it.
        initStreetViewList();

        // 加载百度街景列表
        loadStreetList();

        //初始化bottom sheet behavior
        bottomSheetBehavior = BottomSheetBehavior.from(binding.searchLayout);
        // Starts hidden; it is collapsed only after the first layout pass, below.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                if (-1f <= slideOffset && 0f >= slideOffset) {
                    // 计算slideOffset对应的高度值
                    float height = getResources().getDimension(R.dimen.bottom_search_option_height);
                }
            }
        });

        // 获取到searchLayout的ViewTreeObserver
        ViewTreeObserver viewTreeObserver = binding.searchLayout.getViewTreeObserver();
        // 注册ViewTreeObserver.OnGlobalLayoutListener监听器
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 移除监听器，防止多次回调
                binding.searchLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 延迟执行以便等待UI更新
                binding.searchLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 600 ms after the first layout, moving the sheet from hidden to
                        // collapsed once its size is known; the listener was removed first, so
                        // this happens once.
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }, 600L);
            }
        });
    }

    private void initStreetViewList() {
        // Item taps go through openScenicSpot, so the VIP gate applies to the grid.
        streetViewListAdapter = new StreetViewListAdapter(info -> openScenicSpot(info));
        binding.listView.setAdapter(streetViewListAdapter);
        // Two columns per row.
        binding.listView.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
    }

    private void openScenicSpot(ScenicSpotVO scenicSpotVO) {
        // Example: a VIP spot while payment is needed and MAP_VR is not usable shows the busy
        // dialog; a non-VIP spot always opens.
        if (scenicSpotVO.isVip() && CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            showBusyDialog();
            return;
        }
        WebActivity.startMe(requireActivity(), scenicSpotVO);
    }

    // 加载百度全景图
    private void loadStreetList() {

        showLoading(); // 显示加载动画

        // Empty keyword, tag "baidu", false flag and the inherited pageNumber. The event object
        // passed is of the type getStreetListEvent subscribes to, which is where the reply
        // arrives.
        ScenicSpotSearcher.search("", "baidu", false, pageNumber, new StreetMessageEvent.HomeFragmentStreetViewListMessageEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void panoramaEvent(PanoramaEvent event) {
        // The panorama button is shown only when the home's last location query found a street panorama.
        if (event.fromPoiDetail) {
            // Events flagged fromPoiDetail leave the button as it is.
            return;
        }
        binding.panoramaIcon.setVisibility(event.success ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStreetListEvent(StreetMessageEvent.HomeFragmentStreetViewListMessageEvent event) {

        // 关闭动画
        dismissProgress();

        if (event != null) {

            PagedList<ScenicSpotVO> scenicSpotVOs = event.response.getData();
            // Null data or content returns early, leaving the grid as it was.
            if (scenicSpotVOs == null || scenicSpotVOs.getContent() == null) {
                return; // 百度街景为空
            }

            List<ScenicSpotVO> list = scenicSpotVOs.getContent();

            // The list is stored under "baiduStreet" before it is shown.
            JsonUtils.saveList("baiduStreet", list);

            // Replaces the items rather than appending, so only one page is ever shown here.
            streetViewListAdapter.setItems(list);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Like the onCreate, onResume, onPause and onDestroy calls in this class, this forwards
        // the fragment's lifecycle to the MapView.
        binding.mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super.onViewCreated, when binding already holds the inflated views.
        binding.mapView.onCreate(getActivity(), savedInstanceState);
    }

    @Override
    public void onMapLoaded() {

        // The second child is hidden only when it is an ImageView or ZoomControls; any other child
        // type is left visible.
        View child = binding.mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }

        // A static flag that records that the map has finished loading.
        Constant.IS_INIT_MAP = true;

        // 检测权限（已开启则初始化定位，未开启弹出权限申请）
        checkLocationPermission();
    }

    @Override
    public void onResume() {

        binding.mapView.onResume();
        // The client is null until initLocation has run. Restarting a client that handleLocation
        // stopped delivers a fix that is applied only if needLocationUpdate is true; otherwise it
        // is stopped again at once.
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start(); // 开启定位
        }

        baiduMap.setMyLocationEnabled(true); // 显示定位层
        orientationSensor.start(); // 方向传感器

        super.onResume();
    }

    @Override
    public void onPause() {
        // Mirrors onResume: the map, client, location layer and sensor are paused before
        // super.onPause.
        binding.mapView.onPause();

        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop(); // 停止定位
        }

        baiduMap.setMyLocationEnabled(false); // 关闭定位层
        orientationSensor.stop(); // 停止方向传感器

        super.onPause();
    }

    /**
     * checkLocationPermission reads index 0 as coarse and index 1 as fine; both must be granted.
     */
    private static final String[] LOCATION_PERMISSIONS = {
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
    };

    public void checkLocationPermission() {
        // Below Android 6.0, permissions are granted at install, so location is started directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(requireActivity(), LOCATION_PERMISSIONS[0])
                    == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(requireActivity(), LOCATION_PERMISSIONS[1])
                            == PackageManager.PERMISSION_GRANTED) {
                // 已开启定位权限，初始化定位
                initLocation();
            } else {
                // 请求定位权限
                showPermissionRationale();
            }
        } else {
            // 低于Android 6.0无需申请权限，初始化定位
            initLocation();
        }
    }

    private void showPermissionRationale() {
        // Confirming requests the permissions; cancelling does nothing, and location stays off
        // until another path calls initLocation.
        showTipsDialog("权限申请", "感谢使用，为了您更好的使用体验，地图功能需要获得位置权限，否则您可能无法正常使用，谢谢您的支持。", "去申请", "暂不", new TipsDialog.ActionListener() {

            @Override
            public void onConfirm() {
                requestPermissions();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void requestPermissions() {
        // RxPermissions emits true only when every requested permission is granted.
        Disposable subscribe = new RxPermissions(requireActivity())
                .request(LOCATION_PERMISSIONS)
                .subscribe(this::onPermissionResult);
        // The subscription is kept in getDisposables().
        getDisposables().add(subscribe);
    }

    private void onPermissionResult(Boolean granted) {
        // A denial does nothing further; no client is created.
        if (granted) {
            // 初始化并启动定位
            initLocation();
        }
    }

    public void setMapType(int mapType) {
        this.baiduMap.setMapType(mapType);
    }

    /**
     * 放大地图
     */
    public void zoomIn() {
        // Zooms in one level only while below the map's maximum; at the maximum the tap is
        // ignored.
        if (baiduMap.getMaxZoomLevel() > baiduMap.getMapStatus().zoom) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
        }
    }

    /**
     * 缩小地图
     */
    public void zoomOut() {
        // Zooms out one level only while above the minimum.
        if (baiduMap.getMinZoomLevel() < baiduMap.getMapStatus().zoom) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
        }
    }

    @Override
    public void onOrientationChanged(float x) {

        // x: 手机方向变化角度
        if (baiduMap != null) {
            baiduMap.getLocationData();
        }
    }

    @Override
    public void onDestroy() {
        // The MapView is destroyed before super.onDestroy, and the EventBus registration is
        // removed afterwards.
        binding.mapView.onDestroy();
        super.onDestroy();

        // 取消EventBus事件
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void reinitLocation() {
        initLocation();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivMapType: {
                // Steps the type down by one and falls back to satellite when the result is not
                // positive. Example: a type of 2 becomes 1; a type of 1 becomes 0, which switches
                // to satellite.
                int type = baiduMap.getMapType() - 1;
                setMapType(type > 0 ? type : BaiduMap.MAP_TYPE_SATELLITE);
            }
            break;
            case R.id.ivMyLocation: {

                // While CacheUtils still reports that the permission is needed, the tip is shown
                // and nothing else happens.
                if (CacheUtils.isNeedLocPermission()) {
                    showPermissionTip(); // 去设置权限
                    return;
                }

                // Lets the next fix pass handleLocation's filter and re-centre the map.
                needLocationUpdate = true;

                if (locationClient != null) {
                    locationClient.start();
                } else {
                    // With no client yet, the permission check creates one through initLocation
                    // once access is confirmed.
                    checkLocationPermission();
                }
            }
            break;
            case R.id.ivPanorama: {
                // Opens at the last fix that handleLocation stored in the PoiModel.
                BaiduPanoramaActivity.startMe(requireActivity(), MyApplication.getInstance().getPoiModel().getLatitude(), MyApplication.getInstance().getPoiModel().getLongitude());
            }
            break;
            case R.id.ivMapPlus: {
                // 放大
                zoomIn();
            }
            break;
            case R.id.ivMapMinus: {
                // 缩小
                zoomOut();
            }
            break;
            case R.id.imageGuomei:
                // 国美图像
                ListActivity.startIntent(requireActivity(), 1);
                break;
            case R.id.imageGuowai:
                // 国外图像
                ListActivity.startIntent(requireActivity(), 2);
                break;
            case R.id.imageVR:
                // VR虚拟视角;
                ListActivity.startIntent(requireActivity(), 3);
                break;
            case R.id.cardSearch:
                if (CacheUtils.isNeedLocPermission()) {
                    showPermissionTip(); // 去设置权限
                    return;
                }
                // Search shares the same permission gate as the my-location icon.
                SearchActivity.startIntent(requireActivity(), 1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode 111 is handled, and location is rebuilt whatever the resultCode is.
        if (requestCode == 111) {
            //申请权限结果回调
            reinitLocation();
        }
    }

    private void queryPanorama(double mLng, double mLat) {

        // The event is created on the calling thread, filled on the network thread, and received
        // by panoramaEvent on the main thread.
        PanoramaEvent event = new PanoramaEvent();

        // 在后台线程中运行
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                try {
                    // 查询当前点是否有街景
                    BaiduPanoData panoData = panoramaRequest.getPanoramaInfoByLatLon(mLng, mLat);

                    if (panoData.hasStreetPano()) {
                        LogUtils.d("有街景 = " + panoData.toString());
                    } else {
                        LogUtils.d("无街景");
                    }

                    event.success = panoData.hasStreetPano();
                    // Carries the panorama id along with the success flag.
                    event.result = panoData.getPid();

                    EventBus.getDefault().post(event);
                } catch (Exception e) {
                    // On any exception, no event is posted and the panorama button keeps its
                    // previous visibility.
                    e.printStackTrace();
                }
            }
        });
    }
}
