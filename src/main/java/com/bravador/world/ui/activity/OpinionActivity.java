/*
 * Feedback screen. It checks the trimmed text on the UI thread and sends it with submitFeedback on
 * the network thread. It then returns to the UI thread to hide the progress and either close or
 * show the server's message. A network failure arrives as a failed response, so the error branch
 * covers it as well.
 */
package com.bravador.world.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;

import com.bravador.world.net.AppExecutors;
import com.bravador.world.net.DataResponse;
import com.bravador.world.net.HttpUtils;
import com.bravador.world.net.common.CommonApiService;
import com.bravador.world.net.common.dto.FeedbackDto;
import com.gaozongmdw.earth.R;

/**
 * Feedback: the text goes to the server; the screen closes once it is taken.
 */
public class OpinionActivity extends BaseActivity<ViewDataBinding> {

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_opinion;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("意见反馈");
        EditText contentInput = findViewById(R.id.etContent);
        // Trimmed, so text of only spaces counts as empty.
        findViewById(R.id.btSubmit).setOnClickListener(v -> submit(contentInput.getText().toString().trim()));
    }

    private void submit(String content) {
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress();
        AppExecutors.runNetworkIO(() -> {
            DataResponse<Object> response = HttpUtils.getInstance().getService(CommonApiService.class).submitFeedback(new FeedbackDto(content));
            // Toasts and finish must run on the UI thread, while the request must not.
            runOnUiThread(() -> {
                hideProgress();
                if (response.success()) {
                    Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // Appending "" turns a null message into the text "null".
                    Toast.makeText(this, response.getMsg() + "", Toast.LENGTH_SHORT).show();
                }
            });
        });
    }
}
