/*
 * Tests the VIP centre screen and the web pay page its rows open, with a newly registered member
 * signed in against a local backend. openVipCentre starts the centre through its own start method
 * and waits until row 4 is bound. row() then reaches each entitlement row by adapter position.
 * Tests read row texts, grant entitlements on the server, click rows and check the intents
 * Robolectric records. The pay page tests call the javascript bridges registered on its WebView
 * directly and watch toasts, started activities and whether the page finishes.
 */
package com.solvoza.assignation.activity;

import static com.solvoza.assignation.activity.SettingScreensTest.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ls.dsyh.R;
import com.solvoza.assignation.AppDriver;
import com.solvoza.assignation.TestBackend;
import com.solvoza.assignation.event.PaySuccessEvent;
import com.payeco.android.plugin.PayecoPluginPayIn;
import com.solvoza.assignation.pay.AlipayBridge;
import com.solvoza.assignation.pay.UnionPayBridge;
import com.solvoza.assignation.pay.WeChatPayBridge;
import com.solvoza.assignation.rxbus.RxBus;
import com.solvoza.assignation.sdk.bean.response.LoginResponse;
import com.solvoza.assignation.widget.HeaderTitle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubs.backend.BackendServer;

/** The VIP centre against the stand-in's entitlements, and the web pay page its rows open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VipCenterAndPayTest {
    private BackendServer server;
    private LoginResponse me;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // Sex 1, age 31. The member's id is used to grant entitlements on the server.
        me = TestBackend.registerAndSignIn(1, 31);
    }

    /**
     * Removes and returns the oldest activity start recorded by the application, or null when none
     * is left, so each call consumes one.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private ActivityController<VipCenterActivity> openVipCentre() {
        // start() needs a context to start from, so a plain Activity is set up, and the intent it
        // records is replayed into a real VipCenterActivity.
        VipCenterActivity.start(Robolectric.setupActivity(Activity.class));
        ActivityController<VipCenterActivity> controller = Robolectric.buildActivity(VipCenterActivity.class, started()).setup();
        // Row 4 being bound means the entitlement list has loaded, so every row can be read.
        assertTrue(TestBackend.await(() -> row(controller.get(), 4) != null, 10000));
        return controller;
    }

    /** The texts of the i-th VIP row (0 beans, 1 mail, 2 VIP, 3 sxb, 4 phone), or null before it is shown. */
    private static View row(Activity activity, int i) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The rows begin at adapter position 1, so row i sits at position i + 1. For example, the
        // phone row, i = 4, is position 5.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i + 1);
        return holder == null ? null : holder.itemView;
    }

    private static List<String> texts(Activity activity, int i) {
        // AppDriver.texts lists the row's texts in order. The tests read index 0 as the row's name
        // and index 2 as its status.
        return AppDriver.texts(row(activity, i));
    }

    @Test
    public void vipCentreShowsUnpaidThenTheGrantedEntitlementWithItsEndDate() {
        ActivityController<VipCenterActivity> controller = openVipCentre();
        VipCenterActivity centre = controller.get();
        // A new member's beans row starts with a zero balance.
        assertEquals("豆币0个", texts(centre, 0).get(0));
        // Rows 1 to 3 are unpaid, so each shows the not-opened status as its third text.
        for (int i = 1; i <= 3; i++) {
            assertEquals("未开通", texts(centre, i).get(2));
        }
        assertTrue(texts(centre, 4).contains("400-000-0000"));

        // Thirty days ahead in milliseconds: 30 × 24 × 3600 × 1000 = 2,592,000,000. The 30L keeps
        // the product in long, since it is above the int limit of 2,147,483,647.
        long until = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        server.grant(me.getId(), "vip", until);
        // Pausing and resuming makes the centre load the entitlements again, which is how the new
        // grant is picked up.
        controller.pause().resume();
        // The expected end date uses the default locale and the same pattern the row shows. Only
        // the VIP row should change; the mail row stays unpaid.
        String expiry = new SimpleDateFormat("yyyy年MM月dd日到期", Locale.getDefault()).format(new Date(until));
        assertTrue(TestBackend.await(() -> texts(centre, 2).contains(expiry), 10000));
        assertEquals("VIP会员", texts(centre, 2).get(0));
        assertEquals("未开通", texts(centre, 1).get(2));
    }

    @Test
    public void rowsOpenTheirPayPageAndThePhoneRowDials() {
        VipCenterActivity centre = openVipCentre().get();
        // The beans row opens the info page with its title and a pay URL that ends in its product
        // query.
        row(centre, 0).performClick();
        Intent page = started();
        assertEquals(InfoDisplayActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("豆币", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").endsWith("/pay/page?product=beans"));

        // The phone row uses ACTION_DIAL, which opens the dialer with the number filled in but
        // does not place the call.
        row(centre, 4).performClick();
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void payPageLoadsItsUrlAndItsBridgesEndUnpaid() throws Exception {
        VipCenterActivity centre = openVipCentre().get();
        row(centre, 2).performClick();
        Intent intent = started();
        String url = intent.getStringExtra("url");
        // The recorded intent is built into a real page, so its WebView and bridges exist.
        InfoDisplayActivity page = Robolectric.buildActivity(InfoDisplayActivity.class, intent).setup().get();
        assertEquals("VIP会员", ((HeaderTitle) page.findViewById(R.id.cvHeaderTitle)).getTxtWidgetMiddle().getText().toString());
        // ShadowWebView records the last loaded URL and the registered javascript interfaces, so
        // each bridge can be fetched by the name the page gave it.
        ShadowWebView web = shadowOf((android.webkit.WebView) page.findViewById(R.id.cvWebView));
        assertEquals(url, web.getLastLoadedUrl());
        assertTrue(web.getJavascriptInterface("Alipay") instanceof AlipayBridge);

        ((UnionPayBridge) web.getJavascriptInterface("PayEco")).pay("order");
        // The plugin reports unpaid by default, so after two seconds of looper time the bridge
        // shows a failure toast and starts nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("支付失败", lastToast());
        assertNull(started());

        // setPaidForTest makes the plugin report a payment. The finally block sets it back, so
        // later tests see it unpaid again.
        PayecoPluginPayIn.setPaidForTest(true);
        try {
            ((UnionPayBridge) web.getJavascriptInterface("PayEco")).pay("order");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        } finally {
            PayecoPluginPayIn.setPaidForTest(false);
        }
        assertEquals("支付成功", lastToast());
        // A successful payment starts the VIP centre again.
        assertEquals(VipCenterActivity.class.getName(), started().getComponent().getClassName());

        ((WeChatPayBridge) web.getJavascriptInterface("Wechat")).pay("{\"appid\":\"a\",\"prepayid\":\"p\"}");
        // This bridge alone does not close the page. The page only finishes once the success event
        // arrives on the bus.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());

        // Posting the success event with code 23 is what closes the page.
        RxBus.getInstance().post(23, new PaySuccessEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPayLinkToAnAppThatIsNotInstalledLeavesThePageOpen() {
        VipCenterActivity centre = openVipCentre().get();
        row(centre, 2).performClick();
        InfoDisplayActivity page = Robolectric.buildActivity(InfoDisplayActivity.class, started()).setup().get();
        // With checkActivities(true), starting an intent that no activity resolves throws, as on a
        // device without the target app installed.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        android.webkit.WebView web = page.findViewById(R.id.cvWebView);
        // The client claims the custom-scheme link by returning true instead of letting the
        // WebView load it, and the failed start leaves the page open.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=p"));
        assertFalse(page.isFinishing());
    }
}
