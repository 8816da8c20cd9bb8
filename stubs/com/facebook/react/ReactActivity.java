// Stand-in for React Native's ReactActivity (see README): starts the application's ReactNativeHost.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public abstract class ReactActivity extends Activity {

  /** The JavaScript component to render; the stand-in renders nothing. */
  protected abstract String getMainComponentName();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The real ReactActivity also creates and shows a root view.
    super.onCreate(savedInstanceState);
    ((ReactApplication) getApplication()).getReactNativeHost().start(this);
  }
}
