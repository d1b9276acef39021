// Stand-in for the ad-conversion SDK (an ad service): keeps and prints each event
// as it was received, in EVENTS.
package com.bytedance.ads.convert.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class ConvertReportHelper {
  public static final List<String> EVENTS = new CopyOnWriteArrayList<>();

  private static void record(String event) {
    System.out.println("[ad] " + event);
    EVENTS.add(event);
  }

  public static void onEventRegister(String method, boolean success, JSONObject extra) {
    record("register " + method + " " + success + " " + extra);
  }

  public static void onEventPurchase(String type, String name, String id, int num, String channel,
      String currency, boolean success, int amount, JSONObject params, JSONObject extra) {
    record("purchase " + type + " " + name + " " + id + " x" + num + " " + channel + " " + amount + currency
        + " " + success + " " + extra);
  }
}
