/*
 * Sends a contact form from a reason field and a message field through UserViewModel.contactUs,
 * once both are non-blank. Each tap on the send button starts a new request. The tap observes that
 * request's status and drives the progress bar, the send button and a status line from it.
 */
package com.elrilix.UTME2020.ui.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.utils.KeyboardHelper
import com.elrilix.UTME2020.utils.models.Resource
import dagger.hilt.android.AndroidEntryPoint

/**
 * Sends a reason and a message to the server on behalf of the current user and shows the outcome.
 */
@AndroidEntryPoint
class ContactFragment : Hilt_ContactFragment() {
    /**
     * Created through getDefaultViewModelProviderFactory, which the base class overrides to prefer
     * Hilt's factory.
     */
    val viewModel: UserViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_contact, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<Button>(R.id.sendBtn).setOnClickListener {
            KeyboardHelper.hide(context, it)
            val reason = requireView().findViewById<EditText>(R.id.reasonEt).text.toString()
            val message = requireView().findViewById<EditText>(R.id.messageEt).text.toString()
            // isBlank also rejects input made only of spaces, so "   " shows the prompt and sends
            // nothing.
            if (reason.isBlank()) {
                Toast.makeText(context, "Please provide a reason", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (message.isBlank()) {
                Toast.makeText(context, "Please write your message", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed
            // even if the request is still running.
            viewModel.contactUs(reason, message).observe(viewLifecycleOwner) { result ->
                val loading = result.status == Resource.Status.LOADING
                val statusTv = requireView().findViewById<TextView>(R.id.statusTv)
                requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
                    if (loading) View.VISIBLE else View.GONE
                // Disabled while loading, so repeated taps cannot start overlapping requests.
                requireView().findViewById<Button>(R.id.sendBtn).isEnabled = !loading
                statusTv.visibility = if (loading) View.GONE else View.VISIBLE
                when (result.status) {
                    Resource.Status.SUCCESS -> {
                        statusTv.setText(R.string.contact_sent)
                        // The fields are cleared only on success, so after an error the user can
                        // resend without retyping.
                        requireView().findViewById<EditText>(R.id.reasonEt).text.clear()
                        requireView().findViewById<EditText>(R.id.messageEt).text.clear()
                    }
                    Resource.Status.ERROR ->
                        statusTv.text = result.message ?: getString(R.string.contact_failed)
                    Resource.Status.LOADING -> {}
                }
            }
        }
    }
}
