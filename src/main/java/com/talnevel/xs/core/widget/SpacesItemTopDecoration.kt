/*
 * Item decoration that puts the same top offset above every child and leaves the other sides
 * untouched.
 */
package com.talnevel.xs.core.widget

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class SpacesItemTopDecoration(private var space: Int = 0) : RecyclerView.ItemDecoration() {


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.top = space
    }
}
