package click

import android.view.View

/** Click listeners that drop repeated clicks. */
object ClickHelper {
    private const val INTERVAL = 500L
    private var lastAnyClick = 0L

    /**
     * Runs [action] on a click unless this view was clicked less than 500 ms ago; [strict] also drops a
     * click that comes less than 500 ms after a click on any view that uses strict mode.
     */
    fun View.setDebouncedClickListener(strict: Boolean = true, action: (View) -> Unit) {
        var lastClick = 0L
        setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - lastClick < INTERVAL || (strict && now - lastAnyClick < INTERVAL)) return@setOnClickListener
            lastClick = now
            if (strict) lastAnyClick = now
            action(it)
        }
    }
}
