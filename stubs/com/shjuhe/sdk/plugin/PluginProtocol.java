// Stand-in for the aggregator SDK (the host): the plug-in interface it loads.
package com.shjuhe.sdk.plugin;

import android.content.Context;
import android.os.Bundle;

import com.shjuhe.sdk.callback.ExitListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface PluginProtocol {
  void initApplication(Context context);
  void splashAction(Context context);
  void initActivity(Context context);
  void initActivity(Context context, Bundle bundle);
  void login(Context context);
  void login(Context context, int i);
  void pay(JSONObject payData) throws JSONException;
  void uploadRole(Map params);
  void onDestory(Context context);
  void onExit(ExitListener exitListener);
  void logout();
  JSONObject getLoginData();
  void loginDataCallback(JSONObject jsonObject);
  JSONObject getPayData();
  HashMap<String, Object> getLoginResult();
  HashMap<String, Object> geyPayResult();
  HashMap<String, Object> getLoginExt();
  HashMap<String, Object> getPayExt();
  void passPayInfo(Map map);
  void ownLogined(JSONObject jsonObject);
  boolean isLogined();
  void accountSwitch(Context context);
}
