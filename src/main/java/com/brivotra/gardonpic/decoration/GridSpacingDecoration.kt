package com.brivotra.gardonpic.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps between the cells of a grid of spanCount columns: horizontal between columns,
 * vertical below each row.
 */
class GridSpacingDecoration(private val spanCount: Int, private val horizontal: Int, private val vertical: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val column = parent.getChildAdapterPosition(view) % spanCount
        outRect.set(column * horizontal / spanCount, 0, horizontal - (column + 1) * horizontal / spanCount, vertical)
    }
}
