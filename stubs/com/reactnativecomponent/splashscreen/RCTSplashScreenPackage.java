// Stand-in (see README): this third-party package registers no module here.
package com.reactnativecomponent.splashscreen;

public class RCTSplashScreenPackage extends standin.PackageStandIn {
}
