/*
 * Bottom dialog offering route guidance to the stored place in one of three map apps. Each button
 * first asks MapNavigator whether that app is installed and toasts when it is not. Otherwise it
 * opens a route to a LatLng built from the place's latitude and longitude, with the place's name
 * as the label. setPoi must be called before a click for anything to open; with no place, a click
 * only closes the dialog.
 */
package com.bravador.world.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.ScreenUtils;
import com.gaozongmdw.earth.R;
import com.bravador.world.name.MapNavigator;
import com.bravador.world.ui.bean.PoiModel;

public class MapNavDialog extends LoadingDialog implements View.OnClickListener {

    TextView tencentButton;
    TextView amapButton;
    TextView baiduButton;
    private Context context;
    /**
     * Null until setPoi is called. It is read on every click, so it may be changed while the
     * dialog is showing.
     */
    private PoiModel poi;

    public MapNavDialog setPoi(PoiModel poiBean) {
        this.poi = poiBean;
        return this;
    }

    public MapNavDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_map_util);
        Window window = getWindow();
        WindowManager.LayoutParams lp = null;
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            lp = window.getAttributes();
        }
        if (lp != null) {
            // 90% of the screen width, e.g. 972 pixels on a 1080-pixel screen.
            lp.width = (int) (ScreenUtils.getScreenWidth() * 0.9);
            window.setAttributes(lp);
        }
        tencentButton = findViewById(R.id.tvTencent);
        amapButton = findViewById(R.id.tvAmap);
        baiduButton = findViewById(R.id.tvBaidu);
        // The close icon has no case in onClick; only the dismiss after the switch handles it.
        findViewById(R.id.ivClose).setOnClickListener(this);
        tencentButton.setOnClickListener(this);
        amapButton.setOnClickListener(this);
        baiduButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTencent:
                if (MapNavigator.isTencentMapInstalled(context)) {
                    if (poi != null) {
                        // The route target is rebuilt from the place's current coordinates on each
                        // click.
                        MapNavigator.openTencentRoute(context, new LatLng(poi.getLatitude(), poi.getLongitude()), poi.getName());
                    }
                } else {
                    Toast.makeText(context, "未安装腾讯地图", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvAmap:
                if (MapNavigator.isAmapInstalled(context)) {
                    if (poi != null) {
                        MapNavigator.openAmapRoute(context, new LatLng(poi.getLatitude(), poi.getLongitude()), poi.getName());
                    }
                } else {
                    Toast.makeText(context, "未安装高德地图", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvBaidu:
                if (MapNavigator.isBaiduMapInstalled(context)) {
                    if (poi != null) {
                        MapNavigator.openBaiduRoute(context, new LatLng(poi.getLatitude(), poi.getLongitude()), poi.getName());
                    }
                } else {
                    Toast.makeText(context, "未安装百度地图", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // Runs after every click, whether a route opened, the app was missing or no place was set.
        dismiss();
    }
}
