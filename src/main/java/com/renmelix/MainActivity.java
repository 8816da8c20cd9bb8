package com.renmelix;

import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.reactnativecomponent.splashscreen.RCTSplashScreen;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TalkingDataSMS;

public class MainActivity extends ReactActivity {

    /**
     * Returns the name of the main component registered from JavaScript.
     * This is used to schedule rendering of the component.
     */
    @Override
    protected String getMainComponentName() {
        return "Secret";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Opened before super.onCreate so the splash screen is in place before React Native starts
        // loading the app.
        RCTSplashScreen.openSplashScreen(this);
        super.onCreate(savedInstanceState);

        TCAgent.init(this);
        TalkingDataSMS.init(this, "YOUR_TALKINGDATA_SMS_APP_KEY", "YOUR_TALKINGDATA_SMS_SECRET");
    }

}
