// Stand-in for the channel SDK's server (a sign-in and billing service): answers
// the SDK's form POSTs on a free loopback port with {code, msg, data}. Orders stay unpaid here.
package com.telralia.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SdkServer {
  /** The roles received, as sent. */
  public final List<Map<String, String>> roles = new CopyOnWriteArrayList<>();
  /** Orders by id, as sent, with "paid" and "reported" set to "1" once so. */
  public final Map<String, Map<String, String>> orders = new ConcurrentHashMap<>();
  private final Map<String, String> userIds = new HashMap<>();
  private final Map<String, String> tokens = new HashMap<>();
  private final Set<String> unreportedUsers = ConcurrentHashMap.newKeySet();
  private final String appId;
  private final String appKey;
  private final String toutiaoAppid;
  private final boolean switchPay;
  private final HttpServer server;

  public SdkServer(String appId, String appKey, String toutiaoAppid, boolean switchPay)
      throws IOException {
    this.appId = appId;
    this.appKey = appKey;
    this.toutiaoAppid = toutiaoAppid;
    this.switchPay = switchPay;
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  public String url() {
    return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort()
        + "/";
  }

  public void stop() {
    server.stop(0);
  }

  private synchronized void handle(HttpExchange exchange) throws IOException {
    Map<String, String> form = new HashMap<>();
    for (String pair : new String(exchange.getRequestBody().readAllBytes()).split("&")) {
      String[] kv = pair.split("=", 2);
      if (kv.length == 2) {
        form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
      }
    }
    Map<String, Object> answer = new HashMap<>(Map.of("code", 0, "msg", "ok"));
    try {
      answer.put("data", answer(exchange.getRequestURI().getPath().substring(1), form));
    } catch (Refusal refusal) {
      answer.put("code", refusal.code);
      answer.put("msg", refusal.getMessage());
    }
    byte[] out = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
    exchange.sendResponseHeaders(200, out.length);
    exchange.getResponseBody().write(out);
    exchange.close();
  }

  private Map<String, String> answer(String path, Map<String, String> form) throws Refusal {
    Map<String, String> data = new HashMap<>();
    String userId = form.get("user_id");
    String token = form.get("token");
    if (path.equals("init")) {
      if (!appId.equals(form.get("app_id")) || !appKey.equals(form.get("app_key"))) {
        throw new Refusal(1001, "wrong app id or key");
      }
      data.put("toutiao_appid", toutiaoAppid);
    } else if (path.equals("login")) {
      String device = form.getOrDefault("device_id", "");
      if (device.isEmpty()) {
        throw new Refusal(1002, "no device id");
      }
      userId = userIds.computeIfAbsent(device, d -> String.valueOf(100001 + userIds.size()));
      if (!tokens.containsKey(userId)) {
        unreportedUsers.add(userId);
      }
      tokens.put(userId, UUID.randomUUID().toString());
      data.put("user_id", userId);
      data.put("token", tokens.get(userId));
    } else if (token == null || !token.equals(tokens.get(userId))) {
      throw new Refusal(1003, "not logged in");
    } else if (path.equals("role")) {
      roles.add(form);
    } else if (path.equals("order")) {
      String orderId = "o" + (orders.size() + 1);
      orders.put(orderId, form);
      data.put("order_id", orderId);
      data.put("ext", form.get("ext"));
      data.put("pay_url", url() + "notify/" + orderId);
      data.put("switch_pay_channel", switchPay ? "1" : "0");
      data.put("switch_pay_channel_url", url() + "pay/" + orderId);
    } else if (path.equals("log_event")) {
      // 1: a new user to report; 2: a paid order not yet reported, r_ext its amount in fen.
      data.put("r_type", unreportedUsers.remove(userId) ? "1" : "0");
      if (data.get("r_type").equals("1")) {
        return data;
      }
      for (Map<String, String> order : orders.values()) {
        if (userId.equals(order.get("user_id")) && "1".equals(order.get("paid"))
            && order.put("reported", "1") == null) {
          data.put("r_type", "2");
          data.put("r_ext", order.get("amount"));
          break;
        }
      }
    } else {
      throw new Refusal(404, "no such call: " + path);
    }
    return data;
  }

  private static class Refusal extends Exception {
    final int code;

    Refusal(int code, String msg) {
      super(msg);
      this.code = code;
    }
  }
}
