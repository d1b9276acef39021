/*
 * Reads data from a source looked up for the application context and wraps it, with a log id,
 * attempt count and timings, into a new d. It also offers helpers that skip null values when
 * filling a map or a JSONObject.
 */
package com.bytedance.ads.convert.flat.k;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class b {

  public final Context d;
  public final c a_4;
  public final boolean c;
  public final e b_2;
  public final AtomicBoolean e = new AtomicBoolean(false);
  public d g;
  public Future<d> f;

  /**
   * Keeps only the application context of the holder's context. c is true only when a_4 was found
   * and its b check passes for that context.
   */
  public b(a holder) {
    Context context = a.a(holder);
    d = context.getApplicationContext();
    a_4 = com.bytedance.ads.convert.flat.c.b.a(d);
    c = a_4 != null && a_4.b(d);

    b_2 = new e(d);
    a.b(holder);
  }
  /**
   * Carries the caller's Context into the outer constructor. Its static b always returns null.
   */
  public static class a {
    public final Context a;

    public a(Context context) {
      this.a = context;
    }

    public static Context a(a holder) {
      return holder.a;
    }
     public static com.bytedance.ads.convert.flat.n.a b(a holder) {
      return null;
    }
  }

  /**
   * Only non-null values are stored, so a null value leaves any existing entry for the key
   * unchanged.
   */
  public static <K, V> void a(Map<K, V> map, K key, V value) {
    if (value != null) map.put(key, value);
  }

  /**
   * Returns null when a_4 is absent or yields no data. Otherwise the log id is carried over from
   * preResult and attempts is preResult's f plus one, with a null f counting as 0, so f = 2 gives
   * 3.
   */
  public final d a(Context context, d preResult) {
    long startTime = SystemClock.elapsedRealtime();
    c.a data = a_4 == null ? null : a_4.a(context);
    if (data == null) return null; // nothing to report

    int attempts = -1;
    String logId = null;
    if (preResult != null) {
      logId = preResult.b_2;
      attempts = (preResult.f == null ? 0 : preResult.f) + 1;
    }
    if (TextUtils.isEmpty(logId)) logId = UUID.randomUUID().toString();
    // Without preResult, attempts is still -1 here, and this floor turns it into 1.
    attempts = attempts > 0 ? attempts : 1;

    // costTime is measured on the monotonic clock, while the timestamp passed next to it is
    // wall-clock time.
    long costTime = SystemClock.elapsedRealtime() - startTime;
    long refReadMs = 0;
    if (data instanceof com.bytedance.ads.convert.flat.m.e.b) {
      refReadMs = ((com.bytedance.ads.convert.flat.m.e.b) data).c;
    }
    return new d(data.a, logId, data.b, costTime, System.currentTimeMillis(), attempts, refReadMs);
  }

  /**
   * Empty keys and null values are skipped, and a JSONException from put is caught, so the value
   * is dropped instead of thrown.
   */
  public static void a(JSONObject json, String key, Object value) {
    if (TextUtils.isEmpty(key) || value == null) {
      return;
    }
    try {
      json.put(key, value);
    } catch (JSONException e) {
      String.format("safePutNonEmptyValue error: %s", e.getMessage());
    }
  }

}
