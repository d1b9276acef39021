// Stand-in for the aggregator SDK (the host): takes the channel's init, login and
// pay results for the game, prints each and keeps them in order in RESULTS.
package com.shjuhe.sdk.manager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class ChannelSdkManager {
  public static final List<String> RESULTS = new CopyOnWriteArrayList<>();
  private static final ChannelSdkManager INSTANCE = new ChannelSdkManager();

  public static ChannelSdkManager getInstance() {
    return INSTANCE;
  }

  public static void record(String result) {
    System.out.println("[host] " + result);
    RESULTS.add(result);
  }

  public void onChannelInit(boolean success) {
    record("init " + success);
  }

  public void onChannelLogined(int code, String msg, JSONObject data) {
    record("login " + code + " " + msg);
  }

  public void onChannelPay(int code, String msg, JSONObject data) {
    record("pay " + code + " " + msg);
  }
}
