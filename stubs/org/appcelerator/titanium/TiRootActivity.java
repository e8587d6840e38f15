// Stand-in for the Titanium SDK class TiRootActivity. It runs no JavaScript and shows no UI of its
// own: when created it asks the application to verify its custom modules and logs that it opened.
package org.appcelerator.titanium;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class TiRootActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TiApplication) getApplication()).verifyCustomModules(this);
		Log.i("TiRootActivity", "root activity opened");
	}
}
