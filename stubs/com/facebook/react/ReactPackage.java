/* Stand-in for React Native, which is not served here: only the members that this project and its example call. */
package com.facebook.react;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.BaseViewManager;
import java.util.List;

/** What the host calls to take a library's view managers. */
public interface ReactPackage {
  List<BaseViewManager<?, ?>> createViewManagers(ReactApplicationContext reactContext);
}
