// Stand-in for the TalkingData SMS SDK's callback of a code check (see README).
package com.tendcloud.tenddata;

public interface TalkingDataSMSVerifyCallback {
  void onVerifySucc(String requestId);

  void onVerifyFailed(int errCode, String errMsg);
}
