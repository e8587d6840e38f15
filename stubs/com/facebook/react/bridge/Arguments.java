/* Stand-in for React Native, which is not served here: only the members that this project and its example call. */
package com.facebook.react.bridge;

public class Arguments {
  public static WritableMap createMap() {
    return new WritableNativeMap();
  }
}
