/*
 * Lists users in a RecyclerView and lets the person switch the current user, remove a user or open
 * the add screen. onViewCreated wires the adapter's click and remove callbacks to the view model,
 * installs the adapter, then feeds each list emitted by getUsers to it. Switching and deleting
 * return observables from the view model, and the adapter changes only when those emit. Removal is
 * confirmed through one ConfirmDialog kept by the fragment.
 */
package com.elrilix.UTME2020.ui.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.data.entities.User
import com.elrilix.UTME2020.ui.user.adapters.UserAdapter
import com.elrilix.UTME2020.utils.custom.ConfirmDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class UserFragment : Hilt_UserFragment() {
    val viewModel: UserViewModel by viewModels()

    /**
     * One dialog is built per fragment instance and reused for every removal, with its texts set
     * once here.
     */
    private val dialog: ConfirmDialog = ConfirmDialog().apply {
        title = "Remove user"
        subtitle = "This will clear all information about this user."
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_user, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val adapter = UserAdapter()

        adapter.setOnItemClickListener { user ->
            viewModel.makeCurrentUser(user).observe(viewLifecycleOwner) {
                adapter.switchCurrent(user)
                Toast.makeText(context, "Switched to ${user.username}", Toast.LENGTH_SHORT).show()
            }
        }

        adapter.setOnRemoveUserDataListener {
            // The current user is never removed; a toast is shown and the dialog does not open.
            if (it.current)
                Toast.makeText(context, "Cannot delete current user", Toast.LENGTH_LONG).show()

            else deleteUser(it)
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // Each emission is copied to a mutable list before addUsers. The cast holds because the
        // adapter was set just above.
        viewModel.getUsers().observe(viewLifecycleOwner) {
            (requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as UserAdapter).addUsers(
                it.toMutableList()
            )
        }

        requireView().findViewById<Button>(R.id.addBtn).setOnClickListener {
            findNavController().navigate(
                UserFragmentDirections.actionAddUser()
            )
        }
    }

    private fun deleteUser(user: User) {
        dialog.setListener {
            // Deletion runs only when the dialog reports its positive button; any other value
            // leaves the user in place.
            if (it == ConfirmDialog.BTN_POSITIVE) {
                // The row leaves the adapter only when the view model emits true; false leaves the
                // list unchanged.
                viewModel.deleteUser(user.id).observe(viewLifecycleOwner) {
                    if (it) {
                        (requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as UserAdapter).removeUser(
                            user.id
                        )
                    }
                }
            }
        }
        // The dialog is shown with a null tag through the child fragment manager.
        dialog.show(childFragmentManager, null)
    }
}
