/*
 * Bridges JavaScript to the TalkingData SMS service for requesting, re-requesting and verifying a
 * phone verification code. Each bridge method forwards the phone number with a fixed "86" first
 * argument and wraps the two JavaScript callbacks in a new listener object. That listener passes
 * the SDK's result back as either a request id or an error code and message.
 */
package com.syvora.talkingData;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.tendcloud.tenddata.TalkingDataSMS;
import com.tendcloud.tenddata.TalkingDataSMSApplyCallback;
import com.tendcloud.tenddata.TalkingDataSMSVerifyCallback;

public class TalkingDataSMSModule extends ReactContextBaseJavaModule {

    public TalkingDataSMSModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void applyAuthCode(String phoneNumber, Callback successCallback, Callback failedCallback) {
        // A fresh wrapper is built per call, since a React Native callback can be invoked only
        // once and could not serve a second request.
        TalkingDataSMS.applyAuthCode("86", phoneNumber, new MySMSCallback(successCallback, failedCallback));
    }

    @ReactMethod
    public void reapplyAuthCode(String phoneNumber, String requestId, Callback successCallback, Callback failedCallback) {
        TalkingDataSMS.reapplyAuthCode("86", phoneNumber, requestId, new MySMSCallback(successCallback, failedCallback));
    }

    @ReactMethod
    public void verifyAuthCode(String phoneNumber, String authCode, Callback successCallback, Callback failedCallback) {
        // Verification uses its own listener type, whose success result also carries a request id.
        TalkingDataSMS.verifyAuthCode("86",phoneNumber, authCode, new MySMSVerifyCallback(successCallback, failedCallback));
    }

    @Override
    public String getName() {
        return "TalkingDataSMSModule";
    }

    /**
     * 实现TalkingDataSMSApplyCallback接口，用于获得申请验证码结果回调
     */
    public class MySMSCallback implements TalkingDataSMSApplyCallback {

        /**
         * Each SDK result method invokes only its own callback: success forwards the request id
         * alone, while failure forwards the numeric code and the message as two arguments.
         */
        private Callback successCallback = null;
        private Callback failedCallback = null;

        public MySMSCallback(Callback successCallback, Callback failedCallback) {
            this.successCallback = successCallback;
            this.failedCallback = failedCallback;
        }

        /**
         * 申请验证码成功
         *
         * @param requestId
         *            验证码提交标识
         */
        @Override
        public void onApplySucc(String requestId) {
            successCallback.invoke(requestId);
        }

        /**
         * 申请验证码失败
         *
         * @param errCode
         *            错误码
         * @param errMsg
         *            错误原因
         */
        @Override
        public void onApplyFailed(int errCode, String errMsg) {
            failedCallback.invoke(errCode, errMsg);
        }
    }

    public class MySMSVerifyCallback implements TalkingDataSMSVerifyCallback {

        /**
         * Same pairing as MySMSCallback but for verification results: onVerifySucc forwards the
         * request id, and onVerifyFailed forwards the code and message.
         */
        private Callback successCallback = null;
        private Callback failedCallback = null;

        public MySMSVerifyCallback(Callback successCallback, Callback failedCallback) {
            this.successCallback = successCallback;
            this.failedCallback = failedCallback;
        }

        /**
         * 验证码验证成功
         *
         * @param requestId
         *            验证码提交标识
         */
        @Override
        public void onVerifySucc(String requestId) {
            successCallback.invoke(requestId);
        }

        /**
         * 验证码验证失败
         *
         * @param errCode
         *            错误码
         * @param errMsg
         *            错误原因
         */
        @Override
        public void onVerifyFailed(int errCode, String errMsg) {
            failedCallback.invoke(errCode, errMsg);
        }
    }
}
