/*
 * Robolectric tests that drive PriveViaPlugin against the server TestHost.start brings up before
 * each test and that is stopped after it. They check what reaches the host through
 * TestHost.RESULTS, what lands in SdkContext and what the server records. Results are strings such
 * as "init true", "login 1 login success" or "result 7 logout", so any change to the plug-in's
 * codes or messages shows up here. Tests that need a network answer wait with TestHost.await.
 */
package com.privevia.sdk;

import static com.privevia.TestHost.RESULTS;
import static com.privevia.TestHost.last;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import com.privevia.TestHost;
import com.shjuhe.sdk.callback.ExitListener;
import com.shjuhe.sdk.config.Configurationer;
import com.telralia.library.common.SdkContext;
import com.telralia.server.SdkServer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PriveViaPluginTest {
  private SdkServer server;
  /**
   * A field initializer runs before setUp, so every test gets a fresh, already set-up activity.
   */
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

  @Before
  public void setUp() throws Exception {
    server = TestHost.start(false);
  }

  @After
  public void tearDown() {
    server.stop();
  }

  @Test
  public void activityLifecycleReachesSdk() {
    // Expects the delegate's onCreate and onDestroy to set and then clear SdkContext.gameActivity.
    PriveViaActivity delegate = new PriveViaActivity(activity);
    delegate.onCreate();
    assertSame(activity, SdkContext.gameActivity);
    delegate.onDestroy();
    assertNull(SdkContext.gameActivity);
  }

  @Test
  public void initTellsHostWhenServerAccepts() throws Exception {
    TestHost.plugin(activity, false);
    assertEquals(List.of("init true"), RESULTS);
    assertEquals("tt-1", SdkContext.toutiaoAppid);
  }

  @Test
  public void refusedInitFailsAndLaterLoginFailsAtOnce() throws Exception {
    // The key "wrong" differs from the server's "key", so init is refused.
    Configurationer.setChannelConf(TestHost.conf("wrong"));
    PriveViaPlugin plugin = new PriveViaPlugin();
    plugin.initActivity(activity);
    TestHost.await(() -> !RESULTS.isEmpty());
    // Runs with no await after the failed init, and the failure "login 2 login failed" is expected
    // at once.
    plugin.login(activity);
    assertEquals(List.of("init false", "login 2 login failed"), RESULTS);
  }

  @Test
  public void loginKeepsUserForHost() throws Exception {
    PriveViaPlugin plugin = TestHost.plugin(activity, true);
    assertEquals("login 1 login success", last(RESULTS));
    // "100001" is the user id the server is expected to give for device-1.
    assertEquals("100001", plugin.getLoginData().getString("uid"));
    assertEquals(SdkContext.token, plugin.getLoginData().getString("token"));
  }

  @Test
  public void loginRefusedByServerTellsHostItsMessage() throws Exception {
    // An empty ANDROID_ID is expected to make the server refuse login with "no device id" and code
    // 2.
    Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "");
    PriveViaPlugin plugin = TestHost.plugin(activity, false);
    plugin.login(activity);
    // Two results are expected: "init true" from TestHost.plugin, then the login failure.
    TestHost.await(() -> RESULTS.size() == 2);
    assertEquals("login 2 no device id", last(RESULTS));
  }

  @Test
  public void logoutClearsUser() throws Exception {
    PriveViaPlugin plugin = TestHost.plugin(activity, true);
    plugin.logout();
    assertEquals("result 7 logout", last(RESULTS));
    assertEquals(0, plugin.getLoginData().length());
    assertFalse(plugin.isLogined());
    assertNull(SdkContext.token);
  }

  @Test
  public void accountSwitchTellsHost() {
    new PriveViaPlugin().accountSwitch(activity);
    assertEquals("result 10 logout switch", last(RESULTS));
  }

  @Test
  public void roleUploadSendsKnownTypesOnly() throws Exception {
    PriveViaPlugin plugin = TestHost.plugin(activity, true);
    // Type "delete" is expected to be skipped, so only the second role reaches the server.
    plugin.uploadRole(Map.of("type", "delete", "role_name", "x"));
    plugin.uploadRole(Map.of("type", "create", "role_name", "y", "level", "12.9", "gender", "女"));
    TestHost.await(() -> !server.roles.isEmpty());
    Map<String, String> role = server.roles.get(0);
    // "12.9" is expected to become level 12, "女" FEMALE, and "create" CREATE_ROLE.
    assertEquals(List.of("y", "CREATE_ROLE", "FEMALE", "12"), List.of(role.get("role_name"),
        role.get("type"), role.get("gender"), role.get("level")));
    plugin.pay(new JSONObject("{amount:'6',order:c,product_name:g,role_id:r,role_name:y,"
        + "server_id:s,server_name:S,extend:e}"));
  }

  @Test
  public void exitDialogConfirmsOrCancels() throws Exception {
    PriveViaPlugin plugin = TestHost.plugin(activity, false);
    List<String> answers = new ArrayList<>();
    // The positive button must reach onConfirm and the negative onCancel, each dismissing its
    // dialog. The order of answers checks this mapping.
    for (int button : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
      plugin.onExit(new ExitListener() {
        @Override
        public void onConfirm() {
          answers.add("confirm");
        }

        @Override
        public void onCancel() {
          answers.add("cancel");
        }
      });
      AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
      dialog.getButton(button).performClick();
      // Idling lets the click's posted work and the dismissal run before isShowing is checked.
      shadowOf(Looper.getMainLooper()).idle();
      assertFalse(dialog.isShowing());
    }
    assertEquals(List.of("confirm", "cancel"), answers);
  }

  @Test
  public void extCarriesChannelSdkVersion() throws Exception {
    PriveViaPlugin plugin = new PriveViaPlugin();
    // Without channel_sdk_version in the conf, "1.0.0" is expected. The same plug-in then reports
    // the new conf's value, so the conf is read on each call.
    assertEquals("1.0.0", plugin.getLoginExt().get("channel_sdk_version"));
    Configurationer.setChannelConf(TestHost.conf("k").put("channel_sdk_version", "2.3.1"));
    assertEquals("2.3.1", plugin.getPayExt().get("channel_sdk_version"));
  }
}
