// Stand-in for the module appcelerator.https (its HttpsBootstrap). It is registered only: bootstrap logs and does
// nothing else.
package appcelerator.https;

import android.util.Log;

import org.appcelerator.kroll.KrollExternalModule;

public class HttpsBootstrap implements KrollExternalModule {

	@Override
	public void bootstrap() {
		Log.i("appcelerator.https", "bootstrap");
	}
}
