// Stand-in for the ad-conversion SDK (an ad service): a listener type that b's
// holder can hand on.
package com.bytedance.ads.convert.flat.n;

public interface a {
}
