/*
 * Checks, under Robolectric, the values b returns for the app's hume_channel meta-data, and what
 * b's static a overloads leave in a map and in a JSON object.
 */
package com.bytedance.ads.convert.flat.k;

import static org.junit.Assert.*;

import android.content.Context;
import com.privevia.TestHost;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AttributionTest {
  @Test
  public void resultReusesLogIdAndCountsAttempts() {
    Context context = RuntimeEnvironment.getApplication();
    b reader = new b(new b.a(context));
    // No hume_channel meta-data has been set yet, so null is expected.
    assertNull(reader.a(context, null));
    TestHost.setHumeChannel(context, "camp-7");
    d first = reader.a(context, null);
    assertEquals(List.of("camp-7", 1), List.of(first.a, first.f));
    assertFalse(first.b_2.isEmpty());
    // Passes a prior d built with "log-1" and 2 among its arguments. The test expects b_2 to be
    // "log-1" and f to be 3.
    d retry = reader.a(context, new d("camp-7", "log-1", "", 0, 0, 2, 0));
    assertEquals(List.of("log-1", 3), List.of(retry.b_2, retry.f));
  }

  @Test
  public void safePutsSkipMissingValues() {
    Map<String, String> map = new HashMap<>(Map.of("k", "old"));
    // Expects a null value to leave the old entry in place.
    b.a(map, "k", null);
    assertEquals("old", map.get("k"));
    JSONObject json = new JSONObject();
    // Expects an empty key, like a null value, to leave the JSON unchanged, so only "k" ends up in
    // it.
    b.a(json, "", 1);
    b.a(json, "n", null);
    b.a(json, "k", 1);
    assertEquals("{\"k\":1}", json.toString());
  }
}
