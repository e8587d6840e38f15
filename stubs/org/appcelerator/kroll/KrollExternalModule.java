// Stand-in for the Titanium SDK class KrollExternalModule. It runs no JavaScript:
// it only names the bootstrap() that each external module class offers.
package org.appcelerator.kroll;

public interface KrollExternalModule {
	void bootstrap();
}
