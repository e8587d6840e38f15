/*
 * Boots the app under Robolectric, then drives the library's payment view managers as React Native
 * and JavaScript would. Props and commands go in through each manager's delegate, and simulated
 * typing fills the fields. Every event that reaches dispatchEvent is counted and printed. Card
 * calls go to a CardProcessorServer whose URL is placed in the system property OloPayAPI reads.
 * Results come back asynchronously, so each awaitEvents call must come right after the command
 * whose event it waits for.
 */
package example

import android.os.Looper
import android.util.Log
import cardprocessor.CardProcessorServer
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.BaseViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.EventDispatcher
import com.fenlatra.app.LocationServiceService
import com.lornetor.PaymentViewsPackage
import com.lornetor.editTexts
import com.lornetor.type
import com.selnonex.olopay.api.OloPayAPI
import org.appcelerator.titanium.TiRootActivity
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * The start of both parts under Robolectric (not a test): the app boots from the manifest, then this
 * class plays React Native and JavaScript for the payment views and prints every event JS receives.
 */
@RunWith(RobolectricTestRunner::class)
class StartExample : EventDispatcher {
    /**
     * The application Robolectric builds from the manifest; the activity, the service and every
     * React context below are built on it.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Hands this class, as the EventDispatcher, to the context every view is created with;
     * awaitEvents relies on view events arriving at dispatchEvent.
     */
    private val context = ThemedReactContext(app, 1, this)
    /**
     * Incremented once per dispatched event; awaitEvents compares against it to know when a result
     * has arrived.
     */
    private var eventCount = 0
    /**
     * How many ShadowLog entries have already been seen, so each printLogs call prints only what
     * the last step logged.
     */
    private var printedLogs = 0

    override fun dispatchEvent(event: Event<*>) {
        // Counted before printing, so the count is up to date even if building the JSON text
        // throws.
        eventCount++
        println("  JS <- ${event.eventName} ${JSONObject(event.eventData!!.toHashMap())}")
    }

    private fun printLogs() {
        // Skips entries already seen and prints only INFO entries.
        ShadowLog.getLogs().drop(printedLogs).filter { it.type == Log.INFO }.forEach { println("  [${it.tag}] ${it.msg}") }
        // Records the full log size, so entries of other levels also count as seen and are never
        // printed later.
        printedLogs = ShadowLog.getLogs().size
    }

    /**
     * Turns a JSON object string into a WritableMap, recursing into nested objects. Every number
     * becomes a double, so "borderWidth":1 arrives as 1.0. Values of any other kind, such as
     * arrays or JSON null, are left out.
     */
    private fun props(json: String): WritableMap = Arguments.createMap().apply {
        val source = JSONObject(json)
        source.keys().forEach { key ->
            when (val value = source.get(key)) {
                is JSONObject -> putMap(key, props(value.toString()))
                is String -> putString(key, value)
                is Boolean -> putBoolean(key, value)
                is Number -> putDouble(key, value.toDouble())
            }
        }
    }

    /**
     * Applies steps in order, printing each one first. A List is sent as a command whose arguments
     * are the list items, so "focus" to listOf("number") calls receiveCommand with ["number"]. A
     * string starting with "{" becomes a map prop, any other string is passed as it is, and any
     * other value, such as true, goes straight to setProperty.
     */
    private fun <T : android.view.View> BaseViewManager<T, *>.send(view: T, vararg steps: Pair<String, Any?>) {
        steps.forEach { (name, value) ->
            println("JS -> $name $value")
            when (value) {
                is List<*> -> delegate!!.receiveCommand(view, name, JavaOnlyArray.of(*value.toTypedArray()))
                is String -> delegate!!.setProperty(view, name, if (value.startsWith("{")) props(value) else value)
                else -> delegate!!.setProperty(view, name, value)
            }
        }
    }

    /**
     * An empty argument list, so argument-less steps like "clear" take the command branch of send
     * rather than being set as a property.
     */
    private val noArgs = emptyList<Any>()

    // The processor answers off the main thread: run the main looper until the result event.
    private fun awaitEvents(count: Int) {
        // Ten seconds in nanoseconds: 10_000_000_000 ns.
        val deadline = System.nanoTime() + 10_000_000_000
        // Returns when the count is reached or the deadline passes; a timeout ends the wait
        // without an error.
        while (eventCount < count && System.nanoTime() < deadline) {
            // Runs the tasks queued on the main looper, such as coroutine work on Dispatchers.Main
            // that emits the result event.
            shadowOf(Looper.getMainLooper()).idle()
            // Leaves time for the request running on an IO thread to finish before the looper is
            // drained again.
            Thread.sleep(10)
        }
    }

