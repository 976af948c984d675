/*
 * Throttles taps on a View and can play a short scale pulse before running the caller's action.
 * Each view keeps its own interval and last-tap time in its tags, so this object holds no state.
 * setDebouncedClickListener stores the interval first, and its listener then asks isClickAllowed,
 * which judges and records the tap, before playBounce and onClick run.
 */
package app.view

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.norritro.dfdg.R

object BounceClickHelper {
    @JvmOverloads
    fun <T : View> setDebouncedClickListener(
        view: T,
        debounceInterval: Long = 500L,
        enableBounceEffect: Boolean = true,
        onClick: (T) -> Unit
    ) {
        // This must be set before any tap, or getClickInterval falls back to -1.
        setClickInterval(view, debounceInterval)

        view.setOnClickListener {
            if (isClickAllowed(view)) {
                if (enableBounceEffect) {
                    playBounce(view)
                }
                onClick(view)
            }
        }
    }

    fun <T : View> setClickInterval(view: T, interval: Long) {
        view.setTag(R.id.click_interval, interval)
    }

    fun <T : View> getClickInterval(view: T): Long {
        // An unset tag yields -1, so the check in isClickAllowed passes for any non-negative gap.
        return if (view.getTag(R.id.click_interval) != null) {
            view.getTag(R.id.click_interval) as Long
        } else {
            -1
        }
    }

    fun <T : View> getLastClickTime(view: T): Long {
        return if (view.getTag(R.id.last_click_time) != null) {
            view.getTag(R.id.last_click_time) as Long
        } else {
            0
        }
    }

    fun <T : View> setLastClickTime(view: T, time: Long) {
        view.setTag(R.id.last_click_time, time)
    }

    fun <T : View> isClickAllowed(view: T): Boolean {
        val now = System.currentTimeMillis()
        val lastClickTime = getLastClickTime(view)
        val interval = getClickInterval(view)
        // Example: with an interval of 500, a last tap at 1000 and now at 1300, the gap is 300,
        // which is less than 500, so the tap is refused.
        val allowed = now - lastClickTime >= interval
        // The time is stored even when the tap is refused. With a 500 ms interval, taps 300 ms
        // apart are refused after the first one.
        setLastClickTime(view, now)
        return allowed
    }

    fun playBounce(view: View) {
        // Scale goes from 1 to 1.1 at the halfway point and back to 1, over 150 ms at constant
        // speed.
        val frame0 = Keyframe.ofFloat(0f, 1f)
        val frame1 = Keyframe.ofFloat(0.5f, 1.1f)
        val frame2 = Keyframe.ofFloat(1f, 1f)

        val scaleX = PropertyValuesHolder.ofKeyframe(
            ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()), frame0, frame1, frame2
        )
        val scaleY = PropertyValuesHolder.ofKeyframe(
            ByteStringDecoder.StringDecoder.decode(byteArrayOf(), byteArrayOf()), frame0, frame1, frame2
        )

        val animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY)
        animator.duration = 150
        animator.interpolator = LinearInterpolator()
        animator.repeatMode = ValueAnimator.RESTART
        animator.start()
    }
}
