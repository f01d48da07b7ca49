/*
 * Centered account-cancellation prompt at 90% of the screen width. The trimmed password must be
 * non-empty; then a progress indicator is shown and LoginInterface.logoutAccount is called. The
 * reply clears the indicator. On success it toasts, calls the LogoutListener and closes; otherwise
 * it only toasts the message. The EventBus subscription starts in the constructor, is dropped on
 * detach and is restored on attach.
 */
package com.bravador.world.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.gaozongmdw.earth.R;
import com.bravador.world.net.InterfaceManager.LoginInterface;
import com.bravador.world.net.event.DeleteUserEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Asks for the password to cancel the account. The outcome arrives as a DeleteUserEvent in
 * logoutEvent, and the dialog stays open on failure.
 */
public class LogoutDialog extends LoadingDialog implements View.OnClickListener {
    private EditText passwordInput;
    /**
     * Kept for the toasts.
     */
    private Context context;
    private LogoutListener logoutListener;

    public LogoutDialog setLogoutListener(LogoutListener logoutListener) {
        this.logoutListener = logoutListener;
        return this;
    }

    public LogoutDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;
        initView();
    }

    private void initView() {
        // Registered at construction so the reply can arrive at any point after logoutAccount is
        // called; the check prevents a duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_logout);
        Window window = getWindow();
        WindowManager.LayoutParams lp = null;
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            lp = window.getAttributes();
        }
        if (lp != null) {
            // Example: on a 1080-pixel-wide screen the dialog is 972 pixels wide.
            lp.width = (int) (ScreenUtils.getScreenWidth() * 0.9);
            window.setAttributes(lp);
        }
        passwordInput = findViewById(R.id.etName);
        findViewById(R.id.tvLogin).setOnClickListener(this);
        findViewById(R.id.tvClose).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutEvent(DeleteUserEvent event) {
        // Cleared first, so a null event also stops the indicator.
        dismissProgress();
        if (event != null) {
            if (!event.isSuccess()) {
                // A null message shows as the text "null" because of the string concatenation.
                Toast.makeText(context, event.getMsg() + "", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "注销成功", Toast.LENGTH_SHORT).show();
                if (logoutListener != null) logoutListener.onLogoutSuccess();
                dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both close controls fall through to the same dismiss.
            case R.id.tvClose:
            case R.id.close:
                dismiss();
                break;
            case R.id.tvLogin:
                String password = passwordInput.getText().toString().trim();
                logout(password);
                break;
        }
    }

    private void logout(String password) {
        if (TextUtils.isEmpty(password)) {
            // The field is given an empty error text, and the toast carries the message.
            passwordInput.setError("");
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The indicator stays up until logoutEvent runs.
        showProgress();
        LoginInterface.logoutAccount(password);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered again when the dialog is shown again after a close had unregistered it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unsubscribes so replies stop reaching the dialog while it is off screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this); //反注册EventBus
        }
    }

    public interface LogoutListener {
        void onLogoutSuccess();
    }
}
