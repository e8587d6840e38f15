// Stand-in for the module appcelerator.https (its HttpsModule). It is registered only and runs no JavaScript:
// onAppCreate logs and does nothing else.
package appcelerator.https;

import android.util.Log;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiApplication;

public class HttpsModule extends KrollModule {

	public static void onAppCreate(TiApplication app) {
		Log.i("appcelerator.https", "onAppCreate");
	}
}
