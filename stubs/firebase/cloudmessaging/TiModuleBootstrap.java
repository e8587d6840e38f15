// Stand-in for the module firebase.cloudmessaging (its TiModuleBootstrap). It is registered only: bootstrap logs and does
// nothing else.
package firebase.cloudmessaging;

import android.util.Log;

import org.appcelerator.kroll.KrollExternalModule;

public class TiModuleBootstrap implements KrollExternalModule {

	@Override
	public void bootstrap() {
		Log.i("firebase.cloudmessaging", "bootstrap");
	}
}
