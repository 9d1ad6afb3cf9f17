package kr.co.dratelix.aossecure

import android.app.Activity
import android.app.Instrumentation
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowInstrumentation
import java.time.Duration
import java.util.IdentityHashMap

/**
 * Runs the app's screens under Robolectric the way Android would: it starts the Activity an intent reaches (a deep
 * link is resolved through the manifest), starts each screen the app starts in turn, hands a finished screen's result
 * back to the screen that asked for it, and keeps the URI the app sends back to the calling app. Intents travel as
 * Android sends them: copied (parcelled) when they are sent, a result when its screen finishes (SentResultShadow), so
 * what the sender does to them afterwards is not seen.
 */
class AppDriver {
    private class Screen(val controller: ActivityController<out Activity>, val request: Intent?, val requestCode: Int)

    private val app = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<Screen>()
    private val sent = IdentityHashMap<Intent, Intent>()

    init {
        // Android parcels an intent as it starts the activity; Robolectric keeps the sender's object
        ShadowInstrumentation.getInstrumentation().addMonitor(object : Instrumentation.ActivityMonitor() {
            override fun onStartActivity(intent: Intent): Instrumentation.ActivityResult? {
                sent[intent] = parcelled(intent)
                return null
            }
        })
    }

    /** The intents the app sent outside itself (the result URI to the calling app), in order. */
    val sentOut = ArrayList<Intent>()

    /** Called for each screen the app starts, before the driver runs it on (a test enters its input there). */
    var onScreen: (Activity) -> Unit = {}

    val top: Activity? get() = stack.lastOrNull()?.controller?.get()

    /** The running screens, the first started first. */
    val screens: List<Activity> get() = stack.map { it.controller.get() }

    val resultUri: Uri? get() = sentOut.lastOrNull()?.data

    fun start(intent: Intent): AppDriver {
        launch(intent, null, -1)
        return this
    }

    fun startLink(uri: String): AppDriver = start(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))

    /** Runs until [done] holds or nothing has happened for the given time. */
    fun runUntil(timeout: Duration = Duration.ofSeconds(30), done: (AppDriver) -> Boolean = { it.resultUri != null }): AppDriver {
        val end = System.nanoTime() + timeout.toNanos()
        while (!done(this) && System.nanoTime() < end) {
            step()
            Thread.sleep(10)
        }
        return this
    }

    /** One turn: the main thread's work (with its clock moved on a little), then the screens started or finished. */
    fun step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        while (true) {
            val started = shadowOf(app).nextStartedActivity ?: break
            val next = sent.remove(started) ?: started
            val forResult = top?.let { shadowOf(it).nextStartedActivityForResult }
            launch(next, forResult?.intent, forResult?.requestCode ?: -1)
        }
        val finished = stack.lastOrNull { it.controller.get().isFinishing } ?: return
        stack.remove(finished)
        val activity = finished.controller.get()
        finished.controller.pause().stop().destroy()
        if (finished.requestCode >= 0 && finished.request != null) {
            top?.let { shadowOf(it).receiveResult(finished.request, shadowOf(activity).resultCode, shadowOf(activity).resultIntent) }
        }
    }

    private fun launch(intent: Intent, request: Intent?, requestCode: Int) {
        val info: ActivityInfo? = app.packageManager.resolveActivity(intent, 0)?.activityInfo
        if (info == null || info.packageName != app.packageName) {
            sentOut.add(intent)
            return
        }
        val target = Class.forName(info.name).asSubclass(Activity::class.java)
        val running = stack.lastOrNull { it.controller.get().javaClass == target && !it.controller.get().isFinishing }
        if (running != null && info.launchMode != ActivityInfo.LAUNCH_MULTIPLE) {
            running.controller.newIntent(intent)
            return
        }
        val controller = Robolectric.buildActivity(target, intent)
        if (requestCode >= 0) top?.let { shadowOf(controller.get()).setCallingActivity(it.componentName) }
        stack.add(Screen(controller, request, requestCode))
        controller.setup()
        onScreen(controller.get())
    }

    /** What the top screen shows: the texts of its visible views, in order. */
    fun screenText(activity: Activity? = top): List<String> {
        val texts = ArrayList<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        activity?.window?.decorView?.let { walk(it) }
        return texts
    }

    fun finishAll() {
        while (stack.isNotEmpty()) stack.removeAt(stack.size - 1).controller.pause().stop().destroy()
    }
}

/** The intent as the receiving side gets it: written to a parcel and read back. */
internal fun parcelled(intent: Intent): Intent {
    val parcel = Parcel.obtain()
    try {
        intent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return Intent.CREATOR.createFromParcel(parcel)
    } finally {
        parcel.recycle()
    }
}

/**
 * Android sends an Activity's result as finish() runs; Robolectric keeps the intent object, which the screen may
 * still change after finish(). This keeps the result as it was sent (registered in robolectric.properties).
 */
@Implements(Activity::class)
class SentResultShadow : ShadowActivity() {
    @Implementation
    override fun finish() {
        resultIntent?.let { setResult(resultCode, parcelled(it)) }
        super.finish()
    }
}
