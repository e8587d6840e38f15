/* Stand-in for React Native, which is not served here: only the members that this project and its example call. */
package com.facebook.react.uimanager;

import android.content.res.Resources;

public class PixelUtil {
  public static float toPixelFromDIP(float value) {
    return value * Resources.getSystem().getDisplayMetrics().density;
  }

  public static float toPixelFromDIP(double value) {
    return toPixelFromDIP((float) value);
  }
}
