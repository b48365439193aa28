/*
 * Lets the user choose subjects for a timed exam, then opens the take-exam screen with that
 * selection and the time received in this fragment's own arguments. onCreateView inflates the
 * layout and sets up a list that follows the view model's subjects-by-year data. A click on the
 * take-exam button reads the chosen subjects from the adapter and checks that each one is
 * complete. Only if the selection is non-empty and complete does it build the navigation action.
 */
package com.elrilix.UTME2020.ui.exam.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.ui.exam.adapter.SubjectByTermAdapter
import com.elrilix.UTME2020.utils.models.SelectSubjectModel
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.JvmStatic

@AndroidEntryPoint
class SelectExamByTermFragment : Hilt_SelectExamByTermFragment(), View.OnClickListener {

    private lateinit var mAdapter: SubjectByTermAdapter
    private lateinit var root: View
    private val safeArgs: SelectExamByTermFragmentArgs by navArgs()
    private val viewModel: SettingsViewModel by viewModels()
    /**
     * The adapter is given this same list instance, so the observer changes it in place instead of
     * reassigning it, and the adapter keeps showing current data.
     */
    private var mSubjects = arrayListOf<SelectSubjectModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        root = inflater.inflate(R.layout.fragment_select_exam_by_term, container, false)
        // This must run after root is assigned, because initializeView looks up its views on root.
        initializeView()
        return root
    }


    private fun initializeView() {
        mAdapter = SubjectByTermAdapter(mSubjects, 4, requireContext())
        root.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mAdapter
        }
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed. A
        // null emission is ignored and the previous list stays on screen.
        viewModel.subjectsByYear.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                mSubjects.clear()
                mSubjects.addAll(it)
                mAdapter.notifyDataSetChanged()
            }
        })
        root.findViewById<Button>(R.id.takeExam).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // The chosen subjects come from the adapter, not from mSubjects, so the user's selections
        // inside the list are what get checked.
        val list = mAdapter.getSubjects()
        if (list.isNotEmpty()) {
            if (validateSubjects(list)) {
                // The time is passed on unchanged; if the arguments have no time, it is 0.
                val time = safeArgs.time
                val action = SelectExamByTermFragmentDirections
                    .actionNavigationExamTermToNavigationTakeExam(time, list.toTypedArray())
                findNavController().navigate(action)
            }
        } else {
            Toast.makeText(requireContext(), "Select a subject", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Stops at the first subject that has no year or no question count, shows one toast for it and
     * returns false. Year is checked first, so a subject missing both reports only the year. For
     * example, with A(year 2019, 40 questions) and B(year null), A passes and B returns false.
     */
    private fun validateSubjects(list: List<SelectSubjectModel>): Boolean {
        list.forEach {
            if (it.year == null) {
                Toast.makeText(requireContext(), "You have not selected a year", Toast.LENGTH_SHORT)
                    .show()
                return false
            } else if (it.numberOfQuestions == null) {
                Toast.makeText(
                    requireContext(),
                    "You have not selected the number of questions",
                    Toast.LENGTH_SHORT
                ).show()
                return false
            }
        }
        return true
    }

    companion object {
        /**
         * Factory method that creates a new instance of this fragment.
         *
         * @return A new instance of fragment SelectExamByTermFragment.
         */
        @JvmStatic
        fun newInstance() =
            SelectExamByTermFragment()
    }
}
