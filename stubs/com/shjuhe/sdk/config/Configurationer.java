// Stand-in for the aggregator SDK (the host): the channel conf the host gives the
// plug-in, set by the host with setChannelConf.
package com.shjuhe.sdk.config;

import org.json.JSONException;
import org.json.JSONObject;

public class Configurationer {
  private static Configurationer channelConf;
  private final JSONObject values;

  private Configurationer(JSONObject values) {
    this.values = values;
  }

  public static void setChannelConf(JSONObject values) {
    channelConf = new Configurationer(values);
  }

  public static Configurationer getChannelConf() {
    return channelConf;
  }

  public String getAppid() {
    return values.optString("appid");
  }

  public String getAppkey() {
    return values.optString("appkey");
  }

  /** Throws JSONException when the conf has no such key. */
  public Object getValue(String key) throws JSONException {
    return values.get(key);
  }
}
