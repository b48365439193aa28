/*
 * Shows a notes screen by inflating its layout and writing each text value from a fragment-scoped
 * NoteViewModel into one TextView.
 */
package com.elrilix.UTME2020.ui.notes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.elrilix.UTME2020.R

class NoteListFragment : Fragment() {
    val viewModel: NoteViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_note_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed, and
        // the view lookup runs on every update.
        viewModel.text.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.textNotes).text = it
        }
    }
}
