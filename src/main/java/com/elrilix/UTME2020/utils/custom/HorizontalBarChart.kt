/*
 * Hosts a list of labelled percentage bars. init inflates a layout containing the barContainer
 * LinearLayout into this view. Each addData call appends one TextBarView to that container, so
 * bars appear in call order with fixed text and bar colors.
 */
package com.elrilix.UTME2020.utils.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.elrilix.UTME2020.R

class HorizontalBarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        ConstraintLayout(context, attrs, defStyle) {
    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.custom_horizontal_bar_chart,
            this
        )
    }

    /**
     * percent is a fraction. 0.425 becomes 42.5 and then 42, because toInt truncates.
     */
    fun addData(text: String, percent: Double) {
        TextBarView(getContext()).apply {
            this.percent = (percent *100).toInt()
            this.text = text
            textColor = ContextCompat.getColor(context, R.color.barViewTextColor)
            color = ContextCompat.getColor(context, R.color.colorLightBlue)
            layoutParams = LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // setMargins takes pixels, so the gap below each bar is 10 px on every screen
                // density.
                setMargins(0,0,0,10)
            }
            // The container is looked up again on every call and exists only because init inflated
            // the layout into this view.
            this@HorizontalBarChart.findViewById<LinearLayout>(R.id.barContainer).addView(this)
        }
    }
}
