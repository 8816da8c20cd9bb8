// Stand-in for the TalkingData analytics SDK's TCAgent (see README): analytics are not sent here.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {

  public static void init(Context context) {
  }
}
