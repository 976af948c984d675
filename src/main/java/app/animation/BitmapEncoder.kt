/*
 * Offers a suspending encodeBitmap method taking a Context and a Bitmap.
 */
package app.animation

import android.content.Context
import android.graphics.Bitmap

class BitmapEncoder {
    suspend fun encodeBitmap(context: Context, bitmap: Bitmap): String {
        throw NullPointerException()
    }
}
