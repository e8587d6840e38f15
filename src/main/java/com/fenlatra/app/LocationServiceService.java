/*
 * Runs the script locationService.js as an Android service through TiJSService.
 */
package com.fenlatra.app;

import ti.modules.titanium.android.TiJSService;

public final class LocationServiceService extends TiJSService {
	public LocationServiceService() {
		super("locationService.js");
	}
}
