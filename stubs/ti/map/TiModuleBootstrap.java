// Stand-in for the module ti.map (its TiModuleBootstrap). It is registered only: bootstrap logs and does
// nothing else.
package ti.map;

import android.util.Log;

import org.appcelerator.kroll.KrollExternalModule;

public class TiModuleBootstrap implements KrollExternalModule {

	@Override
	public void bootstrap() {
		Log.i("ti.map", "bootstrap");
	}
}
