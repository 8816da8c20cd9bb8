// Stand-in (see README): this third-party package registers no module here.
package cn.reactnative.modules.qq;

public class QQPackage extends standin.PackageStandIn {
}
