/*
 * Base dialog that adds a reusable progress indicator, which the subclasses show while a request
 * is pending and hide when its reply arrives.
 */
package com.bravador.world.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * showProgress and dismissProgress drive a separate, lazily created ProgressDialog, not this
 * dialog itself.
 */
public class LoadingDialog extends Dialog {
    private ProgressDialog progressDialog;

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void showProgress() {
        // Created on first use with this dialog's context and kept for later calls.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
        }
        // A showing indicator is closed first, so a repeated call closes and reopens the same
        // indicator.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
