/*
 * Supplies the React Native host for the app: it turns off developer support, registers the native
 * packages whose modules JavaScript can reach, and picks the JavaScript bundle to load at startup.
 * The bundle choice prefers a file that the update module has stored in the app's internal files
 * directory, and otherwise leaves React Native on its packaged asset bundle.
 */
package com.renmelix;

import android.app.Application;

import cn.reactnative.modules.qq.QQPackage;
import cn.reactnative.modules.wx.WeChatPackage;

import com.beefe.picker.PickerViewPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.imagepicker.ImagePickerPackage;
import com.learnium.RNDeviceInfo.RNDeviceInfo;
import com.reactnativecomponent.splashscreen.RCTSplashScreenPackage;
import com.remobile.filetransfer.RCTFileTransferPackage;
import com.remobile.toast.RCTToastPackage;
import com.remobile.zip.RCTZipPackage;
import com.rnfs.RNFSPackage;
import com.syvora.image.ImagePackage;
import com.syvora.qiniu.QiNiuPackage;
import com.syvora.talkingData.TalkingDataPackage;
import com.syvora.talkingData.TalkingDataSMSPackage;
import com.syvora.update.UpdateModule;
import com.syvora.update.UpdatePackage;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

public class MainApplication extends Application implements ReactApplication {

  /**
   * Created once per application instance and returned unchanged by getReactNativeHost, so every
   * caller shares the same host and package list.
   */
  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
    @Override
    protected boolean getUseDeveloperSupport() {
      return false;
    }

    @Override
    protected List<ReactPackage> getPackages() {
      // A module name that JavaScript looks up exists only if its package appears in this list, so
      // a new native package has to be added here before JavaScript can use it.
      return Arrays.<ReactPackage>asList(
          new MainReactPackage(),
          new RNDeviceInfo(),
          new PickerViewPackage(),
          new RCTSplashScreenPackage(),
          new RCTToastPackage(),
          new RCTZipPackage(),
          new RCTFileTransferPackage(),
          new RNFSPackage(),
          new UpdatePackage(),
          new TalkingDataPackage(),
          new TalkingDataSMSPackage(),
          new ImagePickerPackage(),
          new QQPackage(),
          new WeChatPackage(),
          new QiNiuPackage(),
          new ImagePackage()
      );
    }

    @Override
    @Nullable
    protected String getJSBundleFile() {
      String path = getFilesDir().getAbsolutePath() + "/" + UpdateModule.JS_BUNDLE_FILE;
      // Use the downloaded bundle only when it exists, otherwise fall back to the bundled assets
      File file  = new File(path);
      if(!file.exists()) {
          path = null;
      }
      return path;
    }
  };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }
}
