// Stand-in (see README): this third-party package registers no module here.
package com.imagepicker;

public class ImagePickerPackage extends standin.PackageStandIn {
}
