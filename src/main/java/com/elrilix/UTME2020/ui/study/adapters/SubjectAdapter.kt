/*
 * Shows a fixed list of subject names in a RecyclerView, one list_subject row each. Tapping a
 * row's text passes that row's name to the last listener set; with no listener set, taps do
 * nothing.
 */
package com.elrilix.UTME2020.ui.study.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elrilix.UTME2020.R

class SubjectAdapter(private val items: List<String>) :
	RecyclerView.Adapter<SubjectAdapter.ViewHolder>() {
	
	var itemClickListener: ((String) -> Unit)? = null
	
	fun setOnItemClickedListener(listener: (String) -> Unit) {
		this.itemClickListener = listener
	}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		return ViewHolder(inflater, parent)
	}
	
	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		val subject = items[position]
		holder.bind(
			subject
		)
	}
	
	override fun getItemCount(): Int = items.size
	
	inner class ViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
		RecyclerView.ViewHolder(inflater.inflate(R.layout.list_subject, parent, false)) {
		private val mTextView: TextView = itemView.findViewById(R.id.textView)
		
		fun bind(subjectName: String) {
			mTextView.text = subjectName
			// A new handler replaces the old one on each bind. It reads the view's text only when
			// tapped, so it reports the name the recycled row currently shows.
			mTextView.setOnClickListener {
				itemClickListener?.invoke(
					mTextView.text.toString()
				)
			}
		}
	}
}
