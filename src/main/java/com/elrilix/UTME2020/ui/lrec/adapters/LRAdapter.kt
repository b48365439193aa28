/*
 * Shows a list of recommendations in a RecyclerView, reusing the notification row layout. The
 * whole list is replaced through addRecommendations, and each row is filled in by ViewHolder.bind.
 * A tap on a row's button goes to the adapter's onItemClickListener, which is read at click time,
 * so it can be set or changed after rows are bound.
 */
package com.elrilix.UTME2020.ui.lrec.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.data.entities.LR
import com.elrilix.UTME2020.data.entities.LRType
import com.elrilix.UTME2020.utils.models.OnItemClickListener

class LRAdapter : RecyclerView.Adapter<LRAdapter.ViewHolder>() {
    var onItemClickListener: OnItemClickListener<LR>? = null
    private val recommendations = ArrayList<LR>()

    /**
     * Clears the backing list, refills it and redraws every row, so passing an empty list empties
     * the screen.
     */
    fun addRecommendations(recommendations: List<LR>) {
        this.recommendations.clear()
        this.recommendations.addAll(recommendations)
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return ViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(recommendations[position])
    }

    override fun getItemCount(): Int {
        return recommendations.size
    }

    /**
     * Declared inner so that click lambdas can reach the adapter's current onItemClickListener.
     */
    inner class ViewHolder(inflater: LayoutInflater, val parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.recycler_notification, parent, false)){
        private val mHeaderTv: TextView
        private val mSubtitleTv: TextView
        private val mDateTv: TextView
        private val mButton: Button

        init{
            mHeaderTv = itemView.findViewById(R.id.headerTv)
            mSubtitleTv = itemView.findViewById(R.id.subtitleTv)
            mDateTv = itemView.findViewById(R.id.dateTv)
            mButton = itemView.findViewById(R.id.actionBtn)
        }

        fun bind(recommendation: LR) {
            mHeaderTv.text = recommendation.title
            mSubtitleTv.text = recommendation.extraText
            mSubtitleTv.maxLines = 10
            // Recommendations hide the date field of the shared row layout, and every bind sets
            // the action button visible.
            mDateTv.visibility = View.GONE
            mButton.visibility = View.VISIBLE
            // The label depends only on type: TEST gives "Take test", and any other type gives
            // "Open study material".
            mButton.text = if(recommendation.type == LRType.TEST) "Take test" else "Open study material"
            mButton.setOnClickListener { onItemClickListener?.onClick(recommendation) }
        }
    }
}
