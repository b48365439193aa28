/*
 * Shows a list of strings as checkable rows that act as a single choice, and reports each change
 * of choice to a listener. onBindViewHolder hides the first row's top divider and calls bind,
 * which restores the check mark from selectedProfession. A tap flips its row. Checking clears the
 * mark on lastChecked and makes this row the new one. Unchecking clears both the choice and
 * lastChecked. In either case the listener then gets selectedProfession.
 */
package com.elrilix.UTME2020.ui.game.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.elrilix.UTME2020.R

class ProfessionAdapter (private val professions: List<String>): RecyclerView.Adapter<ProfessionAdapter.ViewHolder>(){

    /**
     * Called after every tap with the current choice, or with null when the tap cleared it.
     */
    var listener: ((String?) -> Unit)? = null
    /**
     * The row view now showing the check mark, so a new choice can clear it without rebinding the
     * list.
     */
    private var lastChecked: CheckedTextView? = null
    /**
     * Text of the chosen row, or null when nothing is chosen; bind compares each row's text
     * against it.
     */
    var selectedProfession: String? = null

    fun setOnClickListener(listener: (String?) -> Unit) {
        this.listener = listener
    }

    inner class ViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder(inflater.inflate(R.layout.recycler_profession, parent, false)),
        View.OnClickListener{
        private val mTextView = itemView.findViewById<CheckedTextView>(R.id.professionCtv)
        val mDivider = itemView.findViewById<View>(R.id.top_divider)

        fun bind(profession: String) {
            mTextView.text = profession
            toggle(profession == selectedProfession)
            // The row that holds the choice is the one a new choice unchecks.
            if (profession == selectedProfession) lastChecked = mTextView
            this.mTextView.setOnClickListener(this)

        }
        override fun onClick(v: View?) {
            toggle(!mTextView.isChecked)
            if (mTextView.isChecked) {
                // The old row is cleared before lastChecked is replaced; in the other order the
                // new row would clear its own mark.
                selectedProfession = mTextView.text.toString()
                lastChecked?.isChecked = false
                lastChecked?.checkMarkDrawable = null
                lastChecked = v as CheckedTextView
            } else {
                lastChecked = null
                selectedProfession = null
            }
            listener?.invoke(selectedProfession)
        }
        private fun toggle(value: Boolean) {
            mTextView.isChecked = value
            if (value)  mTextView.setCheckMarkDrawable(R.drawable.ic_check_mark_green_filled)
            else mTextView.checkMarkDrawable = null
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(inflater, parent)
    }

    override fun getItemCount() = professions.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The first row has no divider above it: position 0 gives GONE, and any other position
        // gives VISIBLE.
        holder.mDivider.visibility = if (position == 0) View.GONE else View.VISIBLE
        holder.bind(professions[position])
    }
}
