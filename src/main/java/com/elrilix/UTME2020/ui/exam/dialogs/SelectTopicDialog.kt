/*
 * Shows a full-screen dialog that the user cannot cancel, listing a subject's topics with a
 * select-all checkbox. When OK is pressed, it hands the topics whose selected flag is set to
 * OnDialogClickListener. The dialog reads selection only from the selected flags of the Topic
 * objects in topics, and this same list object is given to TopicsAdapter. The select-all box
 * starts checked only when every flag is set, and isItemsSelected keeps it in step afterwards. If
 * no listener is set before OK is pressed, the result is dropped, and the listener is cleared on
 * detach.
 */
package com.elrilix.UTME2020.ui.exam.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.ui.exam.adapter.TopicsAdapter
import com.elrilix.UTME2020.utils.models.Topic

/**
 * Both constructor parameters default to empty, so a dialog built with no arguments shows a header
 * with a blank subject and an empty list.
 */
class SelectTopicDialog(private val subjectName: String = "", private val topics: ArrayList<Topic> = arrayListOf()) :
        DialogFragment(), View.OnClickListener, TopicsAdapter.OnItemSelectedListener {

    /**
     * While this is null, OK only dismisses the dialog.
     */
    private var listener: OnDialogClickListener? = null
    private lateinit var adapter: TopicsAdapter


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The title feature must be requested before the content view is added, so this runs
        // before inflation.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_select_topic, container)
    }

    override fun onStart() {
        super.onStart()
        // The window is resized in onStart, after the dialog exists, so that the layout makes it
        // fill the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }


    override fun onDetach() {
        super.onDetach()
        listener = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The dialog cannot be dismissed by back or an outside touch, so OK is the only way out.
        isCancelable = false
        requireView().findViewById<TextView>(R.id.header1Tv).text = "Select $subjectName topics"

        val selectedTopics = topics.filter { t -> t.selected }
        // For example, 3 of 5 topics selected leaves the box unchecked, and an empty list gives 0
        // == 0, so the box is checked.
        requireView().findViewById<CheckBox>(R.id.selectAllCbk).isChecked = selectedTopics.size == topics.size

        setUpRecyclerView()

        requireView().findViewById<Button>(R.id.okBtn).setOnClickListener(this)
        requireView().findViewById<CheckBox>(R.id.selectAllCbk).setOnClickListener(this)
    }

    private fun setUpRecyclerView() {
        // A new adapter is built on each call, which rebinds every row from the current flags.
        adapter = TopicsAdapter(topics, this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    fun setOnDialogClickListener(listener: OnDialogClickListener) {
        this.listener = listener
    }


    override fun onClick(v: View?) {
        // Both branches compare view identity against the views found in this dialog's layout.
        if (v == requireView().findViewById<Button>(R.id.okBtn)) {
            if (listener != null) {
                val selectedTopics = topics.filter { t -> t.selected }
                listener!!.onOkBtnClick(selectedTopics)
            }
            dismiss()
        } else if (v == requireView().findViewById<CheckBox>(R.id.selectAllCbk)) {
            // The click has already toggled the checkbox, so its new state is copied into every
            // topic's flag.
            topics.forEach { t -> t.selected = requireView().findViewById<CheckBox>(R.id.selectAllCbk).isChecked }

            // The adapter is rebuilt rather than notified, so all rows show the flags that were
            // just written.
            setUpRecyclerView()
        }
    }


    interface OnDialogClickListener {
        fun onOkBtnClick(topics: List<Topic>)
    }

    /**
     * The adapter calls this with whether all items are selected, and the value is mirrored onto
     * the select-all box.
     */
    override fun isItemsSelected(allSelected: Boolean) {
        requireView().findViewById<CheckBox>(R.id.selectAllCbk).isChecked = allSelected
    }
}
