// Stand-in for the module firebase.cloudmessaging (its CloudMessagingModule). It is registered only and runs no JavaScript:
// onAppCreate logs and does nothing else.
package firebase.cloudmessaging;

import android.util.Log;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiApplication;

public class CloudMessagingModule extends KrollModule {

	public static void onAppCreate(TiApplication app) {
		Log.i("firebase.cloudmessaging", "onAppCreate");
	}
}
