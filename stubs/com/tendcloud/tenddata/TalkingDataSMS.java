// Stand-in for the TalkingData SMS SDK (see README), doing the SMS-code service's work here: a code is
// sent as one log line under the tag TalkingDataSMS, and the last code sent to a number verifies once.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TalkingDataSMS {

  private static final SecureRandom RANDOM = new SecureRandom();
  /** "+country number" to its pending request: {requestId, code}. */
  private static final Map<String, String[]> PENDING = new HashMap<>();
  private static String appKey;

  public static void init(Context context, String key, String secret) {
    appKey = key;
  }

  public static void applyAuthCode(String countryCode, String phoneNumber, TalkingDataSMSApplyCallback callback) {
    send(countryCode, phoneNumber, UUID.randomUUID().toString(), callback);
  }

  public static void reapplyAuthCode(String countryCode, String phoneNumber, String requestId,
      TalkingDataSMSApplyCallback callback) {
    String[] pending = PENDING.get("+" + countryCode + " " + phoneNumber);
    if (pending == null || !pending[0].equals(requestId)) {
      callback.onApplyFailed(3, "unknown requestId for this number");
    } else {
      send(countryCode, phoneNumber, requestId, callback);
    }
  }

  public static void verifyAuthCode(String countryCode, String phoneNumber, String authCode,
      TalkingDataSMSVerifyCallback callback) {
    String phone = "+" + countryCode + " " + phoneNumber;
    String[] pending = PENDING.get(phone);
    if (appKey == null) {
      callback.onVerifyFailed(1, "not initialised");
    } else if (pending == null || !pending[1].equals(authCode)) {
      callback.onVerifyFailed(4, "wrong code");
    } else {
      PENDING.remove(phone);
      callback.onVerifySucc(pending[0]);
    }
  }

  private static void send(String countryCode, String phoneNumber, String requestId,
      TalkingDataSMSApplyCallback callback) {
    String phone = "+" + countryCode + " " + phoneNumber;
    if (appKey == null) {
      callback.onApplyFailed(1, "not initialised");
    } else if (phoneNumber == null || !phoneNumber.matches("[0-9]+")) {
      callback.onApplyFailed(2, "phone number must be digits only");
    } else {
      String code = String.format("%06d", RANDOM.nextInt(1000000));
      PENDING.put(phone, new String[] {requestId, code});
      Log.i("TalkingDataSMS", "SMS to " + phone + ": " + code);
      callback.onApplySucc(requestId);
    }
  }
}
