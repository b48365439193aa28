/*
 * Shows the topics of one subject as a list and opens the reading screen for the tapped topic. The
 * subject comes from the navigation arguments. It sets the activity title and keys the view
 * model's topic query. Each non-null list the query emits builds a new adapter, and that adapter's
 * click listener navigates with the subject and the chosen topic.
 */
package com.elrilix.UTME2020.ui.study

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.data.entities.StudyData
import com.elrilix.UTME2020.ui.study.adapters.TopicAdapter
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SelectTopicFragment : Hilt_SelectTopicFragment() {

    val viewModel by viewModels<StudyViewModel>()
    val safeArgs by navArgs<SelectTopicFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_subject_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.setTitle(safeArgs.subject)
        // Because the observer is tied to viewLifecycleOwner, updates stop once the view is
        // destroyed, so setUpRecyclerView only runs while view exists. Null emissions are skipped.
        viewModel.getTopicData(safeArgs.subject).observe(viewLifecycleOwner) {
            it?.let {
                setUpRecyclerView(it)
            }
        }
    }

    private fun setUpRecyclerView(topics: List<StudyData>) {
        val adapter = TopicAdapter(topics)
        // The listener receives the tapped topic as a String and passes it with the subject to the
        // reading screen.
        adapter.setOnItemClickedListener {
            val action = SelectTopicFragmentDirections.actionNavigationTopicListToNavigationRead(
                safeArgs.subject, it
            )
            findNavController().navigate(action)
        }
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }
}
