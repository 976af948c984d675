package com.mivono.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * A 1 px line of [color] between the items of a vertical list (none after the last item).
 */
class ItemDecoration : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = 0xFFEEEEEE.toInt() }

    var color: Int
        get() = paint.color
        set(value) {
            paint.color = value
        }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, if (isLast(view, parent)) 0 else LINE_HEIGHT)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (isLast(child, parent)) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = (child.bottom + params.bottomMargin + child.translationY.roundToInt()).toFloat()
            c.drawRect(left, top, right, top + LINE_HEIGHT, paint)
        }
    }

    private fun isLast(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        return position == RecyclerView.NO_POSITION || position == count - 1
    }

    private companion object {
        const val LINE_HEIGHT = 1
    }
}
