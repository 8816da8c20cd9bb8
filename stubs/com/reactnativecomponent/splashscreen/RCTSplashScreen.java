// Stand-in for the splash screen package's RCTSplashScreen (see README): shows no splash here.
package com.reactnativecomponent.splashscreen;

import android.app.Activity;

public class RCTSplashScreen {

  public static void openSplashScreen(Activity activity) {
  }
}
