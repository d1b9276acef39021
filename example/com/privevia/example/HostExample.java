/*
 * Runs a game activity built on the splash activity through the whole plug-in flow under
 * Robolectric. When the splash finishes, GameActivity creates the plug-in, runs the activity
 * delegate's onCreate and inits the plug-in. The test then waits for "init true" in
 * TestHost.RESULTS, logs in, uploads a role, pays, answers the exit dialog and logs out, printing
 * what the server and the ad helper recorded. Each step waits on a visible condition through
 * TestHost.await before the next one, because network answers are delivered on the paused main
 * looper.
 */
package com.privevia.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.bytedance.ads.convert.event.ConvertReportHelper;
import com.privevia.JHSplashActivity;
import com.privevia.TestHost;
import com.privevia.sdk.PriveViaActivity;
import com.privevia.sdk.PriveViaPlugin;
import com.shjuhe.sdk.callback.ExitListener;
import com.shjuhe.sdk.config.Configurationer;
import com.telralia.server.SdkServer;
import java.time.Duration;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Does the aggregator's part: a game whose launcher shows the splash, then uses the plug-in. */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
  /**
   * The plug-in only exists once the splash has finished, so game.plugin stays null until the main
   * looper has run past the splash.
   */
  public static class GameActivity extends JHSplashActivity {
    PriveViaPlugin plugin;

    @Override
    public void onJHSplashFinish() {
      plugin = new PriveViaPlugin();
      new PriveViaActivity(this).onCreate();
      plugin.initActivity(this);
    }
  }

  @Test
  public void run() throws Exception {
    SdkServer server = TestHost.start(false);
    Configurationer.setChannelConf(TestHost.conf("key").put("channel_sdk_version", "1.2.0"));
    GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
    // Three seconds of looper time carry the splash past its finish, which JHSplashActivityTest
    // places between 2.9 s and 3.1 s. Without this, plugin below is null.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    PriveViaPlugin plugin = game.plugin;
    TestHost.await(() -> TestHost.RESULTS.contains("init true"));
    plugin.login(game);
    TestHost.await(plugin::isLogined);
    System.out.println("login data: " + plugin.getLoginData() + ", ext: " + plugin.getLoginExt());
    plugin.uploadRole(Map.of("type", "create", "role_id", "r1", "role_name", "Hero", "level", "1",
        "gender", "男", "server_id", "s1", "server_name", "Server 1"));
    TestHost.await(() -> !server.roles.isEmpty());
    System.out.println("server role: " + server.roles.get(0));
    plugin.pay(new JSONObject("{amount: '6', order: cp-1, product_name: '60 gems', role_id: r1, "
        + "role_name: Hero, server_id: s1, server_name: 'Server 1', extend: x}"));
    // The pay flow ends by showing a dialog, so any dialog appearing means the order answer has
    // come back.
    TestHost.await(() -> ShadowDialog.getLatestDialog() != null);
    System.out.println("server order: " + server.orders.get("o1"));
    ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
    // This follows DgssWebViewDialog's layout: content holds the FrameLayout, whose first child is
    // the WebView.
    System.out.println("pay dialog shows: "
        + ((WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getUrl());
    plugin.onExit(new ExitListener() {
      @Override
      public void onConfirm() {
        System.out.println("exit confirmed");
      }

      @Override
      public void onCancel() {
        System.out.println("exit cancelled");
      }
    });
    // The positive button is the confirm answer, and idle() then runs whatever the click posted.
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    plugin.logout();
    System.out.println("ad events: " + ConvertReportHelper.EVENTS);
    server.stop();
  }
}
