// Stand-in for the module firebase.analytics (its TiModuleBootstrap). It is registered only: bootstrap logs and does
// nothing else.
package firebase.analytics;

import android.util.Log;

import org.appcelerator.kroll.KrollExternalModule;

public class TiModuleBootstrap implements KrollExternalModule {

	@Override
	public void bootstrap() {
		Log.i("firebase.analytics", "bootstrap");
	}
}
