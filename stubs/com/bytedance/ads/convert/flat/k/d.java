// Stand-in for the ad-conversion SDK (an ad service): one attribution result.
package com.bytedance.ads.convert.flat.k;

public class d {
  public final String a;
  public final String b_2;
  public final String c;
  public final long d;
  public final long e;
  public final Integer f;
  public final long g;

  public d(String a, String b_2, String c, long d, long e, Integer f, long g) {
    this.a = a;
    this.b_2 = b_2;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
  }
}
