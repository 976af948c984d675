/*
 * Checks that coming back from the background on the home screen creates exactly one fragment, the
 * hot splash. The first launch's splash is left to time out, and the app is stopped. A fragment
 * listener is then registered, so only what the restart creates is recorded.
 */
package com.norritro.dfdg

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.norritro.dfdg.business.splash.HotSplashFragment
import org.cocos2dx.javascript.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ForegroundTest {

    @Test
    fun backFromTheBackgroundTheHomeScreenShowsTheHotSplash() {
        val controller = Robolectric.buildActivity(AppActivity::class.java).setup()
        // Opening the home screen alone brings the app to the front too; that splash times out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        controller.pause().stop()
        val shown = mutableListOf<String>()
        // Registered after the stop, so fragments from the first launch are not counted. The false
        // flag leaves child fragments out.
        controller.get().supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentCreated(fm: FragmentManager, f: Fragment, state: Bundle?) {
                    shown += f.javaClass.name
                }
            }, false
        )

        controller.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()

        // Comparing whole lists means no other fragment was created on the way back.
        assertEquals(listOf(HotSplashFragment::class.java.name), shown)
    }
}
