/*
 * Shared test setup for the plug-in. start makes an SdkServer for app 1001 with key "key", points
 * SdkContext.serverUrl at it, sets the channel conf and ANDROID_ID "device-1", and empties the
 * recorded results and ad events. await drives the paused main looper so that network answers
 * posted there get through. plugin builds and inits a plug-in, logging in when asked.
 */
package com.privevia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import com.bytedance.ads.convert.event.ConvertReportHelper;
import com.privevia.sdk.PriveViaPlugin;
import com.shjuhe.sdk.config.Configurationer;
import com.shjuhe.sdk.manager.ChannelSdkManager;
import com.telralia.library.common.SdkContext;
import com.telralia.server.SdkServer;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** The host's part: the server stand-in, the channel conf, a device id, and waiting. */
public final class TestHost {
  /**
   * The same list ChannelSdkManager records host results in, so tests read strings such as "init
   * true" from it.
   */
  public static final List<String> RESULTS = ChannelSdkManager.RESULTS;

  public static JSONObject conf(String appKey) throws Exception {
    return new JSONObject().put("appid", "1001").put("appkey", appKey).put("campaignId", "c1");
  }

  public static SdkServer start(boolean switchPay) throws Exception {
    // PriveViaPluginTest expects init to store "tt-1" as SdkContext.toutiaoAppid. switchPay is
    // passed on to the server.
    SdkServer server = new SdkServer("1001", "key", "tt-1", switchPay);
    SdkContext.serverUrl = server.url();
    Configurationer.setChannelConf(conf("key"));
    Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
        Settings.Secure.ANDROID_ID, "device-1");
    // These lists are static and outlive a test, so each start empties them.
    RESULTS.clear();
    ConvertReportHelper.EVENTS.clear();
    return server;
  }

  /** Runs the main looper until the condition holds; fails after 10 s. */
  public static void await(BooleanSupplier condition) throws InterruptedException {
    // At most 1000 rounds of a 10 ms sleep plus an idle, about 10 s. The sleep gives the
    // background request time, and the idle runs its posted answer.
    for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue("timed out", condition.getAsBoolean());
  }

  /** The plug-in inited as the host starts it, and logged in when asked. */
  public static PriveViaPlugin plugin(Activity activity, boolean login) throws Exception {
    PriveViaPlugin plugin = new PriveViaPlugin();
    plugin.initActivity(activity);
    await(() -> RESULTS.contains("init true"));
    if (login) {
      plugin.login(activity);
      await(plugin::isLogined);
    }
    return plugin;
  }

  public static String last(List<String> list) {
    return list.get(list.size() - 1);
  }

  public static void setHumeChannel(Context context, String channel) {
    Bundle meta = new Bundle();
    meta.putString("hume_channel", channel);
    // Replaces the whole meta-data Bundle, which drops any entries it held before.
    shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
        .applicationInfo.metaData = meta;
  }
}
