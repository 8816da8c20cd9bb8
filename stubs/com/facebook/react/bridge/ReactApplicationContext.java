// Stand-in for React Native's ReactApplicationContext (see README): the application context the
// modules share, with the activity currently shown.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import javax.annotation.Nullable;

public class ReactApplicationContext extends ContextWrapper {

  private @Nullable Activity mCurrentActivity;

  public ReactApplicationContext(Context context) {
    super(context);
  }

  public @Nullable Activity getCurrentActivity() {
    return mCurrentActivity;
  }

  public void setCurrentActivity(@Nullable Activity activity) {
    mCurrentActivity = activity;
  }
}
