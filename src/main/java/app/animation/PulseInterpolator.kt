/*
 * Shapes progress into a rise and then a slower fall. A half sine lifts the output from 0 to 1
 * over the first third, and a squared half sine brings it back to 0 over the rest.
 */
package app.animation

import android.animation.TimeInterpolator

import kotlin.math.pow
import kotlin.math.sin

class PulseInterpolator : TimeInterpolator {

    /**
     * 自定义插值器
     */
    override fun getInterpolation(t: Float): Float {
        val pulse = t * 6  //将输入映射到 0..6 的时间轴
        // At t=1/6, pulse is 1 and sin(0)=0, so the output is 0.5. At t=2/3, pulse is 4 and
        // sin(-π)=0, so 0.5 squared gives 0.25. Any t outside [0,1) returns 0.
        return when {
            pulse >= 0F && pulse < (1 - (1 - 0.33333334f)) * 6 -> (0.5 * sin((3.1416f / (0.33333334f * 6) * (pulse - 0.33333334f * 6 / 2 - 0f)).toDouble()) + 0.5).toFloat()
            pulse >= (1 - (1 - 0.33333334f)) * 6 && pulse < 6 -> (0.5 * sin((3.1416f / ((1 - 0.33333334f) * 6) * (pulse - (3 - 0.33333334f) * 6 / 2 - 0f)).toDouble()) + 0.5).pow(
                2.0
            ).toFloat()
            else -> 0f
        }
    }
}
