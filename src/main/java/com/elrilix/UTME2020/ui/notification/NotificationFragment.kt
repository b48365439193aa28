/*
 * Shows stored notifications and lets the user open or clear them. The view model's LiveData feeds
 * loadNotifications. This method switches between the list and an empty-state group and pushes
 * items into the adapter. Tapping a card navigates by notification type and then deletes that
 * notification. The delete-all menu item clears the store and shows the empty state at once.
 */
package com.elrilix.UTME2020.ui.notification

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
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView

import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.data.entities.Notification
import com.elrilix.UTME2020.data.entities.NotificationType
import com.elrilix.UTME2020.utils.models.OnItemClickListener

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NotificationFragment : Hilt_NotificationFragment(), OnItemClickListener<Notification> {

  val viewModel: NotificationViewModel by viewModels()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View? {
    // Without this call the host does not ask this fragment to build a menu, so delete-all would
    // never appear.
    setHasOptionsMenu(true)
    return inflater.inflate(R.layout.fragment_notification, container, false)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.result_history_menu, menu)
  }

  /**
   * Returns true for every item, so any selection counts as handled here, not only delete-all.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == R.id.delete_all) {
      viewModel.clearNotifications()
      // Shows the empty state at once instead of waiting for the background clear to reach the
      // observer.
      loadNotifications(emptyList())
    }
    return true
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
    // The adapter must be attached before the observer is registered, because loadNotifications
    // casts the RecyclerView's adapter to NotificationAdapter.
    recyclerView.adapter = NotificationAdapter().apply {
      onItemClickListener = this@NotificationFragment
    }
    viewModel.notifications.observe(viewLifecycleOwner, {
      loadNotifications(it)
    })
  }

  /**
   * An empty list hides the RecyclerView and shows the empty group, returning early without
   * touching the adapter, so stale rows stay in it while hidden.
   */
  private fun loadNotifications(notifications: List<Notification>) {
    if (notifications.isEmpty()) {
      requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
      requireView().findViewById<Group>(R.id.emptyGroup).visibility = View.VISIBLE
      return
    } else {
      requireView().findViewById<Group>(R.id.emptyGroup).visibility = View.GONE
      requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
    }

    val adapter = requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as NotificationAdapter
    adapter.addNotifications(notifications)
  }

  /**
   * LREC and CONTENT open their screens, while any other type only gets deleted. Deletion runs
   * after navigation in every case, so a tapped notification is used up once opened.
   */
  override fun onClick(item: Notification) {
    when (item.type) {
      NotificationType.LREC -> {
        findNavController().navigate(NotificationFragmentDirections.actionViewLr())
      }
      NotificationType.CONTENT -> findNavController().navigate(NotificationFragmentDirections.actionNavigationNotificationsToNavigationContent())
      else -> {}
    }
    viewModel.deleteNotification(item)
  }

}
