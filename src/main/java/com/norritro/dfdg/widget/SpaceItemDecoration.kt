/*
 * Gives every RecyclerView item margins from four dp fields, converted to pixels on each offset
 * query. It drops the left margin for items whose layout position is a multiple of spanCount.
 */
package com.norritro.dfdg.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mivono.extension.view.dp2px

class SpaceItemDecoration : RecyclerView.ItemDecoration() {
    var left: Int = 0   // unit : dp
    var top: Int = 0
    var right: Int = 0
    var bottom: Int = 0
    /**
     * Must be nonzero before layout because it is the divisor below.
     */
    var spanCount: Int = 0  // parent RecyclerView's span count

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        //-- view 是 RecyclerView 中的 itemView
        outRect.left = dp2px(left).toInt()
        outRect.top = dp2px(top).toInt()
        outRect.right = dp2px(right).toInt()
        outRect.bottom = dp2px(bottom).toInt()
        //-- 如果是第一列, left 为 0
        if (parent.getChildLayoutPosition(view) % spanCount == 0) {
            outRect.left = 0
        }
    }
}
