// Stand-in for React Native's Callback interface (see README): a JavaScript function handed to a module.
package com.facebook.react.bridge;

public interface Callback {
  void invoke(Object... args);
}
