/*
 * Shows one row per subject from SettingsViewModel.subjectsByTopics in a RecyclerView. When the
 * take-exam button is clicked, it checks the subjects the adapter returns and then navigates to
 * the exam screen. The adapter is built over the fragment's own mSubjects list, so incoming data
 * is copied into that same list and the adapter is notified rather than replaced. The time
 * argument received through navigation is passed on unchanged together with the chosen subjects.
 */
package com.elrilix.UTME2020.ui.exam.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.ui.exam.adapter.SubjectByTopicAdapter
import com.elrilix.UTME2020.utils.models.SelectSubjectModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_select_exam_by_topic.view.*

@AndroidEntryPoint
class SelectExamByTopicFragment : Hilt_SelectExamByTopicFragment(), View.OnClickListener {

    private val safeArgs: SelectExamByTopicFragmentArgs by navArgs()

    private val viewModel: SettingsViewModel by viewModels()

    // Shared with mAdapter by reference, so replacing this list instead of clearing and refilling
    // it would leave the adapter showing stale rows.
    private var mSubjects: ArrayList<SelectSubjectModel> = ArrayList()
    private lateinit var mAdapter: SubjectByTopicAdapter

    companion object {
        @JvmStatic
        fun newInstance() = SelectExamByTopicFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_select_exam_by_topic, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mAdapter = SubjectByTopicAdapter(mSubjects, 4, requireContext(), childFragmentManager)
        view.recycler_view.layoutManager = LinearLayoutManager(requireContext())
        view.recycler_view.adapter = mAdapter

        // The getter starts a fresh load on each access, so it is read once here, and the observer
        // may fire more than once as partial lists arrive.
        viewModel.subjectsByTopics.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                mSubjects.clear()
                mSubjects.addAll(it)
                mAdapter.notifyDataSetChanged()
            }
        })

        view.takeExam.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val subjects = mAdapter.getSubjects()

        // An empty result from the adapter only shows a toast and stays on this screen.
        if (subjects.isNotEmpty()) {

            if (validateSubjects(subjects)) {

                findNavController().navigate(
                    SelectExamByTopicFragmentDirections.actionNavigationExamTopicToNavigationTakeExam(
                        time = safeArgs.time,
                        subjects = subjects.toTypedArray()
                    )
                )
            }
        } else {
            Toast.makeText(requireContext(), "Select a subject", Toast.LENGTH_SHORT).show()
        }
    }


    // Checks subjects in order and stops at the first failure, showing a single toast. Topics are
    // checked before the number of questions, so a subject missing both reports only the topic
    // message.
    private fun validateSubjects(subjects: List<SelectSubjectModel>): Boolean {

        for (subject in subjects) {
            when {
                subject.selectedTopics.isEmpty() -> {
                    Toast.makeText(
                        requireContext(),
                        "You have not selected a topic",
                        Toast.LENGTH_SHORT
                    ).show()
                    return false
                }
                subject.numberOfQuestions == null -> {
                    Toast.makeText(
                        requireContext(),
                        "You have not selected the number of questions",
                        Toast.LENGTH_SHORT
                    ).show()
                    return false
                }
            }
        }
        return true
    }

}
