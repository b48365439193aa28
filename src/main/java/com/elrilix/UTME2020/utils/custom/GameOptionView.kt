/*
 * Renders one quiz answer option as a text view whose background tint follows its state. Three
 * multiply color filters are built once in init from styled attributes, with fallback colors. Each
 * assignment to state swaps the filter on the background drawable. reset returns the view to the
 * default tint and makes it visible again.
 */
package com.elrilix.UTME2020.utils.custom

import android.content.Context
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.View

import com.elrilix.UTME2020.R
import com.google.android.material.textview.MaterialTextView

class GameOptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        MaterialTextView(context, attrs, defStyle) {

    private val defaultFilter:ColorFilter
    private val successFilter:ColorFilter
    private val errorFilter:ColorFilter

    init {
        // The TypedArray from obtainStyledAttributes must be recycled once read, so recycle runs
        // only after all three colors are taken. MULTIPLY blends each filter color with the
        // drawable's own pixels.
        context.theme.obtainStyledAttributes(attrs, R.styleable.GameOptionView, 0, 0).run {
            defaultFilter = PorterDuffColorFilter(getColor(R.styleable.GameOptionView_optionDefaultColor,
                    Color.parseColor("#F4F4F4")), PorterDuff.Mode.MULTIPLY)
            successFilter = PorterDuffColorFilter(getColor(R.styleable.GameOptionView_optionSuccessColor,
                    Color.parseColor("#29AE37")), PorterDuff.Mode.MULTIPLY)
            errorFilter = PorterDuffColorFilter(getColor(R.styleable.GameOptionView_optionErrorColor,
                    Color.parseColor("#D24146")), PorterDuff.Mode.MULTIPLY)
            recycle()
        }
        // The state setter writes to background.colorFilter, so it relies on this drawable having
        // been set here.
        setBackgroundResource(R.drawable.game_btn_primary)
    }

    /**
     * The initializer sets the backing field without running the setter, so no filter is applied
     * until state is first assigned, for example by reset.
     */
    var state: GameOptionState = GameOptionState.DEFAULT
        set(value) {
            field = value
            // Any other state value leaves the current filter in place.
            when(field) {
                GameOptionState.DEFAULT -> background.colorFilter = defaultFilter
                GameOptionState.WRONG -> background.colorFilter = errorFilter
                GameOptionState.CORRECT -> background.colorFilter = successFilter
                else -> {}
            }
        }

    fun reset() {
        state = GameOptionState.DEFAULT
        visibility = View.VISIBLE
    }
}
