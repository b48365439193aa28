/*
 * Shows bookmarked questions in a RecyclerView and narrows them by subject through the adapter's
 * Filter. The full `questions` list is never changed; `filteredQuestions` is the list that the
 * item count and binding read. Filtering builds a new list in performFiltering, and publishResults
 * then swaps it in and redraws. A tap on a card passes that row's question to whatever listener
 * `setOnItemClickedListener` stored.
 */
package com.elrilix.UTME2020.ui.bookmarks.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.data.entities.QuestionData
import kotlinx.android.synthetic.main.list_topic.view.*

import java.util.Locale

class QuestionAdapter constructor(val questions: List<QuestionData>) :
    RecyclerView.Adapter<QuestionAdapter.ViewHolder>(), Filterable {
    /**
     * Starts as a copy of every question, so the full list shows before any filter has run.
     */
    var filteredQuestions: ArrayList<QuestionData> = ArrayList(questions)
    /**
     * Null means taps do nothing; each card's click lambda reads this field at tap time, so a
     * listener set after rows are bound still receives clicks.
     */
    var itemClickListener: ((data: QuestionData) -> Unit)? = null

    fun setOnItemClickedListener(listener: (data: QuestionData) -> Unit) {
        this.itemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(parent.context, inflater, parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(filteredQuestions[position])
    }

    override fun getItemCount(): Int = filteredQuestions.size

    override fun getFilter(): Filter {
        return object : Filter() {
            // The constraint is a subject name; blank or "all" shows every question
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                // A null constraint becomes the text "null" here, which is not blank, so it is
                // then matched as a subject name.
                val filterPattern = constraint.toString()
                // A new list, so the one the RecyclerView reads changes only in publishResults
                val filteredQuestions = ArrayList<QuestionData>()
                when {
                    filterPattern.isBlank().not() -> {
                        // The "all" check ignores case, so "ALL" and "All" also show everything;
                        // the subject match below is exact and case-sensitive.
                        if (filterPattern.toLowerCase(Locale.ENGLISH) != "all")
                            filteredQuestions.addAll(questions.filter { it.subjectName == filterPattern })
                        else
                            filteredQuestions.addAll(questions)
                    }
                    else -> filteredQuestions.addAll(questions)
                }

                val filterResults = FilterResults()
                filterResults.values = filteredQuestions

                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Runs on the main thread after performFiltering, so the list is replaced there
                // and notifyDataSetChanged redraws every visible row.
                filteredQuestions = results?.values as ArrayList<QuestionData>
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Inner so that bind can reach the adapter's itemClickListener.
     */
    inner class ViewHolder(val context: Context, inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.list_topic, parent, false)) {

        private val mHeaderTv: TextView = itemView.headerTv
        private val mSubtitleTv: TextView = itemView.subtitleTv
        private val mCardView: CardView = itemView.cardView
        private val mImageView: ImageView = itemView.imageView

        fun bind(data: QuestionData) {
            mImageView.setImageResource(R.drawable.ic_bookmark_filled_blue_circle_bg)
            mCardView.setOnClickListener { itemClickListener?.invoke(data) }
            // For example, subject "Physics", year 2015 and number 12 give "Physics 2015 Question
            // 12".
            mHeaderTv.text = "${data.subjectName} ${data.questionYear} Question ${data.questionNumber}"
            mSubtitleTv.text = data.topicName
        }
    }
}
