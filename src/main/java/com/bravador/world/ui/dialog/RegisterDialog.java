/*
 * Collects a user name and password in a full-screen dialog and passes them to
 * LoginInterface.register. That call returns nothing here; its outcome arrives as a RegisterEvent,
 * which the dialog receives only between onStart and onStop while it is registered on EventBus.
 * register() shows the progress indicator before sending, and registerEvent hides it again. On
 * success it calls the optional listener and closes; otherwise it toasts the server's message and
 * stays open.
 */
package com.bravador.world.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.bravador.world.net.InterfaceManager.LoginInterface;
import com.bravador.world.net.event.RegisterEvent;
import com.gaozongmdw.earth.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registration form. A successful registration logs the user in; the outcome comes back as a
 * RegisterEvent while the dialog is shown.
 */
public class RegisterDialog extends LoadingDialog {
    private final EditText nameInput;
    private final EditText passwordInput;
    private RegisterListener registerListener;

    public RegisterDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        // Touches outside the window don't close the form.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_register);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.TOP);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full screen width and height from ScreenUtils, with the window pinned to the top, so
            // the form covers the screen.
            lp.width = ScreenUtils.getScreenWidth();
            lp.height = ScreenUtils.getScreenHeight();
            window.setAttributes(lp);
        }
        nameInput = findViewById(R.id.etName);
        passwordInput = findViewById(R.id.etPassword);
        findViewById(R.id.tvRegister).setOnClickListener(v -> register());
        findViewById(R.id.close).setOnClickListener(v -> dismiss());
    }

    public void setRegisterListener(RegisterListener registerListener) {
        this.registerListener = registerListener;
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void register() {
        // Both values are trimmed, so input made only of spaces counts as empty and is refused
        // before any request.
        String userName = nameInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(getContext(), "用户名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(getContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The progress shown here is dismissed in registerEvent whether the registration succeeded
        // or failed.
        showProgress();
        LoginInterface.register(userName, password);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerEvent(RegisterEvent event) {
        dismissProgress();
        if (event.isSuccess()) {
            // The listener runs before dismiss, and it is skipped when none was set.
            if (registerListener != null) registerListener.onRegisterSuccess();
            dismiss();
        } else {
            // Appending "" shows "null" instead of passing a null message to makeText.
            Toast.makeText(getContext(), event.getMsg() + "", Toast.LENGTH_SHORT).show();
        }
    }

    public interface RegisterListener {
        void onRegisterSuccess();
    }
}
