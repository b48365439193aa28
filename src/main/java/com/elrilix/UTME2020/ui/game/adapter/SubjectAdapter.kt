/*
 * Shows a list of strings as checkable rows that allow several choices, at most max of them.
 * selectedSubjects holds the checked texts in the order they were checked. bind restores each
 * row's mark from that list, so a recycled row shows its own state. Callers read the choice from
 * selectedSubjects, because nothing is notified on a tap.
 */
package com.elrilix.UTME2020.ui.game.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.elrilix.UTME2020.R

class SubjectAdapter (val subjects: List<String>, private val max: Int): RecyclerView.Adapter<SubjectAdapter.ViewHolder>() {

    val selectedSubjects = ArrayList<String>()

    inner class ViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder(inflater.inflate(R.layout.recycler_profession, parent, false)),
        View.OnClickListener{
        private val mTextView: CheckedTextView = itemView.findViewById<CheckedTextView>(R.id.professionCtv)

          fun bind(subject: String) {
            mTextView.text = subject
            // Matching is by text, so equal strings in subjects share one checked state.
            toggle(selectedSubjects.contains(subject))
            this.mTextView.setOnClickListener(this)

        }
         private fun toggle(value: Boolean) {
            mTextView.isChecked = value
            if (value)  mTextView.setCheckMarkDrawable(R.drawable.ic_check_mark_green_filled)
            else mTextView.checkMarkDrawable = null
        }
        override fun onClick(v: View?) {
            // Unchecking is always allowed, but checking is allowed only while fewer than max are
            // chosen. With max 3 and three chosen, a tap on an unchecked row does nothing.
            if (mTextView.isChecked || selectedSubjects.size != max) {
                toggle(!mTextView.isChecked)
                if (mTextView.isChecked) {
                    selectedSubjects.add(mTextView.text.toString())
                }
                else selectedSubjects.remove(mTextView.text.toString())

            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(inflater, parent)
    }

    override fun getItemCount() = subjects.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(subjects[position])
    }
}
