/*
 * Centered, non-cancelable consent dialog. Two links open PrivacyActivity with codes 2 and 1. Two
 * buttons close the dialog and then report agree or disagree to the PrivacyListener. Back presses
 * and outside taps do not close it, so only its buttons or code can.
 */
package com.bravador.world.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.gaozongmdw.earth.R;
import com.bravador.world.ui.activity.PrivacyActivity;

public class PrivacyDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private PrivacyListener listener;

    public PrivacyDialog setListener(PrivacyListener listener) {
        this.listener = listener;
        return this;
    }

    public PrivacyDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_privacy_policy);
        setCancelable(false);
        Window window = getWindow();
        WindowManager.LayoutParams lp = null;
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            lp = window.getAttributes();
        }
        if (lp != null) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            // Casting context to Activity requires the dialog to be built from an Activity; any
            // other context throws ClassCastException here.
            Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
            display.getMetrics(outMetrics);
            int width = outMetrics.widthPixels;
            // 90% of the display width, e.g. 972 pixels on a 1080-pixel display.
            lp.width = (int) (width * 0.9);
            window.setAttributes(lp);
        }
        findViewById(R.id.tvPrivacy).setOnClickListener(this);
        findViewById(R.id.tvUserAgreement).setOnClickListener(this);
        findViewById(R.id.btOpen).setOnClickListener(this);
        findViewById(R.id.btClose).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvPrivacy:
                // Opening a document leaves the dialog on screen.
                PrivacyActivity.startIntent(context, 2);
                break;
            case R.id.tvUserAgreement:
                PrivacyActivity.startIntent(context, 1);
                break;
            case R.id.btClose:
                // Dismiss is requested before the listener is told, in both button cases.
                dismiss();
                if (listener != null) listener.onDisagree();
                break;
            case R.id.btOpen:
                dismiss();
                if (listener != null) listener.onAgree();
                break;
        }
    }

    public interface PrivacyListener {
        void onAgree();
        void onDisagree();
    }
}
