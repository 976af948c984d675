package com.norritro.dfdg

import android.app.Application
import android.graphics.BitmapFactory
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.norritro.dfdg.databinding.ActivitySplashBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
    fun numericIdsWrittenInTheCodeReachTheirResources() {
        val resources = RuntimeEnvironment.getApplication().resources
        // title_about keeps its pinned id 2131821141; App decodes its bitmap from 2131623959.
        assertEquals(2131821141, R.string.title_about)
        assertEquals("关于我们", resources.getString(2131821141))
        assertNotNull(BitmapFactory.decodeResource(resources, 2131623959))
    }

    @Test
    fun dataBindingLayoutsAreBoundThroughTheAppMapper() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val binding = ActivitySplashBinding.inflate(LayoutInflater.from(context))
        assertSame(binding.root.findViewById(R.id.loading_view), binding.loading.loadingView)
    }
}
