/*
 * Shows a list of subjects where each row has a checkbox and, while the box is checked, a year
 * spinner and a question-count spinner. Every choice is written straight back into the
 * SelectSubjectModel that the row shows. On each bind, the ViewHolder tags its views with the
 * bound model and reassigns its listeners, so a recycled row always updates the subject it
 * currently shows. Checking a box is refused once the selected count reaches limit, and
 * getSubjects hands the selected models to the caller.
 */
package com.elrilix.UTME2020.ui.exam.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.utils.models.SelectSubjectModel
import java.util.ArrayList

class SubjectByTermAdapter(private val subjects: ArrayList<SelectSubjectModel>, private val limit: Int, private val context: Context) : RecyclerView.Adapter<SubjectByTermAdapter.ViewHolder>()
{
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(inflater, parent)
    }

    override fun getItemCount(): Int {
       return subjects.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val subject = subjects[position]
        holder.bind(subject)
    }

    /**
     * Counts across the whole list, not only visible rows, so the limit still holds for rows
     * scrolled off screen. The result keeps list order.
     */
    fun getSubjects(): List<SelectSubjectModel> {
        return subjects.filter { it.isSelected }
    }

    /**
     * Inner, so it can read the adapter's subjects, limit and context.
     */
    inner class ViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.recycler_exam_by_year, parent, false)), CompoundButton.OnCheckedChangeListener  {

        val mSubjectCheckBox: CheckBox
        private val mSubjectTextView: TextView
        val mOptionsLayout: Group

        val mYearSpinner: Spinner
        val mQuestionsSpinner: Spinner


        init {
            mSubjectCheckBox = itemView.findViewById(R.id.subjectCheckBox)
            mSubjectTextView = itemView.findViewById(R.id.subjectTextView)
            mOptionsLayout = itemView.findViewById(R.id.optionsLayout)
            mYearSpinner = itemView.findViewById(R.id.yearSpinner)
            mQuestionsSpinner = itemView.findViewById(R.id.questionNumberSpinner)
        }



        /**
         * The tags are set before the listeners are attached, because every listener takes its
         * model from a tag rather than capturing the subject.
         */
        fun bind(subject: SelectSubjectModel) {
            mSubjectCheckBox.tag = subject
            mOptionsLayout.tag = subject
            mYearSpinner.tag = subject
            mQuestionsSpinner.tag = subject

            initializeViews(subject)
            setUpSpinners(subject)
            setSpinnerListeners()
        }


        private fun initializeViews(subject: SelectSubjectModel) {
            mSubjectCheckBox.isChecked = subject.isSelected
            mSubjectTextView.text = subject.subject

            // The visibility is derived from the stored selection, so a recycled row does not keep
            // the options of the subject it showed before.
            mOptionsLayout.visibility = if (mSubjectCheckBox.isChecked) View.VISIBLE else View.GONE
            mSubjectCheckBox.setOnClickListener {
                val currentSubject = it.tag as SelectSubjectModel
                // When the click listener runs, the box has already toggled, but this model's
                // isSelected still holds the old value, so getSubjects counts only the other
                // subjects. For example, with limit 4 and four others selected, checking a fifth
                // finds 4 >= 4, so the box is unchecked, the toast is shown, and false is stored
                // below.
                if (mSubjectCheckBox.isChecked && getSubjects().size >= limit) {
                    mSubjectCheckBox.isChecked = false
                    Toast.makeText(context, "You can only select $limit subject(s)", Toast.LENGTH_SHORT).show()
                }
                currentSubject.isSelected = mSubjectCheckBox.isChecked
                mOptionsLayout.visibility = if (!mSubjectCheckBox.isChecked) View.GONE else View.VISIBLE
            }
        }

        private fun setUpSpinners(subject: SelectSubjectModel) {
            mYearSpinner.adapter = ArrayAdapter(context, R.layout.list_item, subject.yearOptions)
            mQuestionsSpinner.adapter = ArrayAdapter(context, R.layout.list_item, subject.numberOfQuestionsOptions)

            // Restores the stored question count by finding its index in the option list, so a
            // rebound row shows the earlier choice.
            subject.numberOfQuestions?.let { num ->
                val position = subject.numberOfQuestionsOptions.indexOf(num)
                mQuestionsSpinner.setSelection(position)
            }
            subject.year?.let { year ->
                val position = subject.yearOptions.indexOf(year)
                mYearSpinner.setSelection(position)
            }
        }

        private fun setSpinnerListeners() {
            mYearSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    val currentSubject = mYearSpinner.tag as SelectSubjectModel
                    currentSubject.year = mYearSpinner.selectedItem.toString()
                    // For example, with five year options, picking index 2 marks the subject free
                    // and index 3 does not. With exactly three options, even index 0 is not free.
                    // With repeated year strings, the first match decides.
                    val currentPosition = currentSubject.yearOptions.indexOfFirst { it == currentSubject.year }
                    // The first three years are free when more than three are offered
                    currentSubject.isFree = currentPosition in 0..2 && currentSubject.yearOptions.size > 3
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

            mQuestionsSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    val currentSubject = mQuestionsSpinner.tag as SelectSubjectModel
                    // The count is kept as the selected item's string form, the same form that
                    // indexOf looks up when the row is bound again.
                    currentSubject.numberOfQuestions = mQuestionsSpinner.selectedItem.toString()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }

        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if (buttonView == mSubjectCheckBox) {
                val currentSubject = buttonView.tag as SelectSubjectModel
                if (isChecked && getSubjects().size >= limit) {
                    buttonView.isChecked = false
                    Toast.makeText(context, "You can only select $limit subject(s)", Toast.LENGTH_SHORT).show()
                }
                currentSubject.isSelected = buttonView.isChecked
                mOptionsLayout.visibility = if (!buttonView.isChecked) View.GONE else View.VISIBLE
            }
        }
    }
}
