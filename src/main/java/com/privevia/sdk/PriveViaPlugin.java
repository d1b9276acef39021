/*
 * Connects the channel plugin protocol to DgssSdk. initActivity registers a user listener and
 * starts the SDK with the app id, app key and campaign id from the channel configuration. The init
 * result sets isInit, which login(Context) checks. Login and logout callbacks set or clear uid and
 * token, which getLoginData and isLogined read. uploadRole caches role stats as strings that pay
 * later converts through parseIntOrZero. Results go back through ChannelSdkManager and
 * ChannelListenerContainer as numeric codes.
 */
package com.privevia.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.telralia.library.open.DgsCallback;
import com.telralia.library.open.DgssSdk;
import com.telralia.library.vo.GameRoleBean;
import com.shjuhe.sdk.callback.ExitListener;
import com.shjuhe.sdk.config.Configurationer;
import com.shjuhe.sdk.manager.ChannelSdkManager;
import com.shjuhe.sdk.plugin.PluginProtocol;
import com.shjuhe.sdk.wrapper.ChannelListenerContainer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK接入类.
 */
public class PriveViaPlugin implements PluginProtocol {
  /**
   * Set by the login-success callback, cleared on logout and returned by getLoginData.
   */
  private String token;
  private String uid;
  /**
   * Stored by initActivity and passed to the SDK by pay, uploadRole, onExit, logout and the
   * onDestory fallback; it is null until initActivity runs.
   */
  private Activity activity;
  /**
   * True only after the SDK init callback reports success.
   */
  private boolean isInit;

  /**
   * These hold the role stats from the last uploadRole, defaulting to "0", and are reused by every
   * pay call.
   */
  private String level = "0";
  private String vip = "0";
  private String balance = "0";
  private String power = "0";

  @Override
  public void initApplication(Context context) {

  }

  @Override
  public void splashAction(Context context) {

  }

  @Override
  public void initActivity(Context context) {
    initActivity(context, null);
  }

