/*
 * A material button that flips between an expanded and a collapsed state on each click, swapping
 * its text and icon between the on and off pairs. The pairs come from XML attributes, with arrow
 * drawables and Hide/Show as fallbacks. Each setter changes the visible text or icon only when it
 * belongs to the current state. That is how the init block's assignments show the collapsed pair
 * at start.
 */
package com.elrilix.UTME2020.utils.custom

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.content.res.AppCompatResources

import com.elrilix.UTME2020.R
import com.google.android.material.button.MaterialButton

class ExpandButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    MaterialButton(context, attrs, defStyleAttr) {

    /**
     * Starts collapsed; only the click handler changes it.
     */
    private var isExpanded = false
    var onText = "Hide"
        set(value) {
            field = value
            if (isExpanded) {
                text = value
            }
        }

    var offText = "Show"
        set(value) {
            field = value
            if (!isExpanded) {
                text = value
            }
        }

    /**
     * The init block replaces this, so this initializer only holds until then.
     */
    var onDrawable: Drawable? = AppCompatResources.getDrawable(
        context, R.drawable.ic_baseline_keyboard_arrow_up_24)
        set(value) {
            field = value
            if (isExpanded) {
                icon = value
            }
        }

    var offDrawable: Drawable? = AppCompatResources.getDrawable(
        context, R.drawable.ic_baseline_keyboard_arrow_down_24)
        set(value) {
            field = value
            if (!isExpanded) {
                icon = value
            }
        }

    private var toggleButtonListener: ((button: ExpandButton, expanded: Boolean) -> Unit)? =
        null

    init {
        val a = context.theme.obtainStyledAttributes(
            attrs, R.styleable.ExpandButton, 0, 0
        )

        onText = a.getString(R.styleable.ExpandButton_expand_text) ?: "Hide"
        offText = a.getString(R.styleable.ExpandButton_collapsed_text) ?: "Show"

        onDrawable = AppCompatResources.getDrawable(
            context,
            a.getResourceId(
                R.styleable.ExpandButton_expand_drawable,
                R.drawable.ic_baseline_keyboard_arrow_up_24)
        )

        offDrawable = AppCompatResources.getDrawable(
            context,
            a.getResourceId(
                R.styleable.ExpandButton_collapse_drawable,
                R.drawable.ic_baseline_keyboard_arrow_down_24)
        )

        a.recycle()

        // Places the icon after the text.
        iconGravity = ICON_GRAVITY_TEXT_END
        // Calling setOnClickListener again later replaces this listener and stops the toggling.
        this.setOnClickListener {
            //it simply toggles
            isExpanded = !isExpanded

            // The listener gets the new state before the text and icon change.
            toggleButtonListener?.let { it(this, isExpanded) }

            if (isExpanded) {
                //change onDrawable and the text change
                text = onText
                icon = onDrawable
            } else {
                //change offDrawable and the text
                text = offText
                icon = offDrawable
            }
        }
    }

    fun setOnToggleListener(listener: (button: ExpandButton, expand: Boolean) -> Unit) {
        this.toggleButtonListener = listener
    }

}
