/*
 * Forwards the host activity's lifecycle to the DgssSdk singleton. Each lifecycle override passes
 * the activity captured at construction, while activity results and new intents are forwarded with
 * their own arguments only. finish, onConfigurationChanged and every startActivity and
 * startActivityForResult overload have empty bodies, so calls routed to them go no further.
 */
package com.privevia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.telralia.library.open.DgssSdk;
import com.shjuhe.sdk.plugin.IPluginActivity;

public class PriveViaActivity extends IPluginActivity {
  /**
   * This is the Activity given to the constructor, and every lifecycle forward in this class
   * passes it to the SDK.
   */
  private final Activity hostActivity;

  public PriveViaActivity(Activity context) {
    super(context);
    hostActivity = context;
  }

  @Override
  public void onCreate() {
    DgssSdk.getInstance().onCreate(hostActivity);
  }

  @Override
  public void onStart() {
    DgssSdk.getInstance().onStart(hostActivity);
  }

  @Override
  public void onRestart() {
    DgssSdk.getInstance().onRestart(hostActivity);
  }

  @Override
  public void onResume() {
    DgssSdk.getInstance().onResume(hostActivity);
  }

  @Override
  public void onPause() {
    DgssSdk.getInstance().onPause(hostActivity);
  }

  @Override
  public void onStop() {
    DgssSdk.getInstance().onStop(hostActivity);
  }

  @Override
  public void onDestroy() {
    DgssSdk.getInstance().onDestroy(hostActivity);
  }

  @Override
  public void finish() {
  }

  /**
   * Unlike the lifecycle forwards, no activity is passed here; the SDK receives only the request
   * code, result code and intent.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    DgssSdk.getInstance().onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onNewIntent(Intent intent) {
    DgssSdk.getInstance().onNewIntent(intent);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode) {
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
  }

  @Override
  public void startActivity(Intent intent) {
  }

  @Override
  public void startActivity(Intent intent, Bundle options) {
  }
}
