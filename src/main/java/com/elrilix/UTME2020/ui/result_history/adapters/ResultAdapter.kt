/*
 * Shows each ExamResult as a card with its percentage score and relative date, and passes card
 * taps to an optional listener. Each ViewHolder inflates list_topic and looks up its views once.
 * bind stores the result in the card's tag, so the click handler reads whichever result is bound
 * at tap time. The list is fixed at construction, and the adapter offers no way to replace it.
 */
package com.elrilix.UTME2020.ui.result_history.adapters

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.data.entities.ExamResult
import com.elrilix.UTME2020.utils.calculateScoreInPercentage
import com.google.android.material.card.MaterialCardView

class ResultAdapter(
    val results: List<ExamResult>
) : RecyclerView.Adapter<ResultAdapter.ViewHolder>() {

    /**
     * When this is null, taps are ignored; it is read at click time, so it can be set after cards
     * are bound.
     */
    var itemClickListener: ((result: ExamResult) -> Unit)? = null

    fun setOnItemClickedListener(listener: (result: ExamResult) -> Unit) {
        this.itemClickListener = listener
    }

    inner class ViewHolder(
        val context: Context,
        inflater: LayoutInflater,
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(inflater.inflate(R.layout.list_topic, parent, false)) {
        private val mHeaderTv: TextView = itemView.findViewById(R.id.headerTv)
        private val mSubtitleTv: TextView = itemView.findViewById(R.id.subtitleTv)
        private val mCardView: CardView = itemView.findViewById<MaterialCardView>(R.id.cardView)
        private val mImageView: ImageView = itemView.findViewById(R.id.imageView)

        fun bind(result: ExamResult) {
            // Recycled holders get a new tag on every bind, so a tap never reports the result from
            // an earlier position.
            mCardView.tag = result
            val percentage = calculateScoreInPercentage(result.result)
            val dateString =
                DateUtils.getRelativeDateTimeString(context, result.date, 0, DateUtils.WEEK_IN_MILLIS, DateUtils.FORMAT_SHOW_TIME)
            mHeaderTv.text = "Scored $percentage%"
            mSubtitleTv.text = dateString
            mImageView.setImageResource(R.drawable.clipboard_list_blue_bg_blue)
            // Reassigning the listener on each bind replaces the one from the previous binding
            // rather than stacking handlers.
            mCardView.setOnClickListener {
                this@ResultAdapter.itemClickListener?.let { listener ->
                    listener(it.tag as ExamResult)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.context, LayoutInflater.from(parent.context), parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(results[position])
    }

    override fun getItemCount(): Int = results.size
}
