/* Stand-in for React Native, which is not served here: only the members that this project and its example call. */
package com.facebook.react.bridge;

public interface Promise {
  void reject(String code, String message);
}