  @Override
  public void initActivity(Context context, Bundle bundle) {
    // Precondition: context must be an Activity, or this cast throws ClassCastException.
    activity = (Activity) context;
    // On login success, uid and token are stored and code 1 is reported; on failure, code 2 is
    // reported with the SDK message; on logout, both fields are cleared and result code 7 is sent.
    DgsCallback.setOnUserListener(new DgsCallback.OnUserListener() {
      @Override
      public void onLoginSuccess(String userId, String token) {
        uid = userId;
        // The parameter shadows the field, so the outer instance must be named explicitly.
        PriveViaPlugin.this.token = token;

        ChannelSdkManager.getInstance().onChannelLogined(1, "login success", null);
      }

      @Override
      public void onLoginFailure(int errorCode, String errorMessage) {
        ChannelSdkManager.getInstance().onChannelLogined(2, errorMessage, null);
      }

      @Override
      public void onLogout() {
        uid = null;
        token = null;
        ChannelListenerContainer.getInstance().onResult(7, "logout", null);
      }
    });
    // getValue declares JSONException; it is rethrown wrapped in a RuntimeException, and because
    // the arguments are evaluated first, init is then never called.
    try {
      DgssSdk.getInstance().init(
          activity,
          Configurationer.getChannelConf().getAppid(),
          Configurationer.getChannelConf().getAppkey(),
          Configurationer.getChannelConf().getValue("campaignId").toString(),
          new DgsCallback.OnInitListener() {
            @Override
            public void onSuccess() {
              isInit = true;
              ChannelSdkManager.getInstance().onChannelInit(true);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
              isInit = false;
              ChannelSdkManager.getInstance().onChannelInit(false);
            }
          }
      );
    } catch (JSONException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public void login(Context context) {
    // Before a successful init, login is reported as failed with code 2 and the SDK is not called.
    if (isInit) {
      login(context, 0);
    } else {
      ChannelSdkManager.getInstance().onChannelLogined(2, "login failed", null);
    }
  }

  /**
   * The int argument is ignored, and this overload calls the SDK without checking isInit.
   */
  @Override
  public void login(Context context, int i) {
    DgssSdk.getInstance().login(context);
  }

  @Override
  public void pay(JSONObject payData) throws JSONException {
    // amount must be an integer string and is multiplied by 100, so "6" becomes 600; "6.5" makes
    // parseInt throw NumberFormatException. Any field missing from payData makes getString throw
    // JSONException out of pay.
    int amount = Integer.parseInt(payData.getString("amount"));
    DgssSdk.getInstance().charge(
        activity,
        payData.getString("order"),
        payData.getString("product_name"),
        "",
        payData.getString("role_id"),
        payData.getString("role_name"),
        parseIntOrZero(level),
        amount * 100,
        payData.getString("server_id"),
        payData.getString("server_name"),
        parseIntOrZero(balance),
        parseIntOrZero(power),
        parseIntOrZero(vip),
        payData.getString("extend"),
        new DgsCallback.OnChargeListener() {
          @Override
          public void onSuccess(long amount) {
            ChannelSdkManager.getInstance().onChannelPay(1, "pay success", null);
          }

          @Override
          public void onFailure(int errorCode, String errorMessage) {
            ChannelSdkManager.getInstance().onChannelPay(2, errorMessage, null);
          }
        }
    );
  }

  /**
   * String.valueOf turns a missing key or a null value into "null", so that and "" both fall back
   * to defaultVal, as does any exception such as one from a null map. For example, {level=12}
   * gives "12" for "level" but defaultVal for "vip".
   */
  private String safelyGet(Map params, String field, String defaultVal) {
    String ret;
    try {
      ret = String.valueOf(params.get(field));
      if (ret.equals("") || ret.equals("null")) {
        ret = defaultVal;
      }
    } catch (Exception e) {
      ret = defaultVal;
    }
    return ret;
  }

  @Override
  public void uploadRole(Map params) {
    // Stats are cached before the type check, so an unrecognised type still changes what the next
    // pay sends, even though nothing reaches the SDK.
    String type = safelyGet(params, "type", "");
    level = safelyGet(params, "level", "0");
    balance = safelyGet(params, "balancenum", "0");
    power = safelyGet(params, "power", "0");
    vip = safelyGet(params, "vip", "0");

    GameRoleBean.Type gameType;
    // Only create, start and upgrade are reported; any other type, including the empty default,
    // returns below.
    if ("create".equals(type)) {
      gameType = GameRoleBean.Type.CREATE_ROLE;
    } else if ("start".equals(type)) {
      gameType = GameRoleBean.Type.ENTER;
    } else if ("upgrade".equals(type)) {
      gameType = GameRoleBean.Type.LEVEL_UP;
    } else {
      return;
    }

    GameRoleBean gameRoleBean = new GameRoleBean();
    gameRoleBean.setType(gameType);
    gameRoleBean.setRole_id(safelyGet(params, "role_id", ""));
    gameRoleBean.setRole_name(safelyGet(params, "role_name", ""));
    gameRoleBean.setLevel(parseIntOrZero(level));
    gameRoleBean.setGender(mapGender(safelyGet(params, "gender", "")));
    gameRoleBean.setServer_no(safelyGet(params, "server_id", ""));
    gameRoleBean.setServer_name(safelyGet(params, "server_name", ""));
    gameRoleBean.setBalance(parseIntOrZero(balance));
    gameRoleBean.setPower(parseIntOrZero(power));
    gameRoleBean.setVip_level(parseIntOrZero(vip));

    DgssSdk.getInstance().send(activity, gameRoleBean);
  }

  /**
   * The passed context is used when it is an Activity; otherwise the stored activity is used, and
   * if both fail the SDK is not called.
   */
  @Override
  public void onDestory(Context context) {
    if (context instanceof Activity) {
      DgssSdk.getInstance().onDestroy((Activity) context);
    } else if (activity != null) {
      DgssSdk.getInstance().onDestroy(activity);
    }
  }

  @Override
  public void onExit(final ExitListener exitListener) {
    // The SDK's game-exit outcome maps to onCancel and its channel-exit outcome to onConfirm.
    DgssSdk.getInstance().exit(activity, new DgsCallback.OnExitListener() {
      @Override
      public void onGameExit() {
        exitListener.onCancel();
      }

      @Override
      public void onChannelExit() {
        exitListener.onConfirm();
      }
    });
  }

  @Override
  public void logout() {
    DgssSdk.getInstance().logout(activity);
  }

  @Override
  public JSONObject getLoginData() {

    // org.json removes a key when put receives a null value, so before login the object has
    // neither key.
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("uid", uid);
      jsonObject.put("token", token);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return jsonObject;
  }

  @Override
  public void loginDataCallback(JSONObject jsonObject) {

  }

  @Override
  public JSONObject getPayData() {
    return null;
  }

  @Override
  public HashMap<String, Object> getLoginResult() {
    return null;
  }

  @Override
  public HashMap<String, Object> geyPayResult() {
    return null;
  }

  @Override
  public HashMap<String, Object> getLoginExt() {
    // The login and pay ext maps carry only the configured SDK version.
    HashMap<String, Object> result = new HashMap<>();
    result.put("channel_sdk_version", getSdkVersion());
    return result;
  }

  @Override
  public HashMap<String, Object> getPayExt() {
    HashMap<String, Object> result = new HashMap<>();
    result.put("channel_sdk_version", getSdkVersion());
    return result;
  }

  @Override
  public void passPayInfo(Map map) {
  }

  @Override
  public void ownLogined(JSONObject jsonObject) {

  }

  @Override
  public boolean isLogined() {
    // A non-empty uid counts as logged in; the login-success callback sets it and logout clears
    // it.
    return !TextUtils.isEmpty(uid);
  }

  /**
   * "1.0.0" is returned only when reading the entry throws JSONException; other exceptions
   * propagate.
   */
  private String getSdkVersion() {
    String version = "1.0.0";

    try {
      version = Configurationer.getChannelConf().getValue("channel_sdk_version").toString();
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return version;
  }


  /**
   * This only notifies the game with result code 10; the SDK is not called, and uid and token keep
   * their values.
   */
  @Override
  public void accountSwitch(Context context) {
    // 通知游戏退出登录了
    ChannelListenerContainer.getInstance().onResult(10, "logout switch", null);
  }

  /**
   * Text is parsed as a double and truncated toward zero, so "12.9" gives 12 and "-3.7" gives -3.
   * Empty, null or unparsable text gives 0, and values outside the int range clamp to
   * Integer.MAX_VALUE or MIN_VALUE.
   */
  private int parseIntOrZero(String value) {
    if (TextUtils.isEmpty(value)) {
      return 0;
    }
    try {
      return (int) Double.parseDouble(value);
    } catch (NumberFormatException ignored) {
      return 0;
    }
  }

  /**
   * "1", "male" in any letter case, or 男 map to MALE; "2", "female" or 女 map to FEMALE; anything
   * else, including the empty default, maps to UNKNOW.
   */
  private GameRoleBean.Gender mapGender(String value) {
    if ("1".equals(value) || "male".equalsIgnoreCase(value) || "男".equals(value)) {
      return GameRoleBean.Gender.MALE;
    }
    if ("2".equals(value) || "female".equalsIgnoreCase(value) || "女".equals(value)) {
      return GameRoleBean.Gender.FEMALE;
    }
    return GameRoleBean.Gender.UNKNOW;
  }
}
