/*
 * Shows a list of User records in a RecyclerView, labelling each row Admin or Guest by comparing
 * its id with ADMIN_USER_ID and showing "You" with a check icon when the user's current flag is
 * set. The host fills the list with addUsers and registers callbacks for a row tap and for its
 * remove icon, then calls removeUser or switchCurrent to update single rows. Binding a row whose
 * user is current records that user's id in current, and switchCurrent reads it to find the old
 * current row to clear.
 */
package com.elrilix.UTME2020.ui.user.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.data.entities.User
import com.elrilix.UTME2020.utils.ADMIN_USER_ID

class UserAdapter: RecyclerView.Adapter<UserAdapter.ViewHolder>(){
    private var onItemClickListener: ((User) -> Unit)? = null
    private var onRemoveUserDataListener: ((User) -> Unit)? = null
    private val users = mutableListOf<User>()
    /**
     * Only bind writes this, setting it to the id of the last bound row whose user is current; it
     * stays null until such a row is bound.
     */
    var current: Int? = null

    fun setOnItemClickListener(listener: (User) -> Unit) {
        onItemClickListener = listener
    }

    fun setOnRemoveUserDataListener(listener: (User) -> Unit) {
        onRemoveUserDataListener = listener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addUsers(users: List<User>){
        // Clearing first makes this a replacement rather than an append, and with no per-item diff
        // every row is redrawn.
        this.users.clear()
        this.users.addAll(users)
        notifyDataSetChanged()
    }

    fun removeUser(userId: Int) {
        // The id must be in the list: with no match, indexOfFirst gives -1 and removeAt throws.
        val index = users.indexOfFirst { it.id == userId }
        users.removeAt(index)
        notifyItemRemoved(index)
    }

    // Replaces the given user and clears the flag on the previously current one
    fun switchCurrent(user: User) {
        val index = users.indexOfFirst { it.id == user.id }
        // Requires current to be set, so a current row must have been bound before this is called.
        val currentIndex = users.indexOfFirst { it.id == current!! }
        users[index] = user
        // apply changes the stored object in place, so this writes back the same instance with its
        // flag cleared; a tap on the current user's own row leaves it current.
        if (currentIndex != index) users[currentIndex] = users[currentIndex].apply { this.current = false }
        // Both rows rebind; for example, with the current user at row 0 and a tap on row 2, row 0
        // redraws as a plain name and row 2's bind sets current to its id if its flag is set.
        notifyItemChanged(currentIndex)
        notifyItemChanged(index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(users[position])
    }

    override fun getItemCount() = users.size

    inner class ViewHolder(
        inflater: LayoutInflater,
        val parent: ViewGroup
    ):RecyclerView.ViewHolder(
        inflater.inflate(
            R.layout.recycler_list_user,parent,false
        )
    ){
        private val userIcon: ImageView = itemView.findViewById(R.id.userIv)
        private val userName: TextView = itemView.findViewById(R.id.nameTv)
        private val userType: TextView = itemView.findViewById(R.id.userTypeTv)
        private val removeBtn: ImageView = itemView.findViewById(R.id.removeIv)
        private val container: CardView = itemView.findViewById(R.id.container)

        fun bind(user: User){
            // The remove icon is hidden on the admin row, so the remove callback cannot fire for
            // that user.
            if (user.id == ADMIN_USER_ID) {
                removeBtn.visibility = View.GONE
                userType.text = "Admin"
            } else {
                removeBtn.visibility = View.VISIBLE
                userType.text = "Guest"
            }
            if (user.current) {
                current = user.id
                userName.text = "You (${user.firstName})"
                userIcon.setImageResource(R.drawable.check_bg_blue)
            } else {
                userName.text = "${user.surname} ${user.firstName}"
                userIcon.setImageResource(R.drawable.account_bg_blue)
            }
            // Listeners are set again on every bind because holders are recycled, so each click
            // reports the user bound now; the callback field is read at click time, so one
            // registered after binding still fires.
            removeBtn.setOnClickListener(object: View.OnClickListener{
                override fun onClick(view: View?) {
                    onRemoveUserDataListener?.invoke(user)
                }
            })
            container.setOnClickListener(object: View.OnClickListener{
                override fun onClick(v: View?) {
                    onItemClickListener?.invoke(user)
                }
            })
        }
    }

}
