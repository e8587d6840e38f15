package com.fenlatra.app;

import org.appcelerator.kroll.util.KrollAssetHelper;

/**
 * Asset crypt of the app. This app ships no encrypted assets, so it holds none and decodes
 * nothing: readAsset always answers null and the plain asset is read instead.
 */
public final class AssetCryptImpl implements KrollAssetHelper.AssetCrypt {

	@Override
	public String readAsset(String path) {
		return null;
	}
}
