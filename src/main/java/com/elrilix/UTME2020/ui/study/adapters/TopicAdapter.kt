/*
 * Lists study topics as cards, each showing the topic name, a book icon and when the topic was
 * last read. Tapping a card passes that topic's name to the listener set through
 * setOnItemClickedListener. The topic list is fixed when the adapter is built.
 */
package com.elrilix.UTME2020.ui.study.adapters

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.data.entities.StudyData
import com.google.android.material.card.MaterialCardView

class TopicAdapter(val topics: List<StudyData>) :
	RecyclerView.Adapter<TopicAdapter.ViewHolder>() {
	
	var itemClickListener: ((String) -> Unit)? = null
	
	fun setOnItemClickedListener(listener: (String) -> Unit) {
		this.itemClickListener = listener
	}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		return ViewHolder(parent.context, inflater, parent)
	}
	
	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		val item = topics[position]
		holder.bind(item)
	}
	
	override fun getItemCount(): Int {
		return topics.size
	}
	
	/**
	 * Holds the parent's context so bind can format the last-read string and its relative date.
	 */
	inner class ViewHolder(
		val context: Context,
		inflater: LayoutInflater,
		parent: ViewGroup,
	) : RecyclerView.ViewHolder(inflater.inflate(R.layout.list_topic, parent, false)) {
		
		private val mHeaderTv: TextView = itemView.findViewById(R.id.headerTv)
		private val mSubtitleTv: TextView = itemView.findViewById(R.id.subtitleTv)
		
		/**
		 * Looked up as a MaterialCardView but kept as its CardView supertype, since only the click
		 * listener is used.
		 */
		private val mCardView: CardView = itemView.findViewById<MaterialCardView>(R.id.cardView)
		
		private val mImageView: ImageView = itemView.findViewById(R.id.imageView)
		
		
		fun bind(topic: StudyData) {
			mImageView.setImageResource(R.drawable.book_open)
			// The handler captures this bind's topic, so rebinding a recycled holder replaces it
			// with the new topic's name.
			mCardView.setOnClickListener {
				itemClickListener?.invoke(
					topic.topicName
				)
			}
			mHeaderTv.text = topic.topicName
			// A null dateLastRead shows the literal Never. Otherwise the time is formatted against
			// now with the time of day included. Times less than a week old use a relative phrase,
			// while older ones fall back to an absolute date. A minResolution of 0 allows the
			// smallest unit.
			mSubtitleTv.text = context.getString(
				R.string.date_last_read, if (topic.dateLastRead == null) "Never" else
					DateUtils.getRelativeDateTimeString(
						context,
						topic.dateLastRead!!,
						0L,
						DateUtils.WEEK_IN_MILLIS,
						DateUtils.FORMAT_SHOW_TIME
					)
			)
		}
	}
	
}
