/*
 * Shows a list of notifications as cards and reports which card was tapped. The fragment replaces
 * the whole list with addNotifications. Each bind fills a card with the type label, extra text and
 * creation date. It picks one of two icons by type and wires the card's click to the shared
 * listener.
 */
package com.elrilix.UTME2020.ui.notification

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.data.entities.Notification
import com.elrilix.UTME2020.data.entities.NotificationType
import com.elrilix.UTME2020.utils.models.OnItemClickListener

class NotificationAdapter : RecyclerView.Adapter<NotificationAdapter.ViewHolder>() {
    /**
     * The adapter owns this list and fills it only by copying, so clearing the caller's list later
     * does not change what is shown.
     */
    private val notifications = ArrayList<Notification>()
    var onItemClickListener: OnItemClickListener<Notification>? = null

    /**
     * Replaces the list rather than appending to it, so a duplicate call shows the same items
     * once, and an empty list empties the display.
     */
    fun addNotifications(notifications: List<Notification>) {
        this.notifications.clear()
        this.notifications.addAll(notifications)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(notifications[position])
    }

    override fun getItemCount(): Int {
        return notifications.size
    }

    /**
     * An inner class, so each click handler reads the adapter's current onItemClickListener when
     * the tap happens; a listener assigned after binding still receives the click.
     */
    inner class ViewHolder(inflater: LayoutInflater, val parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.recycler_notification, parent, false)) {
        private val mHeaderTv: TextView = itemView.findViewById(R.id.headerTv)
        private val mSubtitleTv: TextView = itemView.findViewById(R.id.subtitleTv)
        private val mDateTv: TextView = itemView.findViewById(R.id.dateTv)
        private val mCardView: CardView = itemView.findViewById(R.id.cardView)
        private val mIcon: ImageView = itemView.findViewById(R.id.icon)

        fun bind(notification: Notification) {
            mHeaderTv.text = notification.type.type
            mSubtitleTv.text = notification.extraText
            // Anything newer than a week shows as a relative span, and older items show an absolute
            // date.
            mDateTv.text = DateUtils.getRelativeDateTimeString(parent.context, notification.dateCreated,
                    0, DateUtils.WEEK_IN_MILLIS, DateUtils.FORMAT_SHOW_TIME)
            // Only CONTENT gets the download icon, and every other type, including null-safe cases
            // of new enum values, falls to the light-bulb icon.
            if (notification.type === NotificationType.CONTENT) {
                mIcon.setImageResource(R.drawable.download_blue_bg_blue)
            } else {
                mIcon.setImageResource(R.drawable.light_bulb_blue_bg_blue)
            }
            // With no listener set, a tap does nothing.
            mCardView.setOnClickListener { onItemClickListener?.onClick(notification) }
        }
    }

}
