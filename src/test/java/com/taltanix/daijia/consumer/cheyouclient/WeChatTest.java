/*
 * Checks the two WeChat callback pages, the share entry page and the pay entry page. The test
 * registers itself on the default EventBus so every event posted during a test lands in events,
 * and answer builds the extras the page is opened with. Payments go through pay, which stores the
 * wxPayFrom key the pay page reads and checks that the page finishes and removes it.
 */
package com.taltanix.daijia.consumer.cheyouclient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.garvoza.client.base.event.WxTransactionEvent;
import com.garvoza.client.base.testing.BaseTesting;
import com.garvoza.client.lib.app.App;
import com.taltanix.daijia.consumer.cheyouclient.wxapi.WXEntryActivity;
import com.taltanix.daijia.consumer.cheyouclient.wxapi.WXPayEntryActivity;
import com.taltanix.daijia.consumer.cheyouclient.zhuanche.activity.ZhuanCheActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> events = new ArrayList<>();

    /**
     * Subscribing to Object receives every posted event, since EventBus by default also delivers
     * to subscribers of supertypes.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        BaseTesting.start();
        // The default bus outlives each test, so the matching unregister keeps a finished test
        // instance from collecting later events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** What the WeChat app puts in the intent it opens the page with. */
    private static Intent answer(int type, int errCode, String transaction) {
        return new Intent().putExtra("_wxapi_command_type", type).putExtra("_wxapi_baseresp_errcode", errCode)
                .putExtra("_wxapi_baseresp_transaction", transaction);
    }

    @Test
    public void inviteResultPostsItsTransactionAndCloses() {
        WXEntryActivity page = Robolectric.buildActivity(WXEntryActivity.class,
                answer(2, BaseResp.ErrCode.ERR_OK, "invite_from_moments")).setup().get();
        // The transaction from the answer is posted unchanged.
        assertEquals("invite_from_moments", ((WxTransactionEvent) events.get(0)).transaction);
        assertTrue(page.isFinishing());
        // An intent with no WeChat extras still closes the page and posts nothing, so only one
        // event is counted.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get().isFinishing());
        assertEquals(1, events.size());
        // Two toasts in all across both pages.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void paidActsOnEachPayFrom() {
        // Each case is the wxPayFrom value, the service flag expected on the started activity
        // (null when none starts), and the expected event's class name ("" when none);
        // "dai_jia_per_pay", for example, expects an empty flag and a DaijiaPayEvent.
        String[][] cases = {{"order_pay", null, "OrderPayEvent"}, {"rent_car_pay", null, ""},
                {"gas_station_pay", "service_gas_station", ""}, {"dai_jia_per_pay", "", "DaijiaPayEvent"},
                {"pao_tui_per_pay", "service_paotui", ""}, {"zhuanche_perpay", "service_zhuanche", ""}};
        // Built once, so every case before zhuanche_perpay must leave it open and only that last
        // case may finish it.
        ZhuanCheActivity zhuanche = Robolectric.buildActivity(ZhuanCheActivity.class).setup().get();
        for (String[] c : cases) {
            // Cleared per case so index 0 is this case's event.
            events.clear();
            pay(c[0], answer(5, BaseResp.ErrCode.ERR_OK, null));
            assertEquals(app.getString(R.string.base_pay_succeed), ShadowToast.getTextOfLatestToast());
            Intent order = shadowOf(app).getNextStartedActivity();
            // The case's pay value is the failure message, naming which case broke.
            assertEquals(c[0], c[1], order == null ? null : order.getStringExtra("this_is_service_flag"));
            assertEquals(c[0], c[2], events.isEmpty() ? "" : events.get(0).getClass().getSimpleName());
            assertEquals(c[0].equals("zhuanche_perpay"), zhuanche.isFinishing());
        }
    }

    @Test
    public void cancelledAndUnansweredPaymentsShowTheirToast() {
        pay("order_pay", answer(5, BaseResp.ErrCode.ERR_USER_CANCEL, null));
        assertEquals(app.getString(R.string.base_cancel_pay), ShadowToast.getTextOfLatestToast());
        // An intent with no answer at all counts as a failed payment.
        pay("order_pay", new Intent());
        assertEquals(app.getString(R.string.base_pay_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
        // Neither a cancelled nor an unanswered payment starts another page.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The pay page gets the answer; it closes and drops wxPayFrom whatever the answer. */
    private void pay(String from, Intent answer) {
        // commit writes synchronously, so the value is there when the page reads it.
        App.getEditor().putString("wxPayFrom", from).commit();
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get().isFinishing());
        assertFalse(App.getPreferences().contains("wxPayFrom"));
    }
}
