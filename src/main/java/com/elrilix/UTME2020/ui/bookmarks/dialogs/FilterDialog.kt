/*
 * Bottom sheet that lists each option string as a radio button, checks the one equal to
 * `selected`, and reports each new choice to a listener. Buttons are built in onViewCreated, once
 * the layout is inflated, because createRadioBtn needs the fragment's view. The chosen text is
 * read from the checked button's tag and copied into `selected` before the listener is called.
 */
package com.elrilix.UTME2020.ui.bookmarks.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup

import com.elrilix.UTME2020.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.radiobutton.MaterialRadioButton
import kotlinx.android.synthetic.main.dialog_bookmark_filter.view.*

class FilterDialog(val options: List<String> = listOf(), var selected: String = "") : BottomSheetDialogFragment() {
    // When null, a choice still updates `selected` but notifies no one.
    private var listener: ((option: String) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_bookmark_filter, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The preselected button is checked while buttons are created, before the change listener
        // below is attached, so the initial selection does not reach the listener.
        options.forEachIndexed { index, option -> createRadioBtn(option, index) }
        view.optionsGroup.setOnCheckedChangeListener { group, checkedId ->
            val btn = group.findViewById<RadioButton>(group.checkedRadioButtonId)
            selected = (btn.tag as String)
            listener?.invoke(selected)
        }
    }

    fun setOnOptionSelectedListener(listener: ((selected: String) -> Unit)) {
        this.listener = listener
    }

    private fun createRadioBtn(option: String?, i: Int) {
        val radioBtn = MaterialRadioButton(requireContext())

        // Ids are the list indices 0, 1, 2 and so on, which checkedRadioButtonId later returns for
        // lookup.
        radioBtn.id = i
        radioBtn.text = option
        radioBtn.tag = option
        radioBtn.setPadding(10, 15, 10, 15)
        view!!.optionsGroup.addView(radioBtn, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT)
        if (option == selected)
            view!!.optionsGroup.findViewWithTag<RadioButton>(option)?.isChecked = true
    }
}
