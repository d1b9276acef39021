// Stand-in for the ad-conversion SDK (an ad service): hands out the attribution
// reader.
package com.bytedance.ads.convert.flat.c;

import android.content.Context;

import com.bytedance.ads.convert.flat.k.c;

public final class b {
  public static c a(Context context) {
    return new c();
  }
}
