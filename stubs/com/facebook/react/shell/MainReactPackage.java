// Stand-in for React Native's MainReactPackage (see README): its core modules need the JavaScript engine.
package com.facebook.react.shell;

public class MainReactPackage extends standin.PackageStandIn {
}
