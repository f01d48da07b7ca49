/*
 * Full-screen login form. Both inputs are trimmed and must be non-empty; then a progress indicator
 * is shown and LoginInterface.Login is called. The reply later clears the indicator and either
 * toasts the error, or toasts success, notifies the LoginListener and closes. A successful
 * registration through RegisterDialog takes the same success path without a login call. The
 * subscription lasts from construction until detach, so every AutoLoginEvent posted in that span
 * reaches the form, not only replies to its own button.
 */
package com.bravador.world.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.ScreenUtils;
import com.gaozongmdw.earth.R;
import com.bravador.world.net.InterfaceManager.LoginInterface;
import com.bravador.world.net.event.AutoLoginEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Login form that hands the request off and gets the outcome back as an AutoLoginEvent in
 * loginEvent. It is registered for EventBus events here and on each attach, and unregistered on
 * detach.
 */
public class LoginDialog extends LoadingDialog implements View.OnClickListener {

    private AppCompatEditText phoneInput;
    private AppCompatEditText passwordInput;
    /**
     * Kept for the toasts and for building the RegisterDialog.
     */
    private Context context;
    private LoginListener loginListener;

    public LoginDialog setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
        return this;
    }

    public LoginDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;
        initView();
    }

    private void initView() {
        // Subscribing in the constructor means a reply can arrive even before show(). The
        // isRegistered check avoids EventBus rejecting a second register call for the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_login);
        Window window = getWindow();
        WindowManager.LayoutParams lp = null;
        if (window != null) {
            window.setGravity(Gravity.TOP);
            lp = window.getAttributes();
        }
        // lp is only set when window is non-null, so window cannot be null inside this block.
        if (lp != null) {
            // Width and height span the whole screen, and with TOP gravity the form covers the
            // display.
            lp.width = ScreenUtils.getScreenWidth();
            lp.height = ScreenUtils.getScreenHeight();
            window.setAttributes(lp);
        }
        phoneInput = findViewById(R.id.etPhone);
        // The password is read from the view with id etName.
        passwordInput = findViewById(R.id.etName);
        findViewById(R.id.tvGoRegister).setOnClickListener(this);
        findViewById(R.id.tvLogin).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(AutoLoginEvent event) {
        // The indicator is cleared before any check, so even a null event stops it.
        dismissProgress();
        if (event != null) {
            if (!event.isSuccess()) {
                // Appending an empty string turns a null message into the text "null" instead of
                // passing null to the toast.
                Toast.makeText(context, event.getMsg() + "", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
                if (loginListener != null) loginListener.onLoginSuccess();
                dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvGoRegister:
                RegisterDialog registerDialog = new RegisterDialog(context);
                // Registration success is routed to onRegisterSuccess, which treats it as a
                // completed login.
                registerDialog.setRegisterListener(this::onRegisterSuccess);
                registerDialog.show();
                break;
            case R.id.tvLogin:
                // Trimming makes input of only spaces count as empty in login.
                String phone = phoneInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                login(phone, password);
                break;
            case R.id.close:
                dismiss();
                break;
        }
    }

    private void onRegisterSuccess() {
        Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
        if (loginListener != null) loginListener.onLoginSuccess();
        dismiss();
    }

    private void login(String userName, String password) {
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(context, "用户名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The indicator stays up until loginEvent receives the reply; nothing here times it out.
        showProgress();
        LoginInterface.Login(userName, password);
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
        // Dropping the subscription on detach stops replies from reaching the form while it is off
        // screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this); //反注册EventBus
        }
    }

    public interface LoginListener {
        void onLoginSuccess();
    }
}
