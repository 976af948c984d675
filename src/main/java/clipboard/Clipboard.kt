package clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.mivono.base.ui.BaseApplication

/** Puts this text on the clipboard. */
fun String.copy() {
    val manager = BaseApplication.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    manager.setPrimaryClip(ClipData.newPlainText(null, this))
}
