/*
 * Shows a full-screen splash image with no title bar on a white background, then hands control to
 * the subclass through onJHSplashFinish. The drawable is looked up by name, using the landscape or
 * portrait resource as StatusUtils.isLandscape decides. When that drawable does not exist, the
 * hook runs at once; otherwise it runs after 3000 ms.
 */
package com.privevia;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.shjuhe.sdk.utils.StatusUtils;

/**
 * 启动画面.
 */
abstract public class JHSplashActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Window features must be requested before any content view is set, and setContentView comes
    // later in this method.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);


    int resId;
    LinearLayout background = new LinearLayout(this);
    LinearLayout.LayoutParams bgParams = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    background.setBackgroundColor(Color.WHITE);
    ImageView imageView = new ImageView(this);
    if (StatusUtils.isLandscape(this)) {
      resId = getId("splash_landscape");
    } else {
      resId = getId("splash_portrait");
    }
    // getIdentifier returns 0 when no drawable with that name exists in this package, so no
    // content view is set and the hook runs immediately.
    if (resId == 0) {
      onJHSplashFinish();
    } else {
      imageView.setImageDrawable(getResources().getDrawable(resId, getTheme()));
      background.addView(imageView, bgParams);
      setContentView(background);

      // A Handler built with no arguments binds to the looper of the thread running onCreate, so
      // the delayed hook runs on the main thread.
      Handler handler = new Handler();
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          onJHSplashFinish();
        }
      }, 3000);
    }
  }

  private int getId(String name) {
    return getResources().getIdentifier(name, "drawable", getPackageName());
  }


  /**
   * 启动画面结束时调用。
   */
  abstract public void onJHSplashFinish();

}
