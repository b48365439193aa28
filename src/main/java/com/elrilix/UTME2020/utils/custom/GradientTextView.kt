/*
 * Draws text in a view whose paint carries a two-color linear gradient shader, at reduced opacity.
 * The colors come from styled attributes, falling back to white and black, or from the startColor
 * and endColor properties. Each color change rebuilds the gradient. The gradient spans from the
 * origin to the view width and the text size, and width is zero during init, so onLayout rebuilds
 * it whenever the bounds change.
 */
package com.elrilix.UTME2020.utils.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.elrilix.UTME2020.R

class GradientTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        AppCompatTextView(context, attrs, defStyle) {

    private var mStartColor: Int = 0
    private var mEndColor: Int = 0
    private lateinit var mGradient: LinearGradient

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.GradientTextView, 0, 0).let {
            try {
                mStartColor = it.getColor(R.styleable.GradientTextView_gradientStartColor, Color.WHITE)
                mEndColor = it.getColor(R.styleable.GradientTextView_gradientEndColor, Color.BLACK)
            }finally {
                it.recycle()
            }
        }
        // Makes the whole view, not just the gradient, 70 percent opaque.
        alpha = 0.7f
        initializeGradient()
    }

    var startColor: Int
        get() = mStartColor
        set(value) {
            mStartColor = value
            initializeGradient()
            invalidate()
            // requestLayout reaches onLayout, but it rebuilds there only when bounds changed, so
            // the gradient is also rebuilt directly above.
            requestLayout()
        }

    var endColor: Int
        get() = mEndColor
        set(value) {
            mEndColor = value
            initializeGradient()
            invalidate()
            requestLayout()
        }

    /**
     * Stops at 0.5 and 1.0 keep the start color solid over the first half of the span, then blend
     * to the end color. CLAMP extends the end color past the span. With width 200, x from 0 to 100
     * is the start color.
     */
    private fun initializeGradient() {
        mGradient = LinearGradient(
            0f,
            0f,
            width.toFloat(),
            textSize,
            intArrayOf(mStartColor, mEndColor),
            floatArrayOf(0.5f, 1.0f),
            Shader.TileMode.CLAMP
        )
    }

    /**
     * The shader is assigned after super draws the text, so it takes effect on the next draw.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.shader = mGradient
    }

    /**
     * Sets the shader before drawing after a size change.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            initializeGradient()
            paint.shader = mGradient
        }
    }
}
