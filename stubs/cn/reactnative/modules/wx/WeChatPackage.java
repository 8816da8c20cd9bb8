// Stand-in (see README): this third-party package registers no module here.
package cn.reactnative.modules.wx;

public class WeChatPackage extends standin.PackageStandIn {
}
