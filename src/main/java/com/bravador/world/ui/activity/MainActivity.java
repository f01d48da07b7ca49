/*
 * Home screen that hosts four tab fragments in lay_content, switched with a hand-built bottom bar
 * of four inflated tab views. Each fragment is created and added on first selection and afterwards
 * only hidden or shown, so its state survives tab switches. The first tab needs map setup: when
 * CacheUtils reports that location permission is needed and Constant.IS_INIT_MAP is false, a
 * consent dialog appears, and only its confirm button creates the home fragment. Back first
 * collapses an expanded bottom sheet in the home fragment, then needs a second press within 1.5
 * seconds to exit.
 */
package com.bravador.world.ui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gaozongmdw.earth.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.bravador.world.databinding.ActivityMainBinding;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.constants.Constant;
import com.bravador.world.net.util.PublicUtil;
import com.bravador.world.ui.dialog.TipsDialog;
import com.bravador.world.ui.fragment.HomeFragment;
import com.bravador.world.ui.fragment.HometownFragment;
import com.bravador.world.ui.fragment.MeFragment;
import com.bravador.world.ui.fragment.WorldFragment;

public class MainActivity extends BaseActivity<ActivityMainBinding> implements View.OnClickListener {
    private FragmentManager fragmentManager;

    private HometownFragment hometownFragment;
    private WorldFragment worldFragment;
    private HomeFragment homeFragment;
    private MeFragment meFragment;

    //上次按返回键的时间
    long time;

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = this::handleNavigationItem;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    /**
     * 初始化界面
     */

    @Override
    public void initView() {

        setTitle(PublicUtil.getAppName(this));

        viewBinding.btInitMap.setOnClickListener(this);

        // Builds four equal-width tabs. Each tab carries its index as a tag, which onClick reads;
        // onClick recognises a tab by the bottom_tab root id tabItem.
        for (int i = 0; i < 4; i++) {
            // Inflating with a null parent drops the XML root's layout params, which is why they
            // are set explicitly below.
            View tabItem = this.getLayoutInflater().inflate(R.layout.bottom_tab, null);
            tabItem.setTag(i);
            tabItem.setOnClickListener(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1.0f;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            tabItem.setLayoutParams(layoutParams);
            TextView tvAttr = tabItem.findViewById(R.id.tab_text);

            switch (i) {
                case 0:
                    tvAttr.setText("首页");
                    break;

                case 1:
                    tvAttr.setText("家乡");
                    break;

                case 2:
                    tvAttr.setText("世界");
                    break;

                case 3:
                    tvAttr.setText("我的");
                    break;
            }
            viewBinding.llBottom.addView(tabItem);
        }

        fragmentManager = getSupportFragmentManager();

        // When no prompt is needed, the home fragment is shown at once. Otherwise no fragment is
        // added until the dialog is confirmed.
        if (CacheUtils.isNeedLocPermission() && !Constant.IS_INIT_MAP) {
            verifyPermissions();
        } else {
            setCurrentIndex(0);
        }

        // Highlights the first tab in both cases, even when no fragment is shown yet.
        setBottomTabView(0);

        //检查微信支付是否已添加
        try {
            // Looks up a payment entry activity class under the app package's wxapi subpackage. If
            // it is missing, a notice appears that outside taps do not close.
            Class.forName(getPackageName() + ".wxapi.WXPayEntryActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).setMessage("还未添加微信支付").create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }
    }

    /**
     * Uses one transaction that hides every existing fragment, then adds the chosen one on first
     * use, tagged with its class simple name, or shows it. An index outside 0 to 3 just hides them
     * all. commitAllowingStateLoss lets this run after state is saved, but such a change can be
     * lost on restore.
     */
    public void setCurrentIndex(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragment(transaction);
        switch (index) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.lay_content, homeFragment, HomeFragment.class.getSimpleName());
                } else {
                    transaction.show(homeFragment);
                }
                break;

            case 1:
                if (hometownFragment == null) {
                    hometownFragment = new HometownFragment();
                    transaction.add(R.id.lay_content, hometownFragment, HometownFragment.class.getSimpleName());
                } else {
                    transaction.show(hometownFragment);
                }
                break;

            case 2:
                if (worldFragment == null) {
                    worldFragment = new WorldFragment();
                    transaction.add(R.id.lay_content, worldFragment, WorldFragment.class.getSimpleName());
                } else {
                    transaction.show(worldFragment);
                }
                break;

            case 3:
                if (meFragment == null) {
                    meFragment = new MeFragment();
                    transaction.add(R.id.lay_content, meFragment, MeFragment.class.getSimpleName());
                } else {
                    transaction.show(meFragment);
                }
                break;
        }

        viewBinding.btInitMap.setVisibility(index == 0 && homeFragment == null ? View.VISIBLE : View.GONE);

        transaction.commitAllowingStateLoss();
        setBottomTabView(index);
    }

