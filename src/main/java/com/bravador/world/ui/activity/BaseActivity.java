/*
 * Base for the app's data-bound screens. onCreate inflates the layout id that a subclass returns
 * from initContentView into viewBinding. It then creates an AdControl and registers with the
 * default EventBus if the isUserADControl and isUserEvent hooks return true, wires the toolbar and
 * back views, and finally calls initParam and initView in that order. Subclasses can therefore use
 * viewBinding and the standard header views inside initView. The progress dialog, the lazily made
 * CompositeDisposable, the ad control and the bus registration are all torn down in onDestroy.
 */
package com.bravador.world.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gaozongmdw.earth.R;
import com.bravador.world.ui.dialog.BusyDialog;
import com.bravador.world.ui.dialog.NoticeDialog;
import com.bravador.world.ui.dialog.TipsDialog;
import com.xxoo.ad.AdControl;

import io.reactivex.disposables.CompositeDisposable;
import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity<V extends ViewDataBinding> extends AppCompatActivity {
    public CompositeDisposable compositeDisposable;
    public AdControl adControl;
    public V viewBinding;

    private ProgressDialog loadingDialog;
    private NoticeDialog scaleVipDialog;
    private BusyDialog mVipDialog;

    /**
     * Must return a layout resource built for data binding, whose generated binding class is V.
     */
    protected abstract int initContentView(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // The content view must be set before setBackClick and initView, because both look up
        // views in this layout.
        viewBinding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));

        if (savedInstanceState != null) {
            savedInstanceState.remove("androidx.fragment.app.Fragment");
        }

        // adControl stays null unless the subclass overrides isUserADControl to return true, so
        // any subclass that uses it must opt in.
        if (isUserADControl()){
            adControl = new AdControl();
        }

        setBackClick();

        // The isRegistered check avoids registering the same subscriber twice, which EventBus
        // rejects with an exception.
        if (isUserEvent() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initParam();
        initView();
    }

    public void initParam() {
    }

    public void initView() {
    }

    /**
     * Both lookups are optional. The toolbar's navigation icon ends the screen with finish, while
     * an ivBack view goes through onBackPressed, so an onBackPressed override only sees taps on
     * ivBack.
     */
    public void setBackClick() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.mipmap.ic_back);
            toolbar.setNavigationOnClickListener(this::onNavigationClick);
        }

        View view = findViewById(R.id.ivBack);
        if (view != null) {
            view.setOnClickListener(this::onBackClick);
        }
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void onNavigationClick(View v) {
        finish();
    }

    /**
     * Does nothing when the layout has no ivRightImage. Otherwise it shows the image and routes
     * taps to onRightImageClick, which subclasses override.
     */
    public void setRightImage(int res) {
        ImageView ivRightImage = findViewById(R.id.ivRightImage);
        if (ivRightImage != null) {
            ivRightImage.setVisibility(View.VISIBLE);
            ivRightImage.setImageResource(res);
            ivRightImage.setOnClickListener(this::onRightImageClick);
        }
    }

    public void onRightImageClick(View v) {
    }

    @Override
    public void setTitle(CharSequence title) {
        TextView tvTitle = findViewById(R.id.tvTitle);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public boolean isUserADControl(){
        return false;
    }

    public boolean isUserEvent() {
        return false;
    }

    /**
     * A non-cancelable loading dialog with an empty title.
     */
    protected void showProgress() {
        showProgress("", "加载中...", false);
    }

    /**
     * Reuses one ProgressDialog per activity. Title, message and cancelability are updated on
     * every call even while it is showing, and it is never shown once the activity is finishing.
     */
    protected synchronized void showProgress(String title, String msg, boolean isCanCancel) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setTitle(title);
        loadingDialog.setMessage(msg);
        loadingDialog.setCancelable(isCanCancel);
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    protected void hideProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Builds a new TipsDialog on every call; an empty or null button text leaves that button's
     * default label.
     */
    protected void showAlertDialog(String title, String msg, String okButton, String cancelButton, TipsDialog.ActionListener listener) {
        TipsDialog tipsDialog = new TipsDialog(this);
        if (!TextUtils.isEmpty(okButton)) {
            tipsDialog.setOkText(okButton);
        }
        if (!TextUtils.isEmpty(cancelButton)) {
            tipsDialog.setCancelText(cancelButton);
        }
        tipsDialog.setTitleText(title);
        tipsDialog.setMessageText(msg);
        tipsDialog.setActionListener(listener);
        tipsDialog.show();
    }

    protected void showAlertDialog(String title, String msg, TipsDialog.ActionListener listener) {
        showAlertDialog(title, msg, "", "", listener);
    }

    /**
     * Created on first use and then reused. The show call is skipped while finishing or already
     * visible, so repeated calls do not stack dialogs; showVipDialog follows the same pattern.
     */
    protected void showScaleVipDialog() {
        if (scaleVipDialog == null) {
            scaleVipDialog = new NoticeDialog(this);
        }

        if (!isFinishing() && !scaleVipDialog.isShowing()) {
            scaleVipDialog.show();
        }
    }

    protected void showVipDialog() {
        if (mVipDialog == null) {
            mVipDialog = new BusyDialog(this);
        }

        if (!isFinishing() && !mVipDialog.isShowing()) {
            mVipDialog.show();
        }
    }

    /**
     * Nulling the field makes the next showProgress build a fresh dialog.
     */
    protected void destroyProgress() {
        hideProgress();
        loadingDialog = null;
    }

    /**
     * Created on first request. After onDestroy disposes it, anything added later is disposed at
     * once by CompositeDisposable.
     */
    public CompositeDisposable getCompositeDisposable() {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyProgress();

        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }

        if (adControl != null){
            adControl.release();
        }
        // Mirrors the registration in onCreate; the isRegistered check skips unregistering an
        // instance that never registered.
        if (isUserEvent() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
