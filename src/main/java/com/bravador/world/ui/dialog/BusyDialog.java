/*
 * Lists the server's products in a horizontal row and starts a WeChat payment for the checked one.
 * onStart registers with EventBus and fetches the products on the network executor, then fills the
 * adapter on the UI thread with the first product checked; onStop unregisters. Tapping pay has the
 * server create an order for that product, copies the returned signing fields into a PayReq and
 * hands it to the WeChat app. The outcome comes back later as a PayResultEvent on the main thread,
 * and it closes the dialog only when paid.
 */
package com.bravador.world.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravador.world.event.PayResultEvent;
import com.bravador.world.net.AppExecutors;
import com.bravador.world.net.BaseDto;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.DataResponse;
import com.bravador.world.net.HttpUtils;
import com.bravador.world.net.common.CommonApiService;
import com.bravador.world.net.common.dto.PayOrderDto;
import com.bravador.world.net.common.vo.ProductVO;
import com.bravador.world.net.common.vo.WxPayOrderVO;
import com.bravador.world.net.constants.Constant;
import com.gaozongmdw.earth.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * VIP purchase: the server's products, the checked one bought through WeChat pay. The products
 * are loaded and the pay result is listened to while the dialog is shown.
 */
public class BusyDialog extends Dialog {
    /**
     * Used to post work back to the UI thread and as the context for Toasts and the WeChat API.
     */
    private final Activity activity;
    private final PayVipAdapter adapter;

    public BusyDialog(Activity activity) {
        super(activity, R.style.dialogTheme);
        this.activity = activity;
        setContentView(R.layout.dialog_busy);
        // Stretches the window to full width while its height follows the layout content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adapter = new PayVipAdapter(activity);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tvPay).setOnClickListener(v -> pay());
        findViewById(R.id.tvClose).setOnClickListener(v -> dismiss());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop pairs each show with one registration, so
        // onPayResult only receives results while the dialog is on screen.
        EventBus.getDefault().register(this);
        // The request blocks, so it runs on the network executor; the adapter is touched only
        // inside runOnUiThread.
        AppExecutors.runNetworkIO(() -> {
            DataResponse<List<ProductVO>> response = HttpUtils.getInstance().getService(CommonApiService.class).getProductList(new BaseDto());
            activity.runOnUiThread(() -> {
                List<ProductVO> products = response.getData();
                // A failed, null or empty response leaves the adapter untouched.
                if (response.success() && products != null && !products.isEmpty()) {
                    // The product at index 0 starts checked, so pay works without the user
                    // choosing first.
                    adapter.setCheckedProduct(products.get(0)).setProducts(products);
                }
            });
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void pay() {
        ProductVO product = adapter.getCheckedProduct();
        // If nothing is checked, for example before the product list has arrived, the tap does
        // nothing.
        if (product == null) return;
        String appId = CacheUtils.getConfig(Constant.WXAPPID_KEY, "");
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        // Checked before any network call, so no order is created on the server when WeChat is
        // absent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        // The app id is registered with WeChat before sendReq is used.
        api.registerApp(appId);
        AppExecutors.runNetworkIO(() -> {
            // The product captured at tap time is the one ordered, even if the user checks another
            // while the request runs.
            DataResponse<WxPayOrderVO> response = HttpUtils.getInstance().getService(CommonApiService.class).createWxPayOrder(new PayOrderDto(product.getId()));
            activity.runOnUiThread(() -> {
                if (!response.success()) {
                    // Appending "" turns a null message into the text "null" before it reaches
                    // makeText.
                    Toast.makeText(activity, response.getMsg() + "", Toast.LENGTH_SHORT).show();
                    return;
                }
                WxPayOrderVO order = response.getData();
                PayReq req = new PayReq();
                req.appId = order.getAppId();
                req.partnerId = order.getPartnerId();
                req.prepayId = order.getPrepayId();
                req.packageValue = order.getPackageValue();
                req.nonceStr = order.getNonceStr();
                req.timeStamp = order.getTimeStamp();
                req.sign = order.getSign();
                // sendReq only hands the signed request to WeChat; the payment result arrives
                // separately through onPayResult.
                api.sendReq(req);
            });
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayResultEvent event) {
        // Only a paid result closes the dialog; an unfinished payment leaves it open so the user
        // can try again.
        if (event.paid) {
            Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
            dismiss();
        } else {
            Toast.makeText(activity, "支付未完成", Toast.LENGTH_SHORT).show();
        }
    }
}
