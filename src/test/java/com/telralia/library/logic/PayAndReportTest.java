package com.telralia.library.logic;

import static com.bytedance.ads.convert.event.ConvertReportHelper.EVENTS;
import static com.privevia.TestHost.RESULTS;
import static com.privevia.TestHost.last;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.bytedance.ads.convert.BDConvert;
import com.privevia.TestHost;
import com.telralia.library.channel.ChannelPlatform;
import com.telralia.library.channel.PlatformCreater;
import com.telralia.library.common.SdkContext;
import com.telralia.library.open.DgsCallback;
import com.telralia.library.open.DgssSdk;
import com.telralia.library.ui.DgssWebViewDialog;
import com.telralia.server.SdkServer;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PayAndReportTest {
  /** Holds the 30 s poll for the test to run. */
  static class ManualTimer extends Timer {
    TimerTask task;
    long period;

    /**
     * Does not call super, so no timer thread runs. Each call overwrites the stored task, so only
     * the last schedule is kept.
     */
    @Override
    public void schedule(TimerTask task, long delay, long period) {
      this.task = task;
      this.period = period;
    }
  }

  private final ManualTimer timer = new ManualTimer();
  /**
   * Copy-on-write lets the test thread poll this list while charge callbacks add to it.
   */
  private final List<String> failures = new CopyOnWriteArrayList<>();
  /**
   * Success is logged as "paid", so a test that expects a failure still sees an unexpected success
   * in the list.
   */
  private final DgsCallback.OnChargeListener listener = new DgsCallback.OnChargeListener() {
    @Override
    public void onSuccess(long amount) {
      failures.add("paid");
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
      failures.add(errorCode + " " + errorMessage);
    }
  };
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  private SdkServer server;

  @Before
  public void setUp() throws Exception {
    server = TestHost.start(false);
    // Resetting the static instance keeps a manager, timer or state from an earlier test out of
    // this one.
    Field instance = DataReportManager.class.getDeclaredField("sInstance");
    instance.setAccessible(true);
    instance.set(null, null);
    DataReportManager.getInstance().mTimer = timer;
  }

  @After
  public void tearDown() {
    server.stop();
  }

  /** The pay page's layout, once shown with the given url. */
  private static ViewGroup payPage(String url) throws Exception {
    TestHost.await(() -> ShadowDialog.getLatestDialog() instanceof DgssWebViewDialog);
    ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
    ViewGroup page = (ViewGroup) content.getChildAt(0);
    assertEquals(url, shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl());
    return page;
  }

  private void channelCharge() throws Exception {
    TestHost.plugin(activity, true);
    PayManager.getInstance(activity).doChannelCharge(activity, "cp2", "gems", "sku", "r1", "y",
        3, 600, "s1", "S1", 0, 0, 0, "e2", listener);
  }

  private void pay(boolean login) throws Exception {
    // The amount is sent as '6' and must reach the server as "600", which is 100 times the value.
    // The server notes its amounts are in fen.
    TestHost.plugin(activity, login).pay(new JSONObject("{amount: '6', order: cp1, "
        + "product_name: gems, role_id: r1, role_name: y, server_id: s1, server_name: S1, "
        + "extend: e1}"));
  }

  @Test
  public void payCreatesOrderAndOpensPayPage() throws Exception {
    pay(true);
    ViewGroup page = payPage(server.url() + "pay/o1");
    assertEquals("600", server.orders.get("o1").get("amount"));
    // 30000 ms is the 30 s poll period the manager passed to schedule.
    assertEquals(30000, timer.period);
    // The dialog cannot be cancelled, so clicking child 1 is what must close it.
    assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
    page.getChildAt(1).performClick();
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void refusedOrderTellsHostPayFailed() throws Exception {
    // With no login the server refuses the order (1003, "not logged in"). The host gets that
    // message with code 2, which is the second entry RESULTS must hold.
    pay(false);
    TestHost.await(() -> RESULTS.size() == 2);
    assertEquals("pay 2 not logged in", last(RESULTS));
  }

  @Test
  public void channelChargeHandsOrderToStore() throws Exception {
    channelCharge();
    // The store stub answers -20 "unpaid" at once, so this wait covers the order request that
    // comes before it.
    TestHost.await(() -> !failures.isEmpty());
    ChannelPlatform store = PlatformCreater.getChannelPlatform();
    assertEquals(List.of("o1", "e2"), List.of(store.orderId, store.ext));
    // callbackUrl must be the server's pay_url for the order, notify/o1.
    assertEquals(server.url() + "notify/o1", store.params.getString("callbackUrl"));
    assertEquals(List.of("-20 unpaid"), failures);
  }

  @Test
  public void switchOrderOpensPayPageInstead() throws Exception {
    // Restarted with true, the order answer points to the pay page, and the charge opens it at
    // pay/o1 instead of calling the store.
    server.stop();
    server = TestHost.start(true);
    channelCharge();
    payPage(server.url() + "pay/o1");
  }

  @Test
  public void activationInitsAdSdkAndCampaignIsHumeChannel() {
    // The campaign id is read back as the channel stored in the app's meta-data.
    TestHost.setHumeChannel(activity, "camp-7");
    assertEquals("camp-7", DataReportManager.getInstance().getTtAdCampaignId(activity));
    SdkContext.toutiaoAppid = "tt-1";
    SdkContext.gameActivity = activity;
    // With a game activity set, ad init gets that activity. With it null, init gets no activity
    // and the application as context.
    DataReportManager.getInstance().reportActivate(activity);
    assertSame(activity, BDConvert.INSTANCE.activity);
    SdkContext.gameActivity = null;
    DataReportManager.getInstance().reportActivate(activity);
    assertNull(BDConvert.INSTANCE.activity);
    assertSame(activity.getApplication(), BDConvert.INSTANCE.context);
  }

  @Test
  public void newUserLoginReportsRegister() throws Exception {
    TestHost.plugin(activity, true);
    TestHost.await(() -> !EVENTS.isEmpty());
    assertEquals(List.of("register toutiao true {\"user_unique_id\":\"100001\"}"), EVENTS);
  }

  @Test
  public void paidOrderIsReportedByPoll() throws Exception {
    TestHost.plugin(activity, true);
    DgssSdk.getInstance().charge(activity, "cp3", "gems", "", "r1", "y", 1, 1999, "s1", "S1", 0, 0,
        0, "e3", listener);
    TestHost.await(() -> timer.task != null);
    DataReportManager.getInstance().checkReportPay(activity, "coins");
    // Marking o1 paid before running the poll makes log_event answer r_type 2 with r_ext "1999".
    // It comes out as 19 with the fraction dropped, and the order is marked reported so a later
    // poll does not send it twice.
    server.orders.get("o1").put("paid", "1");
    timer.task.run();
    TestHost.await(() -> EVENTS.size() == 2);
    assertEquals("purchase coins coins 1 x1 toutiao 19¥ true {\"user_unique_id\":\"100001\"}",
        EVENTS.get(1));
  }
}
