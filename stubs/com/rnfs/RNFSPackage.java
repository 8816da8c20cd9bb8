// Stand-in (see README): this third-party package registers no module here.
package com.rnfs;

public class RNFSPackage extends standin.PackageStandIn {
}
