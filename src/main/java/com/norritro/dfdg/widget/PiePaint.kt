/*
 * Each call of this lambda builds a new anti-aliased Paint with 12sp text size.
 */
package com.norritro.dfdg.widget

import android.graphics.Paint
import com.mivono.extension.view.sp2px

val PiePaint = {
    Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = sp2px(12)
    }
}
