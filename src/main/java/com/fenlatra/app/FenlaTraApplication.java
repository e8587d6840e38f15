/*
 * Starts the application process: it installs app info and an asset decryptor, lets the base
 * application initialise, then builds a V8 runtime, attaches eight module bootstrap classes to it
 * by class name and hands it to KrollRuntime. After the runtime exists and the post-creation hooks
 * have run, two modules get a static onAppCreate call through reflection, and metadata for eight
 * modules is registered with KrollModule. Every reflective step logs the failing class and
 * rethrows as an unchecked exception, so a missing or broken module stops startup instead of
 * leaving a partly wired runtime.
 */
package com.fenlatra.app;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.appcelerator.kroll.KrollExternalModule;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.kroll.util.KrollAssetCache;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiRootActivity;

/**
 * Keeps no state of its own; onCreate writes the inherited appInfo field and otherwise acts only
 * through Kroll calls.
 */
public final class FenlaTraApplication extends TiApplication {

	private static final String TAG = "FenlaTraApplication";

	@Override
	public void onCreate() {
		// Set before super.onCreate runs, so they are already in place for whatever the base
		// initialisation reads.
		appInfo = new FenlaTraAppInfo(this);
		KrollAssetHelper.setAssetCrypt(new AssetCryptImpl());

		KrollAssetCache.init(this);

		super.onCreate();
		
		// One runtime instance collects all external modules, and it is handed over only at
		// KrollRuntime.init below, so every addExternalModule call must come before that point.
		V8Runtime runtime = new V8Runtime();
		try {
			// Class.forName returns Class<?>, and this cast is unchecked because of type erasure,
			// so a class that does not implement KrollExternalModule is not rejected at this line.
			Class<? extends KrollExternalModule> clazz =
				(Class<? extends KrollExternalModule>) Class.forName("appcelerator.https.HttpsBootstrap");
			runtime.addExternalModule("appcelerator.https", clazz);
		} catch (Throwable t) {
			Log.e(TAG, "Failed to add external module: " + "appcelerator.https.HttpsBootstrap");
			// A RuntimeException is rethrown unchanged; anything else, including checked
			// exceptions and Errors, is wrapped, so onCreate declares no checked exception and
			// startup fails on the first module that cannot be added.
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			} else {
				throw new RuntimeException(t);
			}
		}
		// Same load, add and fail-fast pattern as above; in each block the id passed to
		// addExternalModule matches the bootstrap class's package name.
		try {
			Class<? extends KrollExternalModule> clazz =
				(Class<? extends KrollExternalModule>) Class.forName("ti.barcode.TiModuleBootstrap");
			runtime.addExternalModule("ti.barcode", clazz);
		} catch (Throwable t) {
			Log.e(TAG, "Failed to add external module: " + "ti.barcode.TiModuleBootstrap");
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			} else {
				throw new RuntimeException(t);
			}
		}
		try {
			Class<? extends KrollExternalModule> clazz =
				(Class<? extends KrollExternalModule>) Class.forName("ti.crypto.CryptoBootstrap");
			runtime.addExternalModule("ti.crypto", clazz);
		} catch (Throwable t) {
			Log.e(TAG, "Failed to add external module: " + "ti.crypto.CryptoBootstrap");
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			} else {
				throw new RuntimeException(t);
			}
		}
		try {
			Class<? extends KrollExternalModule> clazz =
				(Class<? extends KrollExternalModule>) Class.forName("ti.map.TiModuleBootstrap");
			runtime.addExternalModule("ti.map", clazz);
		} catch (Throwable t) {
			Log.e(TAG, "Failed to add external module: " + "ti.map.TiModuleBootstrap");
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			} else {
				throw new RuntimeException(t);
			}
		}
		try {
			Class<? extends KrollExternalModule> clazz =
				(Class<? extends KrollExternalModule>) Class.forName("firebase.analytics.TiModuleBootstrap");
			runtime.addExternalModule("firebase.analytics", clazz);
		} catch (Throwable t) {
			Log.e(TAG, "Failed to add external module: " + "firebase.analytics.TiModuleBootstrap");
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			} else {
				throw new RuntimeException(t);
			}
		}
		try {
			Class<? extends KrollExternalModule> clazz =
				(Class<? extends KrollExternalModule>) Class.forName("firebase.cloudmessaging.TiModuleBootstrap");
			runtime.addExternalModule("firebase.cloudmessaging", clazz);
		} catch (Throwable t) {
			Log.e(TAG, "Failed to add external module: " + "firebase.cloudmessaging.TiModuleBootstrap");
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			} else {
				throw new RuntimeException(t);
			}
		}
		try {
			Class<? extends KrollExternalModule> clazz =
				(Class<? extends KrollExternalModule>) Class.forName("ti.playservices.TiModuleBootstrap");
			runtime.addExternalModule("ti.playservices", clazz);
		} catch (Throwable t) {
			Log.e(TAG, "Failed to add external module: " + "ti.playservices.TiModuleBootstrap");
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			} else {
				throw new RuntimeException(t);
			}
		}
		try {
			Class<? extends KrollExternalModule> clazz =
				(Class<? extends KrollExternalModule>) Class.forName("firebase.core.TiModuleBootstrap");
			runtime.addExternalModule("firebase.core", clazz);
		} catch (Throwable t) {
			Log.e(TAG, "Failed to add external module: " + "firebase.core.TiModuleBootstrap");
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			} else {
				throw new RuntimeException(t);
			}
		}
		// Hands over the populated runtime; the post-app-info and post-create hooks then run, and
		// only after them are the module onAppCreate hooks called.
		KrollRuntime.init(this, runtime);
	postAppInfo();
	postOnCreate();

		try {
			Class<? extends KrollModule> clazz =
				(Class<? extends KrollModule>) Class.forName("appcelerator.https.HttpsModule");
			// getMethod finds only public methods, so a missing or non-public
			// onAppCreate(TiApplication) raises NoSuchMethodException, which the catch below
			// wraps.
			Method onAppCreateMethod =
				clazz.getMethod("onAppCreate", new Class<?>[] { TiApplication.class });
			// Passing null as the receiver requires onAppCreate to be static; for an instance
			// method Method.invoke throws NullPointerException.
			onAppCreateMethod.invoke(null, new Object[] { this });
		} catch (Throwable t) {
			Log.e(TAG, "Error invoking: " + "appcelerator.https.HttpsModule" + "." + "onAppCreate" + "()");
			// Method.invoke wraps whatever the hook throws in InvocationTargetException; taking
			// its cause means an IllegalStateException thrown inside onAppCreate propagates as
			// itself instead of wrapped twice.
			if (t instanceof InvocationTargetException && t.getCause() != null) {
				t = t.getCause();
			}
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			} else {
				throw new RuntimeException(t);
			}
		}

		// Metadata calls are interleaved with the hooks: each module that has an onAppCreate hook
		// gets its entry only after that hook returns, so a failing hook aborts before its
		// metadata is recorded.
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("https", "appcelerator.https", "2163621d-1a78-4215-8244-bda08724ffed", "3.0.1", "Authenticate server in HTTPS connections made by TiHTTPClient", "Jordan Blake", "Appcelerator Commercial License", "Copyright (c) 2014-2017 by Axway, Inc. All Rights Reserved."));
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("barcode", "ti.barcode", "fe2e658e-0eaf-44a6-b6d1-c074d6b986a3", "6.0.1", "Lets you process 1D/2D barcodes.", "Pat Morgan & Lee Carter", "Apache License, Version 2.0", "Copyright (c) 2010-2020 by Axway, Inc."));
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("crypto", "ti.crypto", "5041eaca-a895-4229-a44b-de2f582c9133", "4.0.0", "This module provides access to various encryption and decryption algorithms, and string encodings.", "Robin Hale", "Appcelerator Commercial License", "Copyright (c) 2010-2017 by Axway, Inc."));
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("map", "ti.map", "f0d8fd44-86d2-4730-b67d-bd454577aeee", "5.5.1", "External version of Map module using native Google Maps library", "Appcelerator", "Apache Public License v2", "Copyright (c) 2013-present by Axway, Inc."));
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("titanium-firebase-analytics", "firebase.analytics", "a1f48874-bd3a-4378-b623-79012aad1d20", "5.2.0", "titanium-firebase-analytics", "Sam Porter", "Apache 2", "Copyright (c) 2017-present by Sam Porter"));
		// Second and last reflective hook, handled exactly like the first.
		try {
			Class<? extends KrollModule> clazz =
				(Class<? extends KrollModule>) Class.forName("firebase.cloudmessaging.CloudMessagingModule");
			Method onAppCreateMethod =
				clazz.getMethod("onAppCreate", new Class<?>[] { TiApplication.class });
			onAppCreateMethod.invoke(null, new Object[] { this });
		} catch (Throwable t) {
			Log.e(TAG, "Error invoking: " + "firebase.cloudmessaging.CloudMessagingModule" + "." + "onAppCreate" + "()");
			if (t instanceof InvocationTargetException && t.getCause() != null) {
				t = t.getCause();
			}
			if (t instanceof RuntimeException) {
				throw (RuntimeException) t;
			} else {
				throw new RuntimeException(t);
			}
		}

		KrollModule.addCustomModuleInfo(new KrollModuleInfo("titanium-firebase-cloud-messaging", "firebase.cloudmessaging", "61e63a26-50eb-4ec9-9199-aff987a96a67", "3.3.0", "titanium-firebase-cloud-messaging", "Chris Dalton", "Apache 2", "Copyright (c) 2018-present by Chris Dalton"));
		// These last two entries belong to modules that get no onAppCreate call in this method.
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("playservices", "ti.playservices", "32184149-411f-436b-92a8-c6ddb98a5fb6", "18.2.0", "Titanium Google Play Services module.", "", "Apache Public License v2", "Copyright (c) 2017-2020 by Axway Appcelerator"));
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("titanium-firebase-core", "firebase.core", "ab3474fc-9923-4cda-a651-0dfc2ba3ad4c", "6.1.2", "titanium-firebase-core", "Sam Porter", "Apache 2", "Copyright (c) 2017-present by Sam Porter"));
	}

	/**
	 * The empty body overrides the inherited verification, so this class performs no check of
	 * custom modules against the root activity.
	 */
	@Override
	public void verifyCustomModules(TiRootActivity rootActivity) {
	}

}
