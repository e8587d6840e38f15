/*
 * Robolectric tests of the application class. Start-up must register the app id and eight external
 * modules in a fixed order, run one module's create hook once, and point the launcher at
 * TiRootActivity. A location service must hand its script to the runtime.
 */
package com.fenlatra.app

import org.appcelerator.kroll.KrollModule
import org.appcelerator.kroll.KrollRuntime
import org.appcelerator.kroll.runtime.v8.V8Runtime
import org.appcelerator.titanium.TiRootActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FenlaTraApplicationTest {
    /**
     * Order matters: both module checks compare lists, not sets.
     */
    private val modules = listOf(
        "appcelerator.https", "ti.barcode", "ti.crypto", "ti.map",
        "firebase.analytics", "firebase.cloudmessaging", "ti.playservices", "firebase.core",
    )

    @Test
    fun appStartsTheRuntimeWithItsModulesAndOpensTheRootActivity() {
        val app = RuntimeEnvironment.getApplication() as FenlaTraApplication

        assertEquals("com.fenlatra.app", app.appInfo.id)
        assertEquals(modules, (KrollRuntime.getInstance() as V8Runtime).externalModules.keys.toList())
        // Only the last eight custom module entries are checked; earlier ones are not.
        assertEquals(modules, KrollModule.getCustomModuleInfoList().takeLast(8).map { it.id })
        // There must be exactly one onAppCreate log line for that tag.
        assertEquals(1, ShadowLog.getLogsForTag("firebase.cloudmessaging").count { it.msg == "onAppCreate" })
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(TiRootActivity::class.java.name, launch.component!!.className)
        // setup() takes the activity through create, start and resume before the log is checked.
        Robolectric.buildActivity(TiRootActivity::class.java, launch).setup()
        assertTrue(ShadowLog.getLogsForTag("TiRootActivity").any { it.msg == "root activity opened" })
    }

    @Test
    fun locationServiceHandsItsScriptToTheRuntime() {
        Robolectric.buildService(LocationServiceService::class.java).create().startCommand(0, 1)

        assertEquals(listOf("locationService.js"), KrollRuntime.getInstance().serviceScripts)
    }
}
