// Stand-in for the Titanium SDK class TiJSService. It runs no JavaScript:
// when started it hands its script's url to the runtime.
package ti.modules.titanium.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.appcelerator.kroll.KrollRuntime;

public class TiJSService extends Service {

	private final String url;

	public TiJSService(String url) {
		this.url = url;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		KrollRuntime.getInstance().runServiceScript(url);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
