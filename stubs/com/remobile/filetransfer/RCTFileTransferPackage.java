// Stand-in (see README): this third-party package registers no module here.
package com.remobile.filetransfer;

public class RCTFileTransferPackage extends standin.PackageStandIn {
}
