/*
 * Shows one of two bundled texts, chosen by the int "type" extra: 1 gives the user agreement and
 * any other value gives the privacy policy. startIntent launches the screen with that extra set,
 * and initView uses the same flag to pick both the title and the body.
 */
package com.bravador.world.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.gaozongmdw.earth.R;

/**
 * User agreement (type 1) or privacy policy (type 2), as shipped with the app.
 */
public class PrivacyActivity extends BaseActivity<ViewDataBinding> {

    public static void startIntent(Context context, int type) {
        context.startActivity(new Intent(context, PrivacyActivity.class).putExtra("type", type));
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_privacy;
    }

    @Override
    public void initView() {
        super.initView();
        // A missing extra defaults to 1, so launching without startIntent shows the agreement.
        boolean agreement = getIntent().getIntExtra("type", 1) == 1;
        setTitle(getString(agreement ? R.string.user_agreement_title : R.string.privacy_policy_title));
        TextView content = findViewById(R.id.tvContent);
        content.setText(agreement ? R.string.user_agreement_text : R.string.privacy_policy_text);
    }
}
