// Stand-in (see README): this third-party package registers no module here.
package com.learnium.RNDeviceInfo;

public class RNDeviceInfo extends standin.PackageStandIn {
}
