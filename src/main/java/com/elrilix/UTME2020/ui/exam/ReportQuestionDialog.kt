/*
 * Builds the report dialog on the Hilt base, so viewModels() gets Hilt's factory. Inputs arrive as
 * fragment arguments, so the no-arg constructor can recreate the dialog with them. onViewCreated
 * fills the radio group from a string array and wires the buttons. send() checks that a reason is
 * picked, disables input, and observes reportQuestion until it reports success or error; either
 * one dismisses the dialog, and onDismiss then hands off to the listener.
 */
package com.elrilix.UTME2020.ui.exam

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.data.entities.Question
import com.elrilix.UTME2020.utils.models.Resource
import dagger.hilt.android.AndroidEntryPoint

private const val ARG_SUBJECT = "com.elrilix.UTME2020.ui.exam.SUBJECT"
private const val ARG_QUESTION = "com.elrilix.UTME2020.ui.exam.QUESTION"

/**
 * Reports a faulty question: the user picks one of a fixed set of reasons and may add a comment,
 * which QuestionViewModel.reportQuestion saves locally and sends to the server. The outcome is
 * shown as a toast and the dialog closes. The dismiss listener runs once, however the dialog
 * closes (send, cancel, back or a tap outside).
 */
@AndroidEntryPoint
class ReportQuestionDialog() : Hilt_ReportQuestionDialog() {

    /**
     * The values go into arguments rather than fields, because a recreated dialog comes back only
     * through the no-arg constructor, with its saved arguments.
     */
    constructor(subject: String, question: Question) : this() {
        arguments = bundleOf(ARG_SUBJECT to subject, ARG_QUESTION to question)
    }

    private val viewModel: QuestionViewModel by viewModels()
    /**
     * Not kept in arguments, so a recreated dialog starts with no listener. onDismiss clears it
     * after one use.
     */
    private var onDismissListener: (() -> Unit)? = null

    fun setOnDismissListener(listener: () -> Unit) {
        onDismissListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Drops the title bar. requestFeature has to run before the window's content is set, and
        // DialogFragment sets it after this view is returned.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_report_question, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Sizing happens in onStart, once the dialog window is set up. It stretches the dialog to
        // full width, with the height following the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val reasonGroup = view.findViewById<RadioGroup>(R.id.reasonGroup)
        resources.getStringArray(R.array.exam_report_reasons).forEachIndexed { index, reason ->
            val button = RadioButton(requireContext()).apply {
                // Ids follow array order starting from 1. With three reasons the ids are 1, 2 and
                // 3, none equal to View.NO_ID (-1), which send() takes to mean nothing is picked.
                id = index + 1
                text = reason
            }
            reasonGroup.addView(button, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT)
        }
        view.findViewById<Button>(R.id.cancelBtn).setOnClickListener { dismiss() }
        view.findViewById<Button>(R.id.sendBtn).setOnClickListener { send() }
    }

    private fun send() {
        val reasonGroup = requireView().findViewById<RadioGroup>(R.id.reasonGroup)
        if (reasonGroup.checkedRadioButtonId == View.NO_ID) {
            Toast.makeText(requireContext(), R.string.exam_report_select_reason, Toast.LENGTH_SHORT).show()
            return
        }
        // The reason sent is the button's label, the array entry as shown, not its index.
        val reason = reasonGroup.findViewById<RadioButton>(reasonGroup.checkedRadioButtonId).text.toString()
        val comment = requireView().findViewById<EditText>(R.id.commentEt).text.toString().trim()
        // requireArguments() throws IllegalStateException if no arguments were set, and !! throws
        // NullPointerException for a missing key. The dialog must therefore be made with the
        // two-argument constructor.
        val subject = requireArguments().getString(ARG_SUBJECT)!!
        val question = requireArguments().getParcelable<Question>(ARG_QUESTION)!!

        // One report per tap: the buttons stay disabled until the outcome closes the dialog.
        requireView().findViewById<Button>(R.id.sendBtn).isEnabled = false
        requireView().findViewById<Button>(R.id.cancelBtn).isEnabled = false
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        viewModel.reportQuestion(subject, question, reason, comment).observe(viewLifecycleOwner) {
            when (it.status) {
                Resource.Status.LOADING -> Unit
                Resource.Status.SUCCESS -> {
                    Toast.makeText(requireContext(), R.string.exam_report_sent, Toast.LENGTH_SHORT).show()
                    dismiss()
                }
                Resource.Status.ERROR -> {
                    Toast.makeText(requireContext(), getString(R.string.exam_report_failed, it.message), Toast.LENGTH_LONG).show()
                    dismiss()
                }
            }
        }
    }

    /**
     * The field is cleared before the call, so a dismiss triggered again, even from inside the
     * listener, finds nothing to run.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val listener = onDismissListener
        onDismissListener = null
        listener?.invoke()
    }
}
