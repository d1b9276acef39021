// Stand-in for the ad-conversion SDK (an ad service): read data with the time the
// read took, c, in ms.
package com.bytedance.ads.convert.flat.m.e;

import com.bytedance.ads.convert.flat.k.c;

public class b extends c.a {
  public final long c;

  public b(String a, String b, long c) {
    super(a, b);
    this.c = c;
  }
}
