// Stand-in (see README): this third-party package registers no module here.
package com.remobile.zip;

public class RCTZipPackage extends standin.PackageStandIn {
}
