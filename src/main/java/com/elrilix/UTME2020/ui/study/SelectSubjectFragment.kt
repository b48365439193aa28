/*
 * Shows the subjects from StudyViewModel in a list and opens the topic list for the subject that
 * is tapped. Each non-null emission of the subjects LiveData builds a new adapter and click
 * listener. A tap passes that subject string on as the navigation argument.
 */
package com.elrilix.UTME2020.ui.study

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.ui.study.adapters.SubjectAdapter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SelectSubjectFragment : Hilt_SelectSubjectFragment() {

    /**
     * viewModels() scopes the view model to this fragment, so it survives configuration changes
     * but is not shared with other fragments.
     */
    val viewModel: StudyViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_subject_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Because viewLifecycleOwner is the observer, updates stop when the view is destroyed, so
        // requireView() in setUpRecyclerView runs only while the view exists. Null lists are
        // ignored.
        viewModel.subjects.observe(viewLifecycleOwner) {
            if (it != null) {
                setUpRecyclerView(it)
            }
        }
    }

    private fun setUpRecyclerView(subjects: List<String>) {
        val adapter = SubjectAdapter(subjects)

        adapter.setOnItemClickedListener { item ->
            findNavController().navigate(
                SelectSubjectFragmentDirections.actionNavigationSubjectListToNavigationTopicList(
                    item
                )
            )
        }
        // Replaces any earlier adapter, so the list always shows the latest emission.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }
}
