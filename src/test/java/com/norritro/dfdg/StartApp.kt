package com.norritro.dfdg

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import dfdg.server.AppServer
import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.javascript.bridge.NativeCallCocosBridge
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * The start command of the README (not a test): starts the app's server replacement on the address of the
 * manifest's "server_url", then the app under Robolectric as Android does
 * (the manifest's Application, then its launcher activity), runs the main looper for
 * -Dstart.seconds (default 10) seconds, follows the activities it opens, and shows what it shows:
 * a log line per screen, dialog and toast, and a PNG of the screen on top (target/start/screen.png).
 * Then, on the home screen, it makes the game's calls named by -Dstart.calls (static methods of
 * NativeCallCocosBridge, comma-separated, `name:value` for one argument), each with its log lines and a PNG
 * (target/start/<name>.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    private fun show(line: String) = println("[app] $line")

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val server = startAppServer()
        app.registerActivityLifecycleCallbacks(ScreenLog())
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        var controller = Robolectric.buildActivity(
            Class.forName(launcher.component!!.className) as Class<Activity>, launcher
        ).setup()
        var dialogs = 0
        var toasts = 0
        repeat(System.getProperty("start.seconds", "10").toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            ShadowDialog.getShownDialogs().drop(dialogs).forEach {
                show("dialog: " + texts(it.window!!.decorView).joinToString(" | "))
            }
            dialogs = ShadowDialog.getShownDialogs().size
            if (ShadowToast.shownToastCount() > toasts) show("toast: " + ShadowToast.getTextOfLatestToast())
            toasts = ShadowToast.shownToastCount()
            val next = shadowOf(app).nextStartedActivity
            if (next?.component != null) {
                @Suppress("UNCHECKED_CAST")
                controller = Robolectric.buildActivity(
                    Class.forName(next.component!!.className) as Class<Activity>, next
                ).setup()
            }
        }
        picture(controller.get(), "screen")
        // The game's calls into the app (-Dstart.calls=name,name...), made in the game's place once home is up.
        System.getProperty("start.calls", "").split(',').filter { it.isNotBlank() }.forEach { call ->
            if (controller.get() !is AppActivity) {
                show("bridge call $call: not made, the home screen is not up")
                return@forEach
            }
            // name or name:value, the value given as the method's one parameter type
            val name = call.substringBefore(':').trim()
            val method = NativeCallCocosBridge::class.java.methods.first { it.name == name }
            val args = method.parameterTypes.map {
                val value = call.substringAfter(':', "")
                when (it) {
                    Int::class.javaPrimitiveType -> value.toInt()
                    Boolean::class.javaPrimitiveType -> value.toBoolean()
                    else -> value
                }
            }
            val result = method.invoke(null, *args.toTypedArray())
            show("bridge call $call" + (result?.let { " -> $it" } ?: ""))
            repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
            picture(controller.get(), name)
        }
        server.stop()
    }

    private fun picture(activity: Activity, name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/start/$name.png").apply { parentFile!!.mkdirs() }
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        show("screen on top: ${activity.javaClass.name}, picture: ${out.absolutePath}")
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() && view.isShown })
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private inner class ScreenLog : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, state: Bundle?) {
            show("screen: ${activity.javaClass.name}")
            (activity as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(
                object : FragmentManager.FragmentLifecycleCallbacks() {
                    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) =
                        show("screen: ${f.javaClass.name}")
                }, true
            )
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
