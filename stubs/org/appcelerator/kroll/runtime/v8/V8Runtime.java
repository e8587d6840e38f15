// Stand-in for the Titanium SDK class V8Runtime. It runs no JavaScript and has no V8:
// it keeps the external modules it is handed (name -> bootstrap class, in order) and logs them,
// without calling their bootstrap().
package org.appcelerator.kroll.runtime.v8;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

import org.appcelerator.kroll.KrollExternalModule;
import org.appcelerator.kroll.KrollRuntime;

public class V8Runtime extends KrollRuntime {

	private final Map<String, Class<? extends KrollExternalModule>> externalModules = new LinkedHashMap<>();

	public void addExternalModule(String name, Class<? extends KrollExternalModule> bootstrap) {
		externalModules.put(name, bootstrap);
		Log.i("V8Runtime", "external module: " + name + " -> " + bootstrap.getName());
	}

	public Map<String, Class<? extends KrollExternalModule>> getExternalModules() {
		return externalModules;
	}
}
