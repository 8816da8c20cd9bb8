// Stand-in for the TalkingData SMS SDK's callback of a code request (see README).
package com.tendcloud.tenddata;

public interface TalkingDataSMSApplyCallback {
  void onApplySucc(String requestId);

  void onApplyFailed(int errCode, String errMsg);
}
