/*
 * Tests the VIP gate on the VR list's spot 九寨沟. A device user without MAP_VR gets a BusyDialog
 * filled with the stub server's three products, and the purchase never reaches the server. An
 * account granted MAP_VR on the stub reaches WebActivity instead. openVipSpot builds ListActivity
 * with type 3, waits for its four rows and clicks the spot. clickVipSpot is also reused to raise
 * the gate a second time.
 */
package com.bravador.world.ui.dialog;

import static com.bravador.world.TestSupport.idle;
import static com.bravador.world.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravador.world.TestSupport;
import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.InterfaceManager.LoginInterface;
import com.bravador.world.net.constants.FeatureEnum;
import com.bravador.world.ui.activity.ListActivity;
import com.bravador.world.ui.activity.WebActivity;
import com.gaozongmdw.earth.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The VIP gate on a VIP spot (九寨沟 in the VR list) and the purchase dialog behind it. */
@RunWith(RobolectricTestRunner.class)
public class BusyDialogTest {

    @Before
    public void setUp() {
        TestSupport.freshServer();
    }

    @Test
    public void vipSpotOpensTheVipDialogWithTheServersProductsAndBuyingStaysUnpaid() {
        ListActivity list = openVipSpot();
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip instanceof BusyDialog && vip.isShowing());
        // The gate must stop the spot from starting any activity.
        assertEquals(null, shadowOf(list).getNextStartedActivity());
        RecyclerView products = vip.findViewById(R.id.recyclerView);
        // The products arrive from the server on a background thread, so this waits until all
        // three cards are bound.
        waitFor(() -> products.getChildCount() == 3);
        // Each card's text is price, features and daily average joined by spaces, as built by
        // card. The first card starts out selected.
        assertEquals("12 1个月 * 平均每天 0.4元", card(products, 0));
        assertEquals("68 1年 * 平均每天 0.2元", card(products, 1));
        assertEquals("98 终身 物超所值", card(products, 2));
        assertTrue(products.getChildAt(0).findViewById(R.id.ll_product_wrapper).isSelected());

        // Clicking another card moves the selection, so the first card loses its selected state.
        products.getChildAt(2).performClick();
        idle();
        assertFalse(products.getChildAt(0).findViewById(R.id.ll_product_wrapper).isSelected());
        assertTrue(products.getChildAt(2).findViewById(R.id.ll_product_wrapper).isSelected());
        vip.findViewById(R.id.tvPay).performClick();
        idle();
        // With no payment app installed, pay only shows a toast. The dialog stays open and the
        // stub server records no order.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(vip.isShowing());
        assertTrue(StubServer.orders.isEmpty());

        // After it is dismissed, a second click on the spot must show this same dialog instance
        // again.
        vip.dismiss();
        clickVipSpot(list);
        assertTrue(vip.isShowing());
    }

    @Test
    public void vipSpotOpensForAnAccountHoldingMapVr() {
        // The account is registered and stored first. MAP_VR is granted on the stub with expiry 0,
        // which never expires. The login comes after the grant, so its reply carries the feature.
        LoginInterface.register("vip", "pw");
        waitFor(() -> CacheUtils.getUserPassword().getUserName() != null);
        StubServer.grantFeature("vip", "MAP_VR", 0);
        LoginInterface.Login("vip", "pw");
        waitFor(() -> CacheUtils.canUse(FeatureEnum.MAP_VR));

        Intent web = shadowOf(openVipSpot()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
    }

    private static ListActivity openVipSpot() {
        // Type 3 is the VR list, which the stub fills with four spots.
        ListActivity list = Robolectric.buildActivity(ListActivity.class, new Intent().putExtra("type", 3)).setup().get();
        waitFor(() -> ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildCount() == 4);
        clickVipSpot(list);
        return list;
    }

    private static void clickVipSpot(ListActivity list) {
        RecyclerView spots = list.findViewById(R.id.recyclerView);
        // The spot is found by its name among the laid-out rows, not by position, and its
        // item_layout takes the click.
        for (int i = 0; i < spots.getChildCount(); i++) {
            View spot = spots.getChildAt(i);
            if (text(spot, R.id.tv_name).equals("九寨沟")) spot.findViewById(R.id.item_layout).performClick();
        }
        // Runs the work the click posted to the main looper, such as showing the dialog or
        // starting the page.
        idle();
    }

    private static String card(RecyclerView products, int position) {
        View card = products.getChildAt(position);
        return text(card, R.id.tv_current_price) + " " + text(card, R.id.tv_product_features) + " "
                + text(card, R.id.tvPriceAverage);
    }

    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }
}
