// Stand-in for the module firebase.core (its TiModuleBootstrap). It is registered only: bootstrap logs and does
// nothing else.
package firebase.core;

import android.util.Log;

import org.appcelerator.kroll.KrollExternalModule;

public class TiModuleBootstrap implements KrollExternalModule {

	@Override
	public void bootstrap() {
		Log.i("firebase.core", "bootstrap");
	}
}
