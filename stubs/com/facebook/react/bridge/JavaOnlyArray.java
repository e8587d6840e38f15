/* Stand-in for React Native, which is not served here: only the members that this project and its example call. */
package com.facebook.react.bridge;

import java.util.Arrays;
import java.util.List;

/** The arguments of a command sent from JavaScript. */
public class JavaOnlyArray implements ReadableArray {
  private final List<Object> values;

  private JavaOnlyArray(Object... values) {
    this.values = Arrays.asList(values);
  }

  public static JavaOnlyArray of(Object... values) {
    return new JavaOnlyArray(values);
  }

  @Override
  public String getString(int index) {
    return (String) values.get(index);
  }
}
