// Stand-in for the aggregator SDK (the host): passes the channel's other results
// to the game, kept with ChannelSdkManager's.
package com.shjuhe.sdk.wrapper;

import com.shjuhe.sdk.manager.ChannelSdkManager;

import org.json.JSONObject;

public class ChannelListenerContainer {
  private static final ChannelListenerContainer INSTANCE = new ChannelListenerContainer();

  public static ChannelListenerContainer getInstance() {
    return INSTANCE;
  }

  public void onResult(int code, String msg, JSONObject data) {
    ChannelSdkManager.record("result " + code + " " + msg);
  }
}
