/*
 * A ConstraintLayout compound view that inflates custom_text_bar_view into itself and exposes its
 * bar's percent and color and its text view's text and text color as properties. Each property
 * reads and writes the child views directly, so the view holds no state of its own. The starting
 * values come from TextBarView XML attributes, read once in init.
 */
package com.elrilix.UTME2020.utils.custom

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.elrilix.UTME2020.R
import kotlinx.android.synthetic.main.custom_text_bar_view.view.*

class TextBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    var percent: Int
        get() = barLevel.percent
        set(value) {
            barLevel.percent = value
        }

    var color: Int
        get() = barLevel.color
        set(value) {
            barLevel.color = value
        }

    // The getter converts the shown text with toString, so setting null does not read back as
    // null.
    var text: String?
        get() = barText.text.toString()
        set(value) {
            barText.text = value
        }

    var textColor: Int
        get() = barText.currentTextColor
        set(value) {
            barText.setTextColor(value)
        }

    // Inflation must come first, because every property above reads or writes barLevel and
    // barText, which exist only once the layout is attached to this view.
    init {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.custom_text_bar_view, this)
        // Only the TextBarView styleable set is read, with no default style attribute or style
        // resource.
        val styleableAttrs =
            context.theme.obtainStyledAttributes(attrs, R.styleable.TextBarView, 0, 0)
        percent = styleableAttrs.getInt(R.styleable.TextBarView_percent, 0)
        color = styleableAttrs.getColor(
            R.styleable.TextBarView_bar_color,
            Color.parseColor("#A7CAF1")
        )
        // A missing bar_text attribute gives null, which the text setter passes straight to the
        // TextView.
        text = styleableAttrs.getString(R.styleable.TextBarView_bar_text)
        // Without bar_text_color, the default -1 is still handed to setTextColor as a color int.
        textColor = styleableAttrs.getColor(R.styleable.TextBarView_bar_text_color, -1)
    }
}
