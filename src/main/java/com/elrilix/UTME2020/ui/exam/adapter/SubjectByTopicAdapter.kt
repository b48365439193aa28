/*
 * Drives a list of subject rows in which each subject can be ticked, and a ticked subject shows a
 * topic button and a question-count spinner. Every view in a row carries the bound
 * SelectSubjectModel as its tag, and the listeners read and write that model directly, so the list
 * passed in holds the user's choices. The checkbox click listener caps the number of ticked
 * subjects at limit, and the topic dialog's result rebuilds the spinner's options.
 */
package com.elrilix.UTME2020.ui.exam.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.ui.exam.dialogs.SelectTopicDialog
import com.elrilix.UTME2020.utils.getQuestionNumbersOptionForTopics
import com.elrilix.UTME2020.utils.models.SelectSubjectModel
import com.elrilix.UTME2020.utils.models.Topic

/**
 * The row listeners change the models in subjects in place; limit is the largest number of
 * subjects that may be ticked at once.
 */
class SubjectByTopicAdapter(
    private val subjects: ArrayList<SelectSubjectModel>,
    val limit: Int,
    val context: Context,
    private val fragmentManager: FragmentManager
) : RecyclerView.Adapter<SubjectByTopicAdapter.ViewHolder>() {


    /**
     * The limit check counts from here, so a model counts as selected only once a click listener
     * has written its isSelected.
     */
    fun getSubjects(): List<SelectSubjectModel> {
        return subjects.filter { it.isSelected }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        return ViewHolder(layoutInflater, parent)
    }

    override fun getItemCount(): Int {
        return subjects.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(subjects[position])
    }


    inner class ViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
        inflater.inflate(R.layout.recycler_exam_by_topic, parent, false)
    ),
        CompoundButton.OnCheckedChangeListener {
        val mSubjectCheckBox = itemView.findViewById<CheckBox>(R.id.subjectCheckBox)
        private val mSubjectTextView = itemView.findViewById<TextView>(R.id.subjectTextView)
        val mOptionsLayout = itemView.findViewById<Group>(R.id.optionsLayout)
        val mTopicBtn = itemView.findViewById<Button>(R.id.topicBtn)
        val mQuestionsSpinner = itemView.findViewById<Spinner>(R.id.questionNumberSpinner)

        /**
         * Tags are set first because every later step reads the subject back from a view's tag, so
         * on a recycled holder the listeners act on the subject now bound.
         */
        fun bind(subject: SelectSubjectModel){
            mSubjectCheckBox.tag = subject
            mOptionsLayout.tag = subject
            mTopicBtn.tag = subject
            mSubjectTextView.tag = subject
            mQuestionsSpinner.tag = subject

            initializeViews()
            setUpSpinners()
            setSpinnerListener()
        }

        private fun initializeViews() {
            mSubjectCheckBox.isChecked = (mSubjectCheckBox.tag as SelectSubjectModel).isSelected
            mSubjectTextView.text = (mSubjectTextView.tag as SelectSubjectModel).subject

            // The options group follows the tick state, both here on bind and after each click.
            mOptionsLayout.visibility = if (mSubjectCheckBox.isChecked) View.VISIBLE else View.GONE

            mSubjectCheckBox.setOnClickListener {

                val model = it.tag as SelectSubjectModel
                // Undo the check once the selection limit has been reached
                if (mSubjectCheckBox.isChecked && getSubjects().size >= limit) {
                    // getSubjects() is read before isSelected is updated, so it leaves out this
                    // row: with limit 4 and four others ticked, size 4 >= 4 unticks the fifth, and
                    // the model below takes whatever state the box ended in.
                    mSubjectCheckBox.isChecked = false
                    Toast.makeText(context, "You can only select $limit subject(s)", Toast.LENGTH_SHORT)
                        .show()
                }
                model.isSelected = mSubjectCheckBox.isChecked
                mOptionsLayout.visibility = if (mSubjectCheckBox.isChecked) View.VISIBLE else View.GONE

            }

            mTopicBtn.setOnClickListener {
                showDialog(mTopicBtn.tag as SelectSubjectModel)
            }

        }

        fun setUpSpinners() {
            val subject = mQuestionsSpinner.tag as SelectSubjectModel
            // The adapter is built again from the model on every call, so new
            // numberOfQuestionsOptions appear whenever this runs again.
            val adapter = ArrayAdapter(
                context,
                R.layout.list_item,
                subject.numberOfQuestionsOptions
            )
            mQuestionsSpinner.adapter = adapter

            // Restores the saved count by finding its position among the current options; with no
            // saved count the spinner keeps its default selection.
            subject.numberOfQuestions?.let {
                val index = subject.numberOfQuestionsOptions.indexOf(it)
                mQuestionsSpinner.setSelection(index)
            }
        }

        private fun setSpinnerListener() {
            mQuestionsSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {

                    val subject = mQuestionsSpinner.tag as SelectSubjectModel

                    // The choice is stored as the option's string form, the same form that indexOf
                    // looks up in setUpSpinners.
                    subject.numberOfQuestions = mQuestionsSpinner.selectedItem.toString()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    return
                }
            }
        }

        fun showDialog(subject: SelectSubjectModel) {

            // Each offered topic is marked as selected if the subject already lists it, so the
            // dialog opens with the earlier choice ticked.
            val topics = arrayListOf<Topic>()
            subject.topicOptions.forEach {
                topics.add(Topic(it, subject.selectedTopics.contains(it)))
            }

            val dialog = SelectTopicDialog(subject.subject, topics)
            dialog.setOnDialogClickListener(object : SelectTopicDialog.OnDialogClickListener {
                override fun onOkBtnClick(topics: List<Topic>) {

                    // The topics the dialog returns replace the old selection entirely; the
                    // question-count options are then computed again for the new topics, and the
                    // spinner is rebuilt so it offers only those.
                    subject.selectedTopics.clear()
                    subject.selectedTopics.addAll(topics.map {
                        it.name
                    })

                    subject.numberOfQuestionsOptions = getQuestionNumbersOptionForTopics(context, subject.subject, subject.selectedTopics).toTypedArray()
                    setUpSpinners()
                }
            })
            dialog.show(fragmentManager, "Topic Dialog")
        }

        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

            if (buttonView != null && buttonView == mSubjectCheckBox) {

                val model = buttonView.tag as SelectSubjectModel
                if (isChecked && getSubjects().size >= limit) {
                    buttonView.isChecked = false
                    Toast.makeText(context, "You can only select $limit subject(s)", Toast.LENGTH_SHORT)
                        .show()
                }

                model.isSelected = buttonView.isChecked
                mOptionsLayout.visibility = if (buttonView.isChecked) View.VISIBLE else View.GONE

            }
        }
    }

}
