// Stand-in for React Native's NativeModule interface (see README).
package com.facebook.react.bridge;

public interface NativeModule {
  /** The name by which JavaScript reaches the module. */
  String getName();
}
