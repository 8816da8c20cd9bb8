// Stand-in for React Native's ViewManager (see README): no package here has native views.
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
