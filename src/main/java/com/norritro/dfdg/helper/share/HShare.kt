package com.norritro.dfdg.helper.share

import android.content.Intent
import com.mivono.base.ui.NoBindActivity

/** Shares a text (the invite message) through Android's share sheet. */
object HShare {
    fun share(activity: NoBindActivity, text: String) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
