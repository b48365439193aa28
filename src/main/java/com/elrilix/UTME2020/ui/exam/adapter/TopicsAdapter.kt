/*
 * Shows topics as a checkbox list and writes each tick back into the Topic objects passed in. A
 * running count of selected topics starts from the initial flags and moves by one on each tick,
 * and after every change the listener is told whether all topics are now selected.
 */
package com.elrilix.UTME2020.ui.exam.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.utils.models.Topic

class TopicsAdapter(
    private val topics: ArrayList<Topic>,
    val listener: OnItemSelectedListener
) : RecyclerView.Adapter<TopicsAdapter.ViewHolder>() {

    /**
     * Example: five topics with two preselected start at 2; ticking the other three brings it to
     * 5, which equals topics.size, so the listener gets true.
     */
    private var selectedCount = topics.count { it.selected }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
        return ViewHolder(layoutInflater, parent)
    }

    override fun getItemCount(): Int {
        return topics.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(topics[position])
    }

    fun getSelectedTopics(): List<Topic> {
        return topics.filter {
            it.selected
        }
    }

    inner class ViewHolder(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(
        inflater.inflate(
            R.layout.recycler_select_topic, parent, false)),
        CompoundButton.OnCheckedChangeListener {

        private val mCheckBox = itemView.findViewById<CheckBox>(R.id.checkBox)

        fun bind(topic: Topic){
            // The tag holds the topic's position for the checked-change callback
            mCheckBox.tag = topics.indexOf(topic)
            mCheckBox.text = topic.name
            // Detaching the listener while the bound state is applied stops rebinding from firing
            // onCheckedChanged and shifting selectedCount.
            mCheckBox.setOnCheckedChangeListener(null)
            mCheckBox.isChecked = topic.selected
            mCheckBox.setOnCheckedChangeListener(this)
        }

        override fun onCheckedChanged(view: CompoundButton?, isChecked: Boolean) {

            // The position comes from the tag set in bind, and the topic there takes the new state
            // before the count changes.
            val position = view?.tag as Int
            topics[position].selected = isChecked

            if (isChecked)  selectedCount++ else selectedCount--
            listener.isItemsSelected(selectedCount == topics.size)
        }
    }

    interface OnItemSelectedListener {
        fun isItemsSelected(allSelected: Boolean)
    }

}
