/*
 * Collects a new user's details from five text fields, checks them, and hands a User built from
 * them to the view model. The save button's handler hides the keyboard and runs validateForm. Only
 * on success does it read the fields, call addUser, show a toast and clear the form. Each field is
 * looked up again through requireView at every use, so these handlers must run only while the
 * fragment's view exists.
 */
package com.elrilix.UTME2020.ui.user

import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.data.entities.User
import com.elrilix.UTME2020.utils.KeyboardHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AddUserFragment : Hilt_AddUserFragment() {
    /**
     * viewModels() scopes this instance to this fragment, not to the activity.
     */
    val viewModel: UserViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_user, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        requireView().findViewById<Button>(R.id.saveBtn)
            .setOnClickListener {
                // The keyboard is hidden before validation, so it is down whether or not a toast
                // follows.
                KeyboardHelper.hide(context, it)

                if (validateForm()) {
                    val username = requireView().findViewById<EditText>(R.id.usernameEt).text.toString()
                    val firstName = requireView().findViewById<EditText>(R.id.firstNameEt).text.toString()
                    val surname = requireView().findViewById<EditText>(R.id.surnameEt).text.toString()
                    val email = requireView().findViewById<EditText>(R.id.emailEt).text.toString()
                    val phone = requireView().findViewById<EditText>(R.id.phoneEt).text.toString()
                    // The second constructor argument is fixed at 0 for every user created here.
                    val user = User(username, 0, firstName, surname, email, phone)
                    viewModel.addUser(user)
                    // The toast follows the addUser call directly and does not wait for any result
                    // from it.
                    Toast.makeText(context, "${user.username} has been added", Toast.LENGTH_LONG)
                        .show()
                    // The form is cleared only after a successful save, so a failed check keeps
                    // what was typed.
                    clearForm()
                }

            }
    }

    /**
     * Checks run in the order first name, surname, email, phone, username, and stop at the first
     * failure with one toast. For example, a blank first name and a bad email show only the
     * first-name message.
     */
    private fun validateForm(): Boolean {

        if (requireView().findViewById<EditText>(R.id.firstNameEt).text.isBlank()) {
            Toast.makeText(context, "Please provide your firstname", Toast.LENGTH_SHORT).show()
            return false
        }
        if (requireView().findViewById<EditText>(R.id.surnameEt).text.isBlank()) {
            Toast.makeText(context, "Please provide your surname", Toast.LENGTH_SHORT).show()
            return false
        }

        val isEmailValid =
            Patterns.EMAIL_ADDRESS.matcher(requireView().findViewById<EditText>(R.id.emailEt).text)
                .matches()

        if (!isEmailValid) {
            Toast.makeText(context, "Please provide a valid email", Toast.LENGTH_SHORT).show()
            return false
        }
        // This is also a whole-text match, so an empty phone field fails here rather than in a
        // separate blank check.
        val isPhoneValid =
            Patterns.PHONE.matcher(requireView().findViewById<EditText>(R.id.phoneEt).text)
                .matches()

        if (!isPhoneValid) {
            Toast.makeText(context, "Please provide a valid phone number", Toast.LENGTH_SHORT)
                .show()
            return false
        }

        // Username is checked last, even though the save handler reads it first.
        if (requireView().findViewById<EditText>(R.id.usernameEt).text.isBlank()) {
            Toast.makeText(context, "Please provide a username", Toast.LENGTH_SHORT).show()
            return false
        }

        return true
    }

    private fun clearForm() {
        requireView().findViewById<EditText>(R.id.firstNameEt).text.clear()
        requireView().findViewById<EditText>(R.id.surnameEt).text.clear()
        requireView().findViewById<EditText>(R.id.emailEt).text.clear()
        requireView().findViewById<EditText>(R.id.phoneEt).text.clear()
        requireView().findViewById<EditText>(R.id.usernameEt).text.clear()
    }

}
