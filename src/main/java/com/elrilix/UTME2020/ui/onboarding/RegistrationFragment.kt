/*
 * Collects a new user's details, checks them, and saves them through UserViewModel, then moves on
 * to the next screen. A tap on the register button hides the keyboard and runs validateForm(). It
 * then builds a User with the fixed ADMIN_USER_ID id, marked current, and observes the save. Each
 * save status drives the progress bar, the button's enabled state, and either navigation or an
 * error toast. The back button follows the navigation graph's go-back action.
 */
package com.elrilix.UTME2020.ui.onboarding

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.data.entities.User
import com.elrilix.UTME2020.ui.user.UserViewModel
import com.elrilix.UTME2020.utils.ADMIN_USER_ID
import com.elrilix.UTME2020.utils.KeyboardHelper
import com.elrilix.UTME2020.utils.models.Resource
import dagger.hilt.android.AndroidEntryPoint

/**
 * Registers the first user: the current user and, with id ADMIN_USER_ID, the admin. It is saved to
 * the server and locally, then setting up follows.
 */
@AndroidEntryPoint
class RegistrationFragment : Hilt_RegistrationFragment() {
    /**
     * Scoped to this fragment and created through the default ViewModel factory that the Hilt base
     * class supplies.
     */
    val viewModel: UserViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_registration, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<Button>(R.id.registerBtn).setOnClickListener {
            // The keyboard is hidden on every tap, even when validation then fails.
            KeyboardHelper.hide(context, it)
            if (validateForm()) {
                val username = requireView().findViewById<EditText>(R.id.usernameEt).text.toString()
                val firstName = requireView().findViewById<EditText>(R.id.firstNameEt).text.toString()
                val surname = requireView().findViewById<EditText>(R.id.surnameEt).text.toString()
                val email = requireView().findViewById<EditText>(R.id.emailEt).text.toString()
                val phone = requireView().findViewById<EditText>(R.id.phoneEt).text.toString()
                // Every registration gets the same id, ADMIN_USER_ID, and current = true. Fields
                // are read in constructor order, which differs from the order validateForm()
                // checks them.
                val user = User(username, ADMIN_USER_ID, firstName, surname, email, phone, current = true)
                viewModel.saveUser(user).observe(viewLifecycleOwner) { result ->
                    val loading = result.status == Resource.Status.LOADING
                    requireView().findViewById<ProgressBar>(R.id.progressBar).visibility =
                        if (loading) View.VISIBLE else View.GONE
                    requireView().findViewById<Button>(R.id.registerBtn).isEnabled = !loading
                    when (result.status) {
                        Resource.Status.SUCCESS ->
                            findNavController().navigate(RegistrationFragmentDirections.actionNext())
                        // The Resource's message is shown as is, for the long toast duration.
                        Resource.Status.ERROR ->
                            Toast.makeText(context, result.message, Toast.LENGTH_LONG).show()
                        Resource.Status.LOADING -> {}
                    }
                }
            }
        }
        requireView().findViewById<Button>(R.id.backBtn).setOnClickListener {
            findNavController().navigate(RegistrationFragmentDirections.actionGoBack())
        }
    }

    /**
     * The same checks, in the same order, as the add-user form.
     */
    private fun validateForm(): Boolean {
        // Checks run in order and return at the first failure, so only one toast appears. For
        // example, a blank first name together with a bad email shows only the first-name message.
        // isBlank() also rejects text made only of spaces.
        if (requireView().findViewById<EditText>(R.id.firstNameEt).text.isBlank()) {
            Toast.makeText(context, "Please provide your firstname", Toast.LENGTH_SHORT).show()
            return false
        }
        if (requireView().findViewById<EditText>(R.id.surnameEt).text.isBlank()) {
            Toast.makeText(context, "Please provide your surname", Toast.LENGTH_SHORT).show()
            return false
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(requireView().findViewById<EditText>(R.id.emailEt).text).matches()) {
            Toast.makeText(context, "Please provide a valid email", Toast.LENGTH_SHORT).show()
            return false
        }
        // This is the platform's loose phone pattern, checked against the whole field.
        if (!Patterns.PHONE.matcher(requireView().findViewById<EditText>(R.id.phoneEt).text).matches()) {
            Toast.makeText(context, "Please provide a valid phone number", Toast.LENGTH_SHORT).show()
            return false
        }
        // Username is checked last, even though it is the first field read when building the User.
        if (requireView().findViewById<EditText>(R.id.usernameEt).text.isBlank()) {
            Toast.makeText(context, "Please provide a username", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }
}
