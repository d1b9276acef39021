// Stand-in for the ad-conversion SDK (an ad service): the channel the app
// carries, read from its hume_channel meta-data; null when it has none.
package com.bytedance.ads.convert.hume.readapk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class HumeSDK {
  public static String getChannel(Context context) {
    try {
      ApplicationInfo info = context.getPackageManager()
          .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      return info.metaData == null ? null : info.metaData.getString("hume_channel");
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
  }
}
