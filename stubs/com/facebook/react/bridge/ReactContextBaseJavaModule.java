// Stand-in for React Native's ReactContextBaseJavaModule (see README): the base of the native modules.
package com.facebook.react.bridge;

import android.app.Activity;

import java.util.Map;

import javax.annotation.Nullable;

/**
 * Lacks React Native's getReactApplicationContext accessor.
 */
public abstract class ReactContextBaseJavaModule implements NativeModule {

  private final ReactApplicationContext mReactApplicationContext;

  public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
    mReactApplicationContext = reactContext;
  }

  /** Constants JavaScript reads on the module; none by default. */
  public @Nullable Map<String, Object> getConstants() {
    return null;
  }

  protected final @Nullable Activity getCurrentActivity() {
    return mReactApplicationContext.getCurrentActivity();
  }
}
