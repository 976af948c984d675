/*
 * Draws RadiusImageView into bitmaps to read single pixels, and builds UiTextView from a hand-made
 * attribute set to check its background.
 */
package com.norritro.dfdg

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup.LayoutParams
import com.mivono.widget.radius.RadiusImageView
import com.norritro.dfdg.widget.textview.UiTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The plain Application keeps the app's own from starting; native graphics give real pixels.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetsTest {

    @Test
    fun radiusImageViewSquaresItsCornerAtItsSizeShowsASetBitmapAndOtherDrawables() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = RadiusImageView(activity, null)
        view.rightTopRound = false
        view.setImageBitmap(filled(Color.RED))
        activity.addContentView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Idling lets the added view be measured and laid out, so its width and height are nonzero
        // for drawn.
        shadowOf(Looper.getMainLooper()).idle()
        // The top-right pixel is read: with rightTopRound false, that corner must stay square and
        // show the red bitmap.
        assertEquals(Color.RED, drawn(view).getPixel(view.width - 1, 0))
        view.setBitmap(filled(Color.BLUE))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Color.BLUE, drawn(view).getPixel(view.width / 2, view.height / 2))
        view.setImageDrawable(ColorDrawable(Color.GREEN))
        // No idle here: the view keeps its size, and drawn draws at once.
        assertEquals(Color.GREEN, drawn(view).getPixel(view.width / 2, view.height / 2))
    }

    private fun filled(color: Int) = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    /**
     * Needs a laid-out view; a 0 width or height makes createBitmap throw.
     */
    private fun drawn(view: View) =
        Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    @Test
    fun uiTextViewTakesAGradientBackgroundWithoutASolidColour() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.ui_gradientColor0, "#FFFF0000")
            .addAttribute(R.attr.ui_gradientColor2, "#FF0000FF")
            .build()
        // Only two of the gradient colours are given and no solid colour; the application context
        // is enough.
        assertTrue(UiTextView(RuntimeEnvironment.getApplication(), attrs).background is GradientDrawable)
    }
}
