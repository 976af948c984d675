/*
 * Data-binding adapters for invite layouts that toggle visibility and swap images based on bound
 * values. JvmStatic lets the generated binding code call them as static methods.
 */
package app.invite

import android.view.View
import android.widget.ImageView

import androidx.databinding.BindingAdapter

import com.mivono.base.glide.GlideApp
import com.norritro.dfdg.R
import com.norritro.dfdg.widget.textview.UiTextView

@Suppress("UNUSED", "KotlinJniMissingFunction")
object InviteBindingAdapters {

    @JvmStatic
    @BindingAdapter("hideIfNullOrEmpty")
    fun bindHideIfNullOrEmpty(view: ImageView, path: String?) {
        // GONE removes the image from layout space when the path is null or empty.
        view.visibility = if (path.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    @JvmStatic
    @BindingAdapter("showIfZero")
    fun bindShowIfZero(view: View, count: Int) {
        // Any positive count makes the view INVISIBLE, so it keeps its space. Zero or a negative
        // count shows it.
        view.visibility = if (count > 0) View.INVISIBLE else View.VISIBLE
    }

    @JvmStatic
    @BindingAdapter("switchInviteIfNull")
    fun bindSwitchInviteIfNull(view: ImageView, path: String?) {
        // A non-empty path is loaded through Glide. A null or empty path clears the background and
        // falls back to the bundled bg_xhp01 drawable.
        if (!path.isNullOrEmpty()) {
            GlideApp.with(view.context)
                .load(path)
                .into(view)
        } else {
            view.background = null
            view.setImageResource(R.drawable.bg_xhp01)
        }
    }

    @JvmStatic
    @BindingAdapter("switchInviteBtnIfNull")
    fun bindSwitchInviteBtnIfNull(view: UiTextView, path: String?) {
        if (!path.isNullOrEmpty()) {
            view.setBackgroundResource(R.drawable.bg_invite)
        } else {
            view.setBackgroundResource(R.drawable.bg_invite)
        }
    }
}
