// Stand-in for the Titanium SDK class KrollModuleInfo. It runs no JavaScript:
// it holds a module's metadata and exposes its name, id and version.
package org.appcelerator.kroll;

public class KrollModuleInfo {

	private final String name;
	private final String id;
	private final String version;

	public KrollModuleInfo(String name, String id, String guid, String version, String description,
		String author, String license, String copyright) {
		this.name = name;
		this.id = id;
		this.version = version;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public String getVersion() {
		return version;
	}
}
