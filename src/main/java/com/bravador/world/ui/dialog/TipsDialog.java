/*
 * Looks up the four text views once in the constructor, so the setters can change their texts
 * before or after show. The click handlers read actionListener at click time, so a listener set
 * after construction still takes effect, and with none set the buttons only close the dialog.
 */
package com.bravador.world.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gaozongmdw.earth.R;

/**
 * Title, message, confirm and cancel. Texts not set keep the layout's defaults; either button
 * closes the dialog and then tells the listener.
 */
public class TipsDialog extends Dialog {
    private final TextView titleText;
    private final TextView messageText;
    private final TextView okText;
    private final TextView cancelText;
    private ActionListener actionListener;

    public TipsDialog(@NonNull Context context) {
        super(context, R.style.dialogTheme);
        setContentView(R.layout.dialog_tips);
        titleText = findViewById(R.id.tvTitle);
        messageText = findViewById(R.id.tvMessage);
        okText = findViewById(R.id.tvOk);
        cancelText = findViewById(R.id.tvCancel);
        okText.setOnClickListener(v -> {
            // dismiss comes before the callback, so the listener runs with this dialog already
            // closed.
            dismiss();
            if (actionListener != null) actionListener.onConfirm();
        });
        cancelText.setOnClickListener(v -> {
            dismiss();
            if (actionListener != null) actionListener.onCancel();
        });
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    public void setMessageText(String text) {
        messageText.setText(text);
    }

    public void setOkText(String text) {
        okText.setText(text);
    }

    public void setCancelText(String text) {
        cancelText.setText(text);
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface ActionListener {
        void onConfirm();

        void onCancel();
    }
}
