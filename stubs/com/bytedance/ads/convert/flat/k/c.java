// Stand-in for the ad-conversion SDK (an ad service): the attribution reader. It
// reads the app's Hume channel and times the read.
package com.bytedance.ads.convert.flat.k;

import android.content.Context;
import android.os.SystemClock;

import com.bytedance.ads.convert.hume.readapk.HumeSDK;

public class c {
  /** Read data: a is the channel, b where it was read from. */
  public static class a {
    public final String a;
    public final String b;

    public a(String a, String b) {
      this.a = a;
      this.b = b;
    }
  }

  /** Whether there is anything to read. */
  public boolean b(Context context) {
    return HumeSDK.getChannel(context) != null;
  }

  /** Null when the app carries no channel. */
  public a a(Context context) {
    long start = SystemClock.elapsedRealtime();
    String channel = HumeSDK.getChannel(context);
    if (channel == null) {
      return null;
    }
    return new com.bytedance.ads.convert.flat.m.e.b(channel, context.getPackageCodePath(),
        SystemClock.elapsedRealtime() - start);
  }
}
