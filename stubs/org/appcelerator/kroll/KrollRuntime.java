// Stand-in for the Titanium SDK class KrollRuntime. It runs no JavaScript:
// it keeps the runtime it is started with and records (and logs) the service scripts handed to it.
package org.appcelerator.kroll;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.kroll.util.KrollAssetHelper;

public abstract class KrollRuntime {

	private static final String TAG = "KrollRuntime";
	private static KrollRuntime instance;

	private final List<String> serviceScripts = new ArrayList<>();

	public static void init(Context context, KrollRuntime runtime) {
		instance = runtime;
		String modules = runtime instanceof V8Runtime
			? ((V8Runtime) runtime).getExternalModules().keySet().toString()
			: "[]";
		Log.i(TAG, "runtime started with external modules: " + modules);
	}

	public static KrollRuntime getInstance() {
		return instance;
	}

	public void runServiceScript(String url) {
		serviceScripts.add(url);
		Log.i(TAG, "service script handed over: " + url);
		boolean bundled = KrollAssetHelper.readAsset(url) != null;
		Log.i(TAG, url + (bundled ? " is bundled" : " is not bundled"));
	}

	public List<String> getServiceScripts() {
		return serviceScripts;
	}
}
