// Stand-in for the Titanium SDK class KrollAssetCache. It runs no JavaScript and caches nothing:
// init only logs.
package org.appcelerator.kroll.util;

import android.content.Context;
import android.util.Log;

public final class KrollAssetCache {

	private KrollAssetCache() {
	}

	public static void init(Context context) {
		Log.i("KrollAssetCache", "asset cache initialised");
	}
}
