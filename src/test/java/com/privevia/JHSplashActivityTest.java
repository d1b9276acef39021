/*
 * Launches a JHSplashActivity subclass under Robolectric and checks which splash drawable it shows
 * for the orientation. It also checks that onJHSplashFinish fires only after about three seconds
 * of main-looper time.
 */
package com.privevia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class JHSplashActivityTest {
  public static class Launcher extends JHSplashActivity {
    boolean finished;

    @Override
    public void onJHSplashFinish() {
      finished = true;
    }
  }

  private static void assertShows(String name) {
    Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
    ViewGroup content = launcher.findViewById(android.R.id.content);
    // Expects content's first child to be a ViewGroup whose first child is the splash ImageView.
    ImageView image = (ImageView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    assertEquals(launcher.getResources().getIdentifier(name, "drawable", launcher.getPackageName()),
        shadowOf(image.getDrawable()).getCreatedFromResId());
    // 2900 ms and then 200 ms more bracket the finish: not yet at 2.9 s, done by 3.1 s.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
    assertFalse(launcher.finished);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    assertTrue(launcher.finished);
  }

  @Test
  public void showsPortraitSplashForThreeSeconds() {
    assertShows("splash_portrait");
  }

  /**
   * The land qualifier is expected to make the launcher pick splash_landscape instead of
   * splash_portrait.
   */
  @Test
  @Config(qualifiers = "land")
  public void showsLandscapeSplashInLandscape() {
    assertShows("splash_landscape");
  }
}
