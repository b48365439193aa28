/*
 * A ViewPager that advances pages on a timer. At construction it uses reflection to replace
 * ViewPager's private scroller with a DurationScroller, so page animations can be scaled.
 * CustomHandler repeatedly calls scrollOnce with autoScrollFactor in force, restores
 * swipeScrollFactor for user swipes, and then reschedules itself. Every scheduling path clears
 * earlier SCROLL_WHAT messages first, so at most one tick is pending; stopAutoScroll removes it.
 * The handler holds the pager only weakly.
 */
package com.elrilix.UTME2020.utils.custom.viewpager

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.animation.Interpolator
import androidx.viewpager.widget.ViewPager
import java.lang.ref.WeakReference
import timber.log.Timber

class AutoScrollViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    /**
     * 自动轮播切换的时间间隔
     */
    var interval = DEFAULT_INTERVAL
    /**
     * 自动轮播切换的方向，e.g. [LEFT] or [RIGHT]
     */
    var direction = RIGHT
    /**
     * 循环模式
     */
    var isCycle = true
    var stopScrollWhenTouch = true
    /**
     * 边界滑动模式
     */
    var slideBorderMode = SLIDE_BORDER_MODE_CYCLE

    /**
     * 当滑动到边界时是否有切换页面的动画发生.
     */
    var isBorderAnimation = true
    /**
     * 自动轮播切换页面Duration
     */
    var autoScrollFactor = 1.0
    /**
     * 手动切换页面Duration
     */
    var swipeScrollFactor = 1.0

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the view.
     */
    private val mHandler: Handler = CustomHandler(this)
    /**
     * Stays null if the reflection in init fails; then the no-argument startAutoScroll returns at
     * once and scroll durations are not scaled.
     */
    private var scroller: DurationScroller? = null

    init {
        try {
            // Reads the static sInterpolator (hence the null receiver) so the replacement scroller
            // keeps ViewPager's animation curve, then stores the new scroller in this instance's
            // mScroller.
            val mScroller = ViewPager::class.java.getDeclaredField("mScroller")
            mScroller.isAccessible = true
            val sInterpolatorField = ViewPager::class.java.getDeclaredField("sInterpolator")
            sInterpolatorField.isAccessible = true
            scroller = DurationScroller(
                this.context,
                sInterpolatorField[null] as Interpolator
            )
            mScroller[this] = scroller
        } catch (e: IllegalAccessException) {
            Timber.e(e)
        } catch (e: NoSuchFieldException) {
            Timber.e(e)
        }
    }

    /**
     * start auto scroll, first scroll delay time is the interval plus the scroll duration
     */
    fun startAutoScroll() {
        if (scroller == null) return
        // Uses the duration of the last scroll: with interval 1500, a last duration of 600 ms,
        // autoScrollFactor 2.0 and swipeScrollFactor 1.0, the delay is 1500 + 600 / 2.0 * 1.0 =
        // 1800 ms.
        val delayTimeInMills: Long = (interval + scroller!!.duration / autoScrollFactor * swipeScrollFactor).toLong()
        sendScrollMessage(delayTimeInMills)
    }

    /**
     * start auto scroll
     *
     * @param delayTimeInMillis first scroll delay time
     */
    fun startAutoScroll(delayTimeInMillis: Long) {
        sendScrollMessage(delayTimeInMillis)
    }

    /**
     * stop auto scroll
     */
    fun stopAutoScroll() {
        mHandler.removeMessages(SCROLL_WHAT)
    }

    /**
     * scroll only once
     */
    fun scrollOnce() {
        var currentItem: Int = this.currentItem
        val count: Int
        val adapter = adapter
        if (adapter != null) {
            count = adapter.count
        } else {
            return
        }
        // Zero or one page leaves nothing to scroll to, so no page change happens.
        if (count <= 1) return
        if (direction == LEFT) {
            currentItem--
        } else {
            currentItem++
        }
        // Past either end, isCycle wraps to the other end, animated only if isBorderAnimation;
        // without isCycle the page stays. For example, with count 3, RIGHT from item 2 gives 3 ==
        // count, which jumps to item 0.
        if (currentItem < 0) {
            if (isCycle) {
                setCurrentItem(count - 1, isBorderAnimation)
            }
        } else if (currentItem == count) {
            if (isCycle) {
                setCurrentItem(0, isBorderAnimation)
            }
        } else {
            setCurrentItem(currentItem, true)
        }
    }

    private fun sendScrollMessage(delayTimeInMills: Long) {
        /** remove messages before, keeps one message is running at most  */
        mHandler.removeMessages(SCROLL_WHAT)
        mHandler.sendEmptyMessageDelayed(SCROLL_WHAT, delayTimeInMills)
    }

    /**
     * Performs one auto scroll step and schedules the next; holds the pager weakly
     */
    private class CustomHandler(autoScrollViewPager: AutoScrollViewPager) : Handler() {
        /**
         * The weak reference lets a pending delayed message outlive the view without keeping it
         * alive; a cleared reference ends the loop.
         */
        private val viewPager: WeakReference<AutoScrollViewPager> =
            WeakReference<AutoScrollViewPager>(autoScrollViewPager)


        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                SCROLL_WHAT -> {
                    viewPager.get()?.let {
                        // autoScrollFactor is in force only while scrollOnce starts its animation;
                        // afterwards swipeScrollFactor applies again, so user swipes get their own
                        // scaling.
                        it.scroller?.scrollFactor = it.autoScrollFactor
                        it.scrollOnce()
                        it.scroller?.scrollFactor = it.swipeScrollFactor
                        // The next tick waits the interval plus the scaled duration of the step
                        // just started (the interval alone without the scroller).
                        val delayTimeInMills: Long = (it.interval + (it.scroller?.duration ?: 0)).toLong()
                        it.sendScrollMessage(delayTimeInMills)
                    }
                }
                else -> {}
            }
        }

    }

    companion object {
        const val SLIDE_BORDER_MODE_NONE = 0
        const val SLIDE_BORDER_MODE_CYCLE = 1
        const val SLIDE_BORDER_MODE_TO_PARENT = 2
        const val LEFT = 0
        const val RIGHT = 1
        const val DEFAULT_INTERVAL = 1500
        const val SCROLL_WHAT = 0
    }
}
