// Stand-in for React Native's ReactNativeHost (see README): it runs no JavaScript, but loads the bundle
// source and the listed packages' native modules, held by name, as the real host does at start.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public abstract class ReactNativeHost {

  private final Application mApplication;
  private final Map<String, NativeModule> mNativeModules = new LinkedHashMap<>();
  private ReactApplicationContext mReactContext;
  private String mJSBundleSource;

  protected ReactNativeHost(Application application) {
    mApplication = application;
  }

  /**
   * Never read here; in React Native, true loads the bundle from the development server.
   */
  protected abstract boolean getUseDeveloperSupport();

  protected abstract List<ReactPackage> getPackages();

  /** A bundle file to load instead of the asset index.android.bundle; null keeps the asset. */
  @Nullable
  protected String getJSBundleFile() {
    return null;
  }

  /** Called by ReactActivity.onCreate: the first call loads the bundle source and the modules. */
  void start(Activity activity) {
    if (mReactContext == null) {
      String file = getJSBundleFile();
      mJSBundleSource = file != null ? file : "assets://index.android.bundle";
      mReactContext = new ReactApplicationContext(mApplication);
      for (ReactPackage reactPackage : getPackages()) {
        for (NativeModule module : reactPackage.createNativeModules(mReactContext)) {
          // A repeated name keeps the later module; React Native throws unless overriding is
          // allowed.
          mNativeModules.put(module.getName(), module);
        }
      }
    }
    mReactContext.setCurrentActivity(activity);
  }

  public String getJSBundleSource() {
    return mJSBundleSource;
  }

  /** The native modules that JavaScript reaches, by their getName(). */
  public Map<String, NativeModule> getNativeModules() {
    return mNativeModules;
  }
}
