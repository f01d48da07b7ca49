/*
 * A base fragment that inflates and data-binds its layout once, then reuses that root view each
 * time the fragment's view is recreated. After each view creation it calls initViews,
 * initListeners and initData in that order. Subclasses supply the layout id and can turn on an
 * AdControl instance and EventBus registration by overriding the two flag methods. It also lazily
 * creates reusable dialogs and an RxJava CompositeDisposable, and onDestroy releases all of them.
 */
package com.bravador.world.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;

import com.bravador.world.net.constants.Constant;
import com.bravador.world.ui.activity.MainActivity;
import com.bravador.world.ui.dialog.BusyDialog;
import com.bravador.world.ui.dialog.NoticeDialog;
import com.bravador.world.ui.dialog.TipsDialog;
import com.xxoo.ad.AdControl;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses must implement getLayoutId, and V is the binding type that DataBindingUtil.bind
 * produces for that layout.
 */
public abstract class BaseFragment<V extends ViewDataBinding> extends Fragment {
    /**
     * This field is never cleared, so it outlives the fragment's view and lets onCreateView return
     * the same tree instead of inflating again.
     */
    public View contentView;
    public V   binding;
    public CompositeDisposable disposables;
    public AdControl           adManager;
    public       int     pageNumber = 0;
    public       int     pageSize   = 20;
    private      ProgressDialog progressDialog;
    private      BusyDialog     busyDialog;
    private      NoticeDialog   noticeDialog;

    /**
     * Override to return true. Both flags are read in onCreateView only on the first inflation,
     * and isEventBusEnabled is read again in onDestroy, so its value should stay the same between
     * those calls.
     */
    public boolean isAdEnabled() {
        return false;
    }

    public boolean isEventBusEnabled() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On a later call, the cached view may still be attached to its old container. Detaching
        // it first avoids the error Android raises when a view that already has a parent is added
        // to another one.
        if (contentView != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (null != parent) {
                parent.removeView(contentView);
            }
        } else {
            // attachToRoot is false because the fragment manager attaches the returned view
            // itself.
            contentView = inflater.inflate(getLayoutId(inflater, container, savedInstanceState), container, false);
            binding = DataBindingUtil.bind(contentView);
            if (isAdEnabled()) {
                adManager = new AdControl();
            }
            if (isEventBusEnabled()) {
                // The isRegistered check stops EventBus from rejecting a second registration of
                // the same subscriber.
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
            }
        }
        // This returns contentView itself, because the binding was bound directly to that view.
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These hooks run on every view creation, including when the cached view is reused, so
        // subclass setup code runs again each time.
        initViews(savedInstanceState);
        initListeners();
        initData();
    }

    public abstract int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void initListeners() {
    }

    protected void initData() {
    }

    public void showPermissionTip() {
        boolean isInitMap = Constant.IS_INIT_MAP;
        // Constant.IS_INIT_MAP is read once into a local. It selects between two sets of title,
        // message and button texts, and the confirm handler uses the same local, so the action
        // always matches the text that was shown.
        String title = !isInitMap ? "提示" : "权限申请";
        String msg = !isInitMap ? "感谢使用，需要初始化地图并且获得位置权限，方可进入地址搜索功能，否则您可能无法正常使用，谢谢您的支持。" :
                "感谢使用，该功能需要获得位置权限，请设置应用允许获得位置权限，否则您可能无法正常使用该功能，谢谢您的支持。";
        String okText = !isInitMap ? "初始化地图" : "去设置";
        String cancelText = "暂不";
        showTipsDialog(title, msg, okText, cancelText, new TipsDialog.ActionListener() {
            @Override
            public void onConfirm() {
                // When the flag is false and the host is a MainActivity, confirming switches it to
                // index 0. When the flag is true, confirming opens the app settings screen.
                if (!isInitMap) {
                    if (getActivity() != null && getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).setCurrentIndex(0);
                    }
                } else {
                    openAppSettings();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * open app settings
     */
    public void openAppSettings() {
        // This targets the system details screen for this app through a package URI. If starting
        // the activity fails, the exception is caught and only printed.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        try {
            startActivityForResult(intent, 111);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showLoading() {
        showProgress("", "加载中...", false);
    }

    /**
     * A single ProgressDialog is built on the first call from contentView's context, so the view
     * must already be inflated. Later calls only update the title, message and cancelability, and
     * show the dialog if it is hidden.
     */
    protected synchronized void showProgress(String title, String msg, boolean canCancel) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(contentView.getContext());
        }
        progressDialog.setTitle(title);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(canCancel);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void releaseProgress() {
        dismissProgress();
        // Setting the field to null makes the next showProgress call build a fresh dialog.
        progressDialog = null;
    }

    /**
     * Each dialog is created on first use and then reused. It is not shown while the activity is
     * finishing or while it is already visible.
     */
    protected void showNoticeDialog() {
        if (noticeDialog == null) {
            noticeDialog = new NoticeDialog(requireActivity());
        }
        if (!requireActivity().isFinishing() && !noticeDialog.isShowing()) {
            noticeDialog.show();
        }
    }

    protected void showBusyDialog() {
        if (busyDialog == null) {
            busyDialog = new BusyDialog(requireActivity());
        }
        if (!requireActivity().isFinishing() && !busyDialog.isShowing()) {
            busyDialog.show();
        }
    }

    /**
     * A new TipsDialog is created on every call. An empty okText or cancelText leaves the dialog's
     * default button label in place.
     */
    protected void showTipsDialog(String title, String msg, String okText, String cancelText, TipsDialog.ActionListener callback) {
        TipsDialog dialog = new TipsDialog(requireActivity());
        if (!TextUtils.isEmpty(okText)) {
            dialog.setOkText(okText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            dialog.setCancelText(cancelText);
        }
        dialog.setTitleText(title);
        dialog.setMessageText(msg);
        dialog.setActionListener(callback);
        dialog.show();
    }

    public CompositeDisposable getDisposables() {
        // Because onDestroy sets this to null, a call made after onDestroy creates a fresh
        // container.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        return disposables;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown dismisses the progress dialog, disposes the subscriptions, destroys the ad
        // control and unregisters from EventBus.
        releaseProgress();
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
        if (adManager != null) {
            adManager.destroy();
            adManager = null;
        }
        if (isEventBusEnabled()) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }
}