    @Test
    fun start() {
        println("== Android created ${app.javaClass.name}")
        printLogs()
        println("== Launcher activity")
        // Starts the activity from the app's own launch intent; setup() takes it through create,
        // start and resume.
        Robolectric.buildActivity(TiRootActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        printLogs()
        println("== Android starts LocationServiceService")
        // Creates the service and delivers one start command with flags 0 and start id 1.
        Robolectric.buildService(LocationServiceService::class.java).create().startCommand(0, 1)
        printLogs()

        // use closes the processor when the block ends, after the last awaited result.
        CardProcessorServer(0).use { processor ->
            System.setProperty(OloPayAPI.PROCESSOR_URL_PROPERTY, processor.url)
            println("== Card processor stand-in at ${processor.url}")
            // Keys the managers by getName(), e.g. "PaymentCardCvvView", which is the name each
            // lookup below uses.
            val managers = PaymentViewsPackage().createViewManagers(ReactApplicationContext(app)).associateBy { it.name }
            println("== React Native takes the view managers: ${managers.keys}")

            // The map holds BaseViewManager<*, *>, so the cast to a concrete view type cannot be
            // checked.
            @Suppress("UNCHECKED_CAST")
            fun <T : android.view.View> manager(name: String) = managers.getValue(name) as BaseViewManager<T, *>

            println("== DigitalWalletButton")
            val wallet = manager<android.view.View>("DigitalWalletButton")
            // The first argument is the view's tag; each view in this run gets its own, 1 to 4.
            val button = wallet.createView(1, context)
            wallet.send(button, "googlePayConfig" to """{"theme":"light","type":"pay","cornerRadius":12}""", "isEnabled" to true)
            // Finds the inner button by its resource id, prints its label, then clicks it as a
            // user would.
            button.findViewById<android.widget.Button>(com.lornetor.R.id.rn_google_pay_button).also { println("  shows \"${it.text}\"") }.performClick()

            println("== PaymentCardDetailsView")
            val single = manager<android.view.View>("PaymentCardDetailsView")
            val singleView = single.createView(2, context)
            single.send(
                singleView,
                "placeholders" to """{"number":"Card number","postalCode":"ZIP"}""",
                "cardStyles" to """{"textColor":"#202124","borderWidth":1,"italic":true}""",
                "customErrorMessages" to """{"cvv":{"invalidError":"Check the CVV"}}""",
                "postalCodeEnabled" to true,
                "isEnabled" to true,
                "focus" to listOf("number"),
            )
            println("  (the user types 4242 4242 4242 4242, 12/40, 12, 10001)")
            // Fills the fields in order with the four strings: number, expiration, CVV, postal
            // code.
            type(singleView, "4242 4242 4242 4242", "12/40", "12", "10001")
            single.send(singleView, "createPaymentMethod" to noArgs)
            // eventCount + 1 is taken after typing, so the wait is for one event beyond those
            // already counted, the payment method result.
            awaitEvents(eventCount + 1)
            println("  (the user fixes the CVV: 123)")
            // Sets the third of the view's EditTexts, the CVV, to "123" before asking again.
            editTexts(singleView)[2].setText("123")
            // Both steps go in one send and run in the given order: focus is cleared before the
            // second createPaymentMethod.
            single.send(singleView, "blur" to noArgs, "createPaymentMethod" to noArgs)
            awaitEvents(eventCount + 1)
            single.send(singleView, "clear" to noArgs)

            println("== PaymentCardDetailsForm")
            val form = manager<android.view.View>("PaymentCardDetailsForm")
            val formView = form.createView(3, context)
            form.send(formView, "placeholders" to """{"cvv":"Security code"}""", "cardStyles" to """{"fieldDividerColor":"#DADCE0"}""", "isEnabled" to true)
            println("  (the user types 3782 822463 10005, 12/40, 1234, 10001)")
            type(formView, "3782 822463 10005", "12/40", "1234", "10001")
            form.send(formView, "createPaymentMethod" to noArgs)
            awaitEvents(eventCount + 1)

            println("== PaymentCardCvvView")
            val cvv = manager<android.view.View>("PaymentCardCvvView")
            val cvvView = cvv.createView(4, context)
            // "CVV" does not start with "{", so it is set as a plain string; "focus" with noArgs
            // ends in the manager's focus command.
            cvv.send(cvvView, "placeholder" to "CVV", "cvvStyles" to """{"fontSize":16}""", "isEnabled" to true, "focus" to noArgs)
            println("  (the user types 123)")
            type(cvvView, "123")
            // Starts a coroutine in the view; the token result arrives later as one event, hence
            // the wait that follows.
            cvv.send(cvvView, "createCvvUpdateToken" to noArgs)
            awaitEvents(eventCount + 1)
        }
    }
}
