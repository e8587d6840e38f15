// Stand-in for the module ti.playservices (its TiModuleBootstrap). It is registered only: bootstrap logs and does
// nothing else.
package ti.playservices;

import android.util.Log;

import org.appcelerator.kroll.KrollExternalModule;

public class TiModuleBootstrap implements KrollExternalModule {

	@Override
	public void bootstrap() {
		Log.i("ti.playservices", "bootstrap");
	}
}
