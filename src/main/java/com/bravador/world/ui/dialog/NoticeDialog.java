package com.bravador.world.ui.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.gaozongmdw.earth.R;

/**
 * Tells that zooming in closer needs VIP, and offers the VIP purchase dialog.
 */
public class NoticeDialog extends Dialog {

    public NoticeDialog(Activity activity) {
        super(activity, R.style.dialogTheme);
        setContentView(R.layout.dialog_notice);
        findViewById(R.id.tvOpenVip).setOnClickListener(v -> {
            dismiss();
            new BusyDialog(activity).show();
        });
        findViewById(R.id.tvClose).setOnClickListener(v -> dismiss());
    }
}
