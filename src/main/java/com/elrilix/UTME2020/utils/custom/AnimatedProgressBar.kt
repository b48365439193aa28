/*
 * Shows a bar with a thumb image that slides along it, with its position kept between min and max.
 * The init block inflates the layout and then reads min, max, the thumb drawable and start from
 * XML attributes in that order, so start is clamped against the XML bounds. Each layout pass snaps
 * the thumb to start. animateProgress moves the thumb to a new value over one second and stores
 * that value as start, so later layouts keep it there. Animation start, repeat, end and cancel are
 * passed to the optional listener as one of the two companion codes.
 */
package com.elrilix.UTME2020.utils.custom

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.elrilix.UTME2020.R
import kotlinx.android.synthetic.main.animated_progress_bar.view.*

class AnimatedProgressBar @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr), Animator.AnimatorListener {

    // Codes passed as the listener's first argument: STARTED on animation start or repeat, ENDED
    // on end or cancel.
    companion object {
        const val PROGRESS_ANIMATION_STARTED = 1
        const val PROGRESS_ANIMATION_ENDED = -1
    }

    private var listener: ((progress: Int, progressBar: AnimatedProgressBar) -> Unit)? =
        null

    var min = 1f
        set(value) {
            field = value
            // Raising min above the current start pulls start up with it, e.g. start 1 and min 5
            // gives start 5; max does the same downward.
            if (start < value) {
                //set the value to min
                start = value
            }
        }

    var max = 100f
        set(value) {
            field = value
            if (start > value) {
                //set the value to max
                start = value
            }
        }

    var start = 1f
        set(value) {
            // Clamps into [min, max]: with min 1 and max 100, 150 becomes 100 and 0 becomes 1.
            field = if (value > max) max else {
                if (value < min) min else value
            }
        }

    var progressThumbDrawable: Drawable?
        get() {
            return progressThumb.drawable
        }
        set(value) {
            // A null drawable is ignored, so the thumb keeps its current image.
            value?.let {
                progressThumb.setImageDrawable(value)
            }
        }

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.animated_progress_bar, this)

        val a = context.theme.obtainStyledAttributes(
            attributeSet, R.styleable.AnimatedProgressBar, 0, 0
        )

        min = a.getFloat(R.styleable.AnimatedProgressBar_minValue, 1f)
        max = a.getFloat(R.styleable.AnimatedProgressBar_maxValue, 100f)
        progressThumbDrawable = a.getDrawable(R.styleable.AnimatedProgressBar_progressThumbDrawable)
        // The default is min, so without startValue the thumb sits at the low end.
        start = a.getFloat(R.styleable.AnimatedProgressBar_startValue, min)
        a.recycle()
    }

    fun setProgressListener(l: (progress: Int, progressBar: AnimatedProgressBar) -> Unit) {
        this.listener = l
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // Runs after every layout pass, once width is known, so the thumb matches start.
        initPinPosition()
    }

    private fun initPinPosition() {

        // The offset is (width - 100) * start / max: width 600, start 50 and max 100 give 250 px.
        // The one-millisecond duration makes this a jump, and no listener is attached, so no codes
        // are sent.
        val animation = ObjectAnimator.ofFloat(
            progressThumb, "translationX", ((width - 100) * (start / max))
        )
        animation.duration = 1
        animation.start()
    }

    fun animateProgress(end: Float) {
        // Values at or above max are ignored, and start stays unchanged.
        if (end < max) {
            val progress = ((width - 100) * (end / max))
            val animation = ObjectAnimator.ofFloat(
                progressThumb, "translationX", progress
            )
            animation.duration = 1000
            // Only this animation reports to the listener, through the Animator.AnimatorListener
            // overrides below.
            animation.addListener(this)
            animation.start()

            // Stored right away, so later layout passes place the thumb at end.
            start = end
        }
    }

    private fun log(msg: String) {
        Log.d(javaClass.simpleName, msg)
    }

    override fun onAnimationRepeat(animation: Animator) {
        listener?.invoke(PROGRESS_ANIMATION_STARTED, this)
    }

    override fun onAnimationEnd(animation: Animator) {
        listener?.invoke(PROGRESS_ANIMATION_ENDED, this)
    }

    override fun onAnimationCancel(animation: Animator) {
        listener?.invoke(PROGRESS_ANIMATION_ENDED, this)
    }

    override fun onAnimationStart(animation: Animator) {
        listener?.invoke(PROGRESS_ANIMATION_STARTED, this)
    }
}
