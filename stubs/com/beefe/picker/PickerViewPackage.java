// Stand-in (see README): this third-party package registers no module here.
package com.beefe.picker;

public class PickerViewPackage extends standin.PackageStandIn {
}
