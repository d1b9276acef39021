// Stand-in for the ad-conversion SDK (an ad service): its store for results.
package com.bytedance.ads.convert.flat.k;

import android.content.Context;

public class e {
  public final Context a;

  public e(Context a) {
    this.a = a;
  }
}
