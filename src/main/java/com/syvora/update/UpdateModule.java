/*
 * Publishes the bundle file name as the constant JS_BUNDLE_FILE of the module UpdateModule.
 * AppTest creates a file of that name in the files directory and expects the host to load it.
 */
package com.syvora.update;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives JavaScript the name of the downloaded bundle, so the updater writes it into the app files
 * directory under the name that MainApplication.getJSBundleFile looks for.
 */
public class UpdateModule extends ReactContextBaseJavaModule {

    public static final String JS_BUNDLE_FILE = "index.android.bundle";

    public UpdateModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public Map<String, Object> getConstants() {
        // A new map is built on every call, so a caller that changes it leaves later results
        // untouched.
        Map<String, Object> constants = new HashMap<>();
        constants.put("JS_BUNDLE_FILE", JS_BUNDLE_FILE);
        return constants;
    }

    @Override
    public String getName() {
        return "UpdateModule";
    }
}
