/*
 * Shows the user's saved questions and lets them clear or filter them. viewModel.savedQuestions is
 * observed for the view's lifetime, and each non-empty list builds a new QuestionAdapter and a
 * FilterDialog of its distinct subject names. The data field gathers the items of every non-empty
 * list received, and the delete-all action walks it. The filter menu item only works once a dialog
 * exists, so it does nothing until a non-empty list has arrived.
 */
package com.elrilix.UTME2020.ui.bookmarks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.data.entities.QuestionData
import com.elrilix.UTME2020.ui.bookmarks.adapter.QuestionAdapter
import com.elrilix.UTME2020.ui.bookmarks.dialogs.FilterDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class QuestionListFragment : Hilt_QuestionListFragment(),
    Observer<List<QuestionData>> {
    val viewModel: BookmarkViewModel by viewModels()
    val data = arrayListOf<QuestionData>()
    /**
     * Stays null until the first non-empty list arrives, so the safe call in the filter branch
     * skips showing anything before then.
     */
    private var dialog: FilterDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment would receive neither onCreateOptionsMenu nor
        // onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_question_list, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.bookmark_list_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_delete_all -> {
                // Each question gathered so far is unsaved through toggleSave with false, then the
                // list is hidden and the empty group shown here rather than through the observer.
                data.forEach {
                    viewModel.toggleSave(it, false)
                }
                requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
                    adapter = null
                    visibility = View.GONE
                }
                requireView().findViewById<Group>(R.id.emptyGroup).visibility = View.VISIBLE
            }
            R.id.menu_filter -> {
                dialog?.show(childFragmentManager, null)
            }
        }
        // Reports every item as handled, including ids matched by neither branch.
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner ends updates when the view is destroyed, which keeps
        // the requireView calls in onChanged valid.
        viewModel.savedQuestions.observe(viewLifecycleOwner, this)
    }

    override fun onChanged(t: List<QuestionData>) {
        if (t.isNotEmpty()) {
            data.addAll(t)
            // The adapter shows only the latest list t, not the gathered data.
            val adapter = QuestionAdapter(t).apply {
                setOnItemClickedListener {
                    findNavController().navigate(QuestionListFragmentDirections.actionDisplayQuestion(it))
                }
            }
            requireView().findViewById<Group>(R.id.emptyGroup).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
                this.adapter = adapter
                visibility = View.VISIBLE
            }
            // Distinct subject names offered as filter options
            val list = arrayListOf<String>()
            // Keeps first-seen order, so subjects Math, English, Math give the options Math,
            // English.
            t.forEach { questionData ->
                if (!list.contains(questionData.subjectName))
                    list.add(questionData.subjectName)
            }
            dialog = FilterDialog(list).apply {
                setOnOptionSelectedListener {
                    // The chosen option becomes the filter text for this adapter.
                    adapter.filter.filter(it)
                }
            }

        } else {
            // An empty list hides the recycler and shows the empty group, while any earlier dialog
            // is kept.
            requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
                visibility = View.GONE
            }
            requireView().findViewById<Group>(R.id.emptyGroup).visibility = View.VISIBLE
        }
    }
}
