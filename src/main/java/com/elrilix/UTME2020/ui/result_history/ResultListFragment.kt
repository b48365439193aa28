/*
 * Shows exam results from ResultViewModel in a list, or an empty state with a take-exam button
 * when there are none. Each emission of getResults() passes through showResults(), which picks the
 * state and builds the list. Tapping an item navigates to its details, passing the chosen result
 * as the argument.
 */
package com.elrilix.UTME2020.ui.result_history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.data.entities.ExamResult
import com.elrilix.UTME2020.ui.result_history.adapters.ResultAdapter
import dagger.hilt.android.AndroidEntryPoint

/**
 * The current user's results, newest first; a tap opens one. With no results it offers to take
 * an exam.
 */
@AndroidEntryPoint
class ResultListFragment : Hilt_ResultListFragment() {

    private val viewModel: ResultViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_result_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Button>(R.id.takeExamBtn).setOnClickListener {
            findNavController().navigate(ResultListFragmentDirections.actionTakeExam())
        }
        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed and
        // showResults() never calls requireView() without a view.
        viewModel.getResults().observe(viewLifecycleOwner) { showResults(it) }
    }

    private fun showResults(results: List<ExamResult>) {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // An empty list hides the list, shows the empty group, and returns before any adapter is
        // set.
        if (results.isEmpty()) {
            recyclerView.visibility = View.GONE
            requireView().findViewById<Group>(R.id.emptyGroup).visibility = View.VISIBLE
            return
        }
        requireView().findViewById<Group>(R.id.emptyGroup).visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
        // A fresh adapter is built for each emission instead of updating the previous one.
        recyclerView.adapter = ResultAdapter(results).apply {
            setOnItemClickedListener { result ->
                findNavController().navigate(
                    ResultListFragmentDirections.actionNavigationResultListToNavigationResultDetails(result)
                )
            }
        }
    }
}
