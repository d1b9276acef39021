// Stand-in for the ad-conversion SDK (an ad service): its init settings.
package com.bytedance.ads.convert.config;

public class BDConvertConfig {
  public boolean enableLog;
  public boolean playSessionEnable;

  public void setEnableLog(boolean enableLog) {
    this.enableLog = enableLog;
  }

  public void setPlaySessionEnable(boolean playSessionEnable) {
    this.playSessionEnable = playSessionEnable;
  }
}
