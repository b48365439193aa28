/*
 * Builds one collapsible section of a sectioned RecyclerView, listing a subject's graded topics.
 * The header row shows the subject name, the summed score over the summed total, and an arrow.
 * Topic rows appear only while isExpanded is true, because the content count drops to zero
 * otherwise. Header clicks hand this section to a registered listener. isExpanded is only read
 * here, so a change to it shows once the adapter asks for counts and rebinds.
 */
package com.elrilix.UTME2020.ui.exam.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.data.entities.Grade
import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters

class ExpandableSubject(
    val subject: String,
    private val grades: List<Grade>) : Section(
    SectionParameters.builder()
        .itemResourceId(R.layout.recycler_list_topic)
        .headerResourceId(R.layout.recycler_list_subject)
        .build()) {
    var isExpanded: Boolean = false
    private var listener: ((ExpandableSubject) -> Unit)? = null
    fun setOnHeaderRootViewClicked(listener: (ExpandableSubject) -> Unit) {
        this.listener = listener
    }

    /**
     * Returning 0 when collapsed is what hides the topic rows.
     */
    override fun getContentItemsTotal(): Int {
        return if (isExpanded) grades.size
        else 0
    }
    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return ChildViewHolder(view)
    }

    /**
     * position counts from this section's first item, so it indexes grades directly. It is only
     * reached while expanded, since the count is 0 otherwise.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val grade = grades[position]

        (holder as ChildViewHolder).bind(grade)
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return ParentViewHolder(view)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as ParentViewHolder).apply {
            mHeaderTv.text = subject
            // Example: topics scored 3 of 5 and 4 of 10 show "7 / 14". With no grades, both sums
            // are zero.
            mScoreTv.text = "${grades.map { it.score }.sum()} / ${grades.map { it.totalScore }.sum()}"
            mTopicCountTv.text = "${grades.size} Topic(s)"
            // Expanded shows an up arrow and the topic count group, while collapsed shows a down
            // arrow and removes the group from layout.
            if (isExpanded){
                mImgArrow.setImageResource(R.drawable.ic_baseline_keyboard_arrow_up_24)
                mTopicCountGroup.visibility = View.VISIBLE
            }
            else {
                mImgArrow.setImageResource(R.drawable.ic_baseline_keyboard_arrow_down_24)
                mTopicCountGroup.visibility = View.GONE
            }
            // The click handler is attached again on each header bind and calls the listener with
            // this section. With no listener set, the click does nothing.
            root.setOnClickListener {
                listener?.invoke(this@ExpandableSubject)
            }
        }
    }

    /**
     * The views are looked up once per holder, and the ids must exist in recycler_list_subject.
     * Otherwise findViewById returns null, and the fields typed non-null fail on creation.
     */
    inner class ParentViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val mHeaderTv: TextView = view.findViewById(R.id.headerTv)
        val mScoreTv: TextView = view.findViewById(R.id.scoreTv)
        val mImgArrow: ImageView = view.findViewById(R.id.imgArrow)
        val mTopicCountTv: TextView = view.findViewById(R.id.topicCountTv)
        val mTopicCountGroup: Group = view.findViewById(R.id.topicCountGroup)
        val root = view.findViewById<ConstraintLayout>(R.id.rootView)
    }

    inner class ChildViewHolder(val view: View): RecyclerView.ViewHolder(view) {

        private val mTopicNameTv: TextView = view.findViewById(R.id.topicTv)
        private val mScoreTv: TextView = view.findViewById(R.id.scoreTv)

        fun bind(grade: Grade){
            mTopicNameTv.text = grade.name
            // Shows one topic's own score, with no spaces around the slash, unlike the header's
            // totals.
            mScoreTv.text = "${grade.score}/${grade.totalScore}"
        }
    }

}
