// Stand-in (see README): this third-party package registers no module here.
package com.remobile.toast;

public class RCTToastPackage extends standin.PackageStandIn {
}
