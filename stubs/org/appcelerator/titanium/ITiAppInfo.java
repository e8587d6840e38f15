// Stand-in for the Titanium SDK interface ITiAppInfo. It runs no JavaScript:
// it names the app's id, name and version.
package org.appcelerator.titanium;

public interface ITiAppInfo {
	String getId();

	String getName();

	String getVersion();
}
