/*
 * Draws a filled, rounded bar whose width is a percentage of the width its parent offers. percent
 * and color come from XML attributes or setters. Changing percent remeasures and redraws the bar,
 * while changing color only redraws it.
 */
package com.elrilix.UTME2020.utils.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.elrilix.UTME2020.R

class BarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var percent: Int = 0
        set(value) {
            field = value
            // Width depends on percent in onMeasure, so a new layout pass is needed, not just a
            // redraw.
            requestLayout()
            invalidate()
        }

    private val mPaint: Paint = Paint()

    var color: Int = Color.parseColor("#A7CAF1")
        set(value) {
            field = value
            mPaint.color = value
            invalidate()
        }

    private var rect: RectF

    init {
        mPaint.style = Paint.Style.FILL
        mPaint.isAntiAlias = true

        val a = context.theme.obtainStyledAttributes(
            attrs, R.styleable.BarView, 0, 0
        )
        color = a.getColor(R.styleable.BarView_bar_color, Color.parseColor("#A7CAF1"))
        percent = a.getInt(R.styleable.BarView_percent, 0)
        a.recycle()

        rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        //use the width based on the percent.
        val outerwidth = MeasureSpec.getSize(widthMeasureSpec)

        // Only the size is used, not the measure mode: 400 px at 25 percent gives 100 px.
        val percentVal = ((outerwidth * percent) / 100f).toInt()
        setMeasuredDimension(percentVal, MeasureSpec.getSize(heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // Corner radius is 30 px on both axes, and the bar fills the measured bounds.
        canvas?.drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), 30f, 30f, mPaint)
    }
}
