/*
 * Receives WeChat's payment callback and lets the SDK parse the intent and call onResp. onResp
 * posts a PayResultEvent whose paid flag is true only for errCode 0, then closes the activity.
 * onNewIntent covers callbacks that reach an instance that already exists.
 */
package com.gaozongmdw.earth.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bravador.world.event.PayResultEvent;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.constants.Constant;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调：把支付结果通过 EventBus 发给会员弹窗后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, CacheUtils.getConfig(Constant.WXAPPID_KEY, ""));
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see the new callback and not the
        // first one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Every nonzero errCode becomes paid=false. The event reaches subscribers such as the VIP
        // dialog's main-thread handler, if one is registered at that moment.
        EventBus.getDefault().post(new PayResultEvent(resp.errCode == 0));
        finish();
    }
}
