// Stand-in for the Titanium SDK class KrollModule. It runs no JavaScript:
// it keeps the custom module infos it is handed in a list and logs each one.
package org.appcelerator.kroll;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class KrollModule {

	private static final List<KrollModuleInfo> customModuleInfoList = new ArrayList<>();

	public KrollModule() {
	}

	public static void addCustomModuleInfo(KrollModuleInfo info) {
		customModuleInfoList.add(info);
		Log.i("KrollModule", "module info: " + info.getId() + " " + info.getVersion());
	}

	public static List<KrollModuleInfo> getCustomModuleInfoList() {
		return customModuleInfoList;
	}
}
