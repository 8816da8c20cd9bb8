/*
 * Returns the immutable empty list for modules and for view managers, so listing this package
 * registers no name in the host's map. AppTest's check of the exact module names would fail if a
 * module were returned here.
 */
package com.syvora.talkingData;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * TalkingData analytics are started by MainActivity through TCAgent.init; no module of theirs is
 * reachable from JavaScript.
 */
public class TalkingDataPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
