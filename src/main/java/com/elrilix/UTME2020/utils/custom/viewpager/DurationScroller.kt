package com.elrilix.UTME2020.utils.custom.viewpager

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

class DurationScroller @JvmOverloads constructor(
    context: Context,
    interpolator: Interpolator? = null
) : Scroller(context, interpolator) {
    var scrollFactor = 1.0

    /**
     * The four-argument form scales the last scroll's duration by scrollFactor.
     */
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, (duration * scrollFactor).toInt())
    }

    /**
     * The form ViewPager calls for a page change scales the duration it asks for by scrollFactor.
     */
    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, (duration * scrollFactor).toInt())
    }
}
