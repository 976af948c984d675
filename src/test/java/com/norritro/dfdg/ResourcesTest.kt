/*
 * Checks that a data-binding layout is inflated through the app's binding mapper. Under the app
 * theme, the binding of the included loading layout must hold the same view the root finds by id.
 */
package com.norritro.dfdg

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.norritro.dfdg.databinding.ActivitySplashBinding
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {

    @Test
    fun dataBindingLayoutsAreBoundThroughTheAppMapper() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val binding = ActivitySplashBinding.inflate(LayoutInflater.from(context))
        assertSame(binding.root.findViewById(R.id.loading_view), binding.loading.loadingView)
    }
}
