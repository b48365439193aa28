package com.elrilix.UTME2020.ui.exam.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(private val spanCount: Int, private val spacing: Int, private val includeEdge: Boolean) :
  RecyclerView.ItemDecoration() {
  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    val position = parent.getChildAdapterPosition(view) // item position
    // The column comes from the adapter position, which assumes each item spans exactly one
    // column.
    val column = position % spanCount // item column
    if (includeEdge){
      // Each pair of neighbouring offsets adds up to spacing, e.g. spacing 12 and 3 columns give
      // left/right 12/4, 8/8 and 4/12.
      outRect.left = spacing - column * spacing / spanCount // spacing - column * ((1f / spanCount) * spacing)
      outRect.right = (column + 1) * spacing / spanCount // (column + 1) * ((1f / spanCount) * spacing)

      // Only the first row gets a top offset, so rows end up separated by a single spacing.
      if (position < spanCount){ // top edge
        outRect.top = spacing
      }
      outRect.bottom = spacing // item bottom
    }
    else{
      outRect.left = column * spacing / spanCount // column * ((1f / spanCount) * spacing)
      outRect.right = spacing - (column + 1) * spacing / spanCount
      if (position >= spanCount){
        outRect.top = spacing // item top
      }
    }

  }
}
