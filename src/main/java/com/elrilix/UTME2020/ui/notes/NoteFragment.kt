/*
 * Inflates the note layout and mirrors the note view model's text into its text view. Once the
 * view exists, the fragment observes the view model's LiveData and writes each emitted string into
 * the view.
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

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class NoteFragment : Fragment() {
    val viewModel: NoteViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_note, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with the view's lifecycle owner detaches the observer when the view is
        // destroyed, so no update reaches a view that no longer exists.
        viewModel.text.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.textNote).text = it
        }
    }
}