    /**
     * 初始化地图按钮点击事件
     */
    public void initHomeMapAndRequestPermission() {
        viewBinding.btInitMap.setVisibility(View.GONE);
        if (homeFragment == null) {
            setCurrentIndex(0);
        } else {
            homeFragment.reinitLocation();
        }
    }

    /**
     * 选中效果
     */
    private void setBottomTabView(int index) {
        // Text colour and indicator follow index. For example, index 2 makes the third tab blue
        // with its indicator visible, and the others black_light with invisible indicators that
        // still take space.
        int childCount = viewBinding.llBottom.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View tabItem = viewBinding.llBottom.getChildAt(i);
            TextView tvTabText = tabItem.findViewById(R.id.tab_text);
            tvTabText.setTextColor(getResources().getColor(index == i ? R.color.blue : R.color.black_light));

            View tvTabIndicator = tabItem.findViewById(R.id.tab_indicator);
            tvTabIndicator.setVisibility(index == i ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 隐藏fragment
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }

        if (hometownFragment != null) {
            transaction.hide(hometownFragment);
        }

        if (worldFragment != null) {
            transaction.hide(worldFragment);
        }

        if (meFragment != null) {
            transaction.hide(meFragment);
        }
    }


    /**
     * Maps menu ids to indexes 0 to 3. The home item is gated by the map-permission prompt only
     * while homeFragment does not exist yet. Unknown ids return false, so the item is not shown as
     * selected.
     */
    private boolean handleNavigationItem(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.navigation_home:
                if (homeFragment == null && CacheUtils.isNeedLocPermission() && !Constant.IS_INIT_MAP) {
                    verifyPermissions();
                } else {
                    setCurrentIndex(0);
                }
                return true;

            case R.id.navigation_hometown:
                setCurrentIndex(1);
                return true;

            case R.id.navigation_world:
                setCurrentIndex(2);
                return true;

            case R.id.navigation_me:
                setCurrentIndex(3);
                return true;

            default:
                return false;
        }
    }


    /**
     * 验证权限
     */
    public void verifyPermissions() {
        showPermissionDialog();
    }

    /**
     * 显示权限对话框
     */
    private void showPermissionDialog() {
        String title = "提示";
        String msg = "感谢使用，需要初始化地图并且获得位置权限，方可使用地图功能，否则您可能无法正常使用，谢谢您的支持。";
        String okButtonText = "初始化地图";
        String cancelButtonText = "暂不";
        showAlertDialog(title, msg, okButtonText, cancelButtonText, new TipsDialog.ActionListener() {
            @Override
            public void onConfirm() {
                setCurrentIndex(0);
            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * 事件处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btInitMap:
                // This path checks only isNeedLocPermission and not IS_INIT_MAP, so it prompts
                // whenever permission is reported as needed.
                if (CacheUtils.isNeedLocPermission()) {
                    verifyPermissions();
                } else {
                    initHomeMapAndRequestPermission();
                }
                break;

            case R.id.tabItem:
                // The tag was set to the loop index in initView, so it is between 0 and 3.
                int index = (int) v.getTag();
                //首页需要地图和定位
                if (index == 0) {
                    if (CacheUtils.isNeedLocPermission() && !Constant.IS_INIT_MAP) {
                        verifyPermissions();
                    } else {
                        setCurrentIndex(0);
                    }
                } else {
                    setCurrentIndex(index);
                }
                break;
        }
    }


    /**
     * 退出时间监听
     */
    @Override
    public void onBackPressed() {
        // An expanded bottom sheet in the home fragment is collapsed instead of leaving the
        // screen.
        if (homeFragment != null && homeFragment.bottomSheetBehavior != null
                && homeFragment.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            homeFragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            return;
        }
        // Presses at 10,000 ms and 11,200 ms: the first stores its time and shows the hint, and
        // the second, 1,200 ms later, falls through to super and exits. A second press after 2,000
        // ms would only restart the window.
        if (System.currentTimeMillis() - time > 1500) {
            time = System.currentTimeMillis();
            Toast.makeText(MainActivity.this, "再按一次返回退出", Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }
}
