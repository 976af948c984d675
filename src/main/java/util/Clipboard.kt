/*
 * Copies text to the system clipboard as plain text under the label "text".
 */
package util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.mivono.base.ui.BaseApplication

/** Puts text on the system clipboard. */
object Clipboard {
    fun copy(text: String?) {
        val manager = BaseApplication.instance.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // A null argument is copied as empty text.
        manager.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
    }
}
