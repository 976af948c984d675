/*
 * Starts an endless pulse on a view. Two ObjectAnimators share one keyframe list and run together
 * in an AnimatorSet, timed by PulseInterpolator. The set is returned so the caller can stop it
 * later through cancelAll.
 */
package app.animation

import ByteStringDecoder.StringDecoder
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

@Suppress(
    "unused",
    "LocalVariableName",
    "UNUSED_PARAMETER",
    "FunctionName",
    "UNUSED_ANONYMOUS_PARAMETER",
    "EXPERIMENTAL_API_USAGE",
    "RedundantSuspendModifier",
    "MemberVisibilityCanBePrivate",
    "KotlinConstantConditions"
)
object PulseAnimator {
    /**
     * 开始设置脉冲动画 心跳效果
     * @param view 需要设置动画的控件
     */
    fun startPulseAnimation(view: View): Animator {
        // The six values are evenly spaced keyframes. The view dips to 0.92 twice, and the last
        // two intervals hold at 0.92, so each cycle gives two beats and then a rest.
        val firstAnimator = ObjectAnimator.ofFloat(
            view, StringDecoder.decodeToString(byteArrayOf(), byteArrayOf()),
            1.0f, 0.92f, 1.0f, 0.92f, 0.92f, 0.92f
        )

        val secondAnimator = ObjectAnimator.ofFloat(
            view, StringDecoder.decodeToString(byteArrayOf(), byteArrayOf()),
            1.0f, 0.92f, 1.0f, 0.92f, 0.92f, 0.92f
        )
        // With INFINITE repeats the pulse runs until cancelled. The set's 2250 ms duration and
        // interpolator are passed on to both children.
        firstAnimator.repeatCount = ObjectAnimator.INFINITE
        secondAnimator.repeatCount = ObjectAnimator.INFINITE

        val animatorSet = AnimatorSet()
        animatorSet.interpolator = PulseInterpolator() //插值器
        animatorSet.duration = 2250L
        animatorSet.playTogether(firstAnimator, secondAnimator)
        animatorSet.start()
        return animatorSet
    }

    /**
     * 取消所有动画
     */
    fun cancelAll(vararg animators: Animator?) {
        // Null entries are skipped, so callers can pass animators that were never created.
        for (animator in animators)
            animator?.cancel()
    }


}
