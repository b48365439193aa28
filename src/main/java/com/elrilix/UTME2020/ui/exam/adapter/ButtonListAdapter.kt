/*
 * Shows a list of Button models as tinted buttons in a RecyclerView and reports which one was
 * tapped. onCreateViewHolder inflates one recycler_button row per holder, and onBindViewHolder
 * passes the model at that position to the holder. The holder's bind then picks a background tint
 * and text colour from the button's state. Taps go back to the owner through onButtonClick,
 * carrying the model's index in buttons.
 */
package com.elrilix.UTME2020.ui.exam.adapter

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.utils.models.Button
import com.elrilix.UTME2020.utils.models.ButtonState
import java.util.ArrayList

/**
 * The adapter keeps a reference to buttons and reads it on every count query and bind, so a caller
 * that changes the list or an item's state must notify the adapter before the rows update.
 */
class ButtonListAdapter(val buttons: ArrayList<Button>): RecyclerView.Adapter<ButtonListAdapter.ButtonViewHolder>() {

    /**
     * Receives the tapped item's index. It is read at click time, so it can be set after rows are
     * bound, and while it is null a tap does nothing.
     */
    var onButtonClick: ((position: Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ButtonViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ButtonViewHolder(inflater,parent, parent.context)
    }

    override fun getItemCount(): Int = buttons.size

    override fun onBindViewHolder(holder: ButtonViewHolder, position: Int) {
        holder.bind(buttons[position])
    }


    inner class ButtonViewHolder(inflater: LayoutInflater,parent: ViewGroup, val context: Context)
        : RecyclerView.ViewHolder(inflater.inflate(
        R.layout.recycler_button,parent,false)){

        private val mButton: TextView = itemView.findViewById<AppCompatButton>(R.id.button)
        /**
         * MULTIPLY multiplies the background's colours by the given colour, so light areas take on
         * the tint while the shape and shading stay. Each holder builds its four filters once and
         * reuses them on every rebind.
         */
        private val defaultFilter = PorterDuffColorFilter(ContextCompat.getColor(context,R.color.colorLightBlue), PorterDuff.Mode.MULTIPLY)

        private val filter = PorterDuffColorFilter(ContextCompat.getColor(context,R.color.colorButtonPrimary), PorterDuff.Mode.MULTIPLY)

        private val successFilter = PorterDuffColorFilter(ContextCompat.getColor(context,R.color.colorButtonSuccess), PorterDuff.Mode.MULTIPLY)

        private val errorFilter = PorterDuffColorFilter(ContextCompat.getColor(context,R.color.colorButtonError), PorterDuff.Mode.MULTIPLY)

        /**
         * Every branch sets both the tint and the text colour, so a recycled row never keeps the
         * look of the item it showed before. Any state other than ACTIVE, ANSWERED or WRONG falls
         * to the light blue default.
         */
        fun bind(button: Button){
            mButton.text = button.text
            when(button.state){
                ButtonState.ACTIVE -> {
                    mButton.background.setColorFilter(filter)
                    mButton.setTextColor(ContextCompat.getColor(context,R.color.colorOnButton))
                }
                ButtonState.ANSWERED -> {
                    mButton.background.setColorFilter(successFilter)
                    mButton.setTextColor(ContextCompat.getColor(context,R.color.colorOnButton))
                }
                ButtonState.WRONG -> {
                    mButton.background.setColorFilter(errorFilter)
                    mButton.setTextColor(ContextCompat.getColor(context,R.color.colorOnButton))
                }
                else -> {
                    mButton.background.setColorFilter(defaultFilter)
                    mButton.setTextColor(ContextCompat.getColor(context,R.color.colorOnButtonVariant))
                }

            }
            // The index is looked up at click time with indexOf, which compares by equality. If
            // buttons holds equal items, the first match's index is sent, and an item no longer in
            // the list gives -1.
            mButton.setOnClickListener {
                onButtonClick?.invoke(buttons.indexOf(button))
            }

        }

    }
}
