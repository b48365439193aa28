/*
 * Shows an on label, an off label and a toggle control, and tracks one checked flag, painting the
 * active label in the primary colour and the other in the inactive colour. The flag comes from the
 * is_checked attribute and changes through setCheck or clicks. onClick reports the new value to
 * the optional listener and then repaints.
 */
package com.elrilix.UTME2020.utils.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.elrilix.UTME2020.R
import kotlinx.android.synthetic.main.audio_switcher.view.*

class AudioSwitcher @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private var listener: ((checked: Boolean) -> Unit)? = null
    private var checked: Boolean = false //off by default

    init {
        val a = context.theme.obtainStyledAttributes(
            attrs, R.styleable.AudioSwitcher, 0, 0
        )

        // The finally block recycles the attributes even if reading them throws.
        try {
            checked = a.getBoolean(R.styleable.AudioSwitcher_is_checked, false)
        } finally {
            a.recycle()
        }

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.audio_switcher, this)
        // This must come after inflate because it colours the inflated labels.
        showChecked()
    }

    fun setOnCheckChangedListener(listener: (checked: Boolean) -> Unit) {
        this.listener = listener
    }

    // Repaints but never calls the listener; only clicks notify it.
    fun setCheck(value: Boolean) {
        checked = value
        showChecked()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // All three children share this view's onClick.
        toggle_audio.setOnClickListener(this)
        audio_on.setOnClickListener(this)
        audio_off.setOnClickListener(this)
    }

    private fun showChecked() {
        if (checked) {
            audio_on.setTextColor(ContextCompat.getColor(context, R.color.gameTextColorPrimary))
            audio_off.setTextColor(ContextCompat.getColor(context, R.color.colorGameInactive))
        } else {
            audio_off.setTextColor(ContextCompat.getColor(context, R.color.gameTextColorPrimary))
            audio_on.setTextColor(ContextCompat.getColor(context, R.color.colorGameInactive))
        }
    }

    override fun onClick(v: View?) {
        // audio_on and audio_off set fixed values while toggle_audio flips the flag; e.g. clicking
        // audio_on while already on leaves checked true.
        when (v) {
            audio_on -> {
                if (!checked) {
                    //means off was checked
                    checked = true
                }
            }
            audio_off -> {
                if (checked) {
                    //means it was on
                    checked = false
                }
            }
            toggle_audio -> {
                //simply toggle the checked value
                checked = !checked
            }
        }
        // The listener fires on every click, even when the value did not change.
        listener?.let { it(checked) }
        showChecked()
    }
}
