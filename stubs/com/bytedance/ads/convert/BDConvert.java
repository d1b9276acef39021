// Stand-in for the ad-conversion SDK (an ad service): init only remembers how it
// was started, so a run can show it.
package com.bytedance.ads.convert;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.ads.convert.config.BDConvertConfig;

public class BDConvert {
  public static final BDConvert INSTANCE = new BDConvert();

  public Context context;
  public Activity activity;

  public void init(Context context, BDConvertConfig config, Activity activity) {
    System.out.println("[ad] init with activity " + activity);
    this.context = context;
    this.activity = activity;
  }

  public void init(Application application, BDConvertConfig config) {
    init(application, config, null);
  }
}
