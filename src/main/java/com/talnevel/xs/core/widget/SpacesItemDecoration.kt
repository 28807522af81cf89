/*
 * Item decoration that adds a fixed pixel gap around children, with the sides picked by the
 * orientation flag and the adapter position.
 */
package com.talnevel.xs.core.widget

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpacesItemDecoration @JvmOverloads constructor(
    private var space: Int = 0,
    private var isVertical: Boolean = true
) : RecyclerView.ItemDecoration() {


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (isVertical) {
            outRect.left = space
            outRect.right = space
            outRect.bottom = space
            // Positions 0 to 3 get no top gap here.
            if (parent.getChildAdapterPosition(view) > 3) {
                outRect.top = space
            }
        } else {
            if (parent.getChildAdapterPosition(view) > 1) {
                outRect.top = space
            }

            // Even positions take half the gap on the right and odd ones take half on the left.
            // For example, space 20 puts 10 on each side of the seam between a pair.
            if ((parent.getChildAdapterPosition(view) + 1) % 2 != 0) {
                outRect.right = space / 2
            } else {
                outRect.left = space / 2
            }
        }
    }
}
