package com.fenlatra.app;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;

/**
 * The app's id, name and version (the manifest's versionName).
 */
public final class FenlaTraAppInfo implements ITiAppInfo {

	public FenlaTraAppInfo(TiApplication app) {
	}

	@Override
	public String getId() {
		return "com.fenlatra.app";
	}

	@Override
	public String getName() {
		return "FenlaTra";
	}

	@Override
	public String getVersion() {
		return "1.0.0";
	}
}
