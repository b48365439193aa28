/*
 * Shows one bookmarked question passed in through navigation arguments, with its options,
 * explanation and correct answer, and lets the user toggle its bookmark from the menu. Subject,
 * topic, year and number come straight from the QuestionData argument. The question HTML and the
 * answer letter arrive through two separate LiveData from BookmarkViewModel, observed with the
 * view lifecycle so updates stop when the view is destroyed. The options menu must be enabled in
 * onCreate for the bookmark item to appear.
 */
package com.elrilix.UTME2020.ui.bookmarks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.data.entities.QuestionEntity
import dagger.hilt.android.AndroidEntryPoint
import worker8.com.github.radiogroupplus.RadioGroupPlus

@AndroidEntryPoint
class QuestionFragment : Hilt_QuestionFragment() {

    val safeArgs: QuestionFragmentArgs by navArgs()
    val viewModel: BookmarkViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is never invoked and the bookmark item is not
        // shown.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.bookmark_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_is_saved){
            // Flips the flag on the argument object itself, so a later tap toggles from the new
            // value, then persists that same value.
            safeArgs.question.saved = !safeArgs.question.saved
            viewModel.toggleSave(safeArgs.question, safeArgs.question.saved)
            // The icon follows the new state: filled red when saved, outline otherwise.
            if (safeArgs.question.saved){
                item.setIcon(R.drawable.ic_bookmark_filled_red)
            }else{
                item.setIcon(R.drawable.ic_bookmark)
            }

        }
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_question, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val optionGroup = requireView().findViewById<RadioGroupPlus>(R.id.optionGroup)

        // Every child of the option group is cast to LinearLayout, so any other child type throws
        // ClassCastException; in each row the view at index 1 stops being clickable.
        for (viewGroup in optionGroup.children){
            (viewGroup as LinearLayout).getChildAt(1).isClickable = false
        }

        val subjectTv = requireView().findViewById<TextView>(R.id.subjectTv)
        subjectTv.text = safeArgs.question.subjectName

        val topicTv = requireView().findViewById<TextView>(R.id.topicTv)
        topicTv.text = safeArgs.question.topicName

        val yearTv = requireView().findViewById<TextView>(R.id.yearTv)
        yearTv.text = safeArgs.question.questionYear

        val questionNumberTv = requireView().findViewById<TextView>(R.id.questionNumberTv)
        questionNumberTv.text = "Question ${safeArgs.question.questionNumber}"

        // The two observers are independent, so the answer may be checked before or after the
        // option text loads.
        viewModel.getQuestionEntity(safeArgs.question).observe(viewLifecycleOwner, Observer { questionEntity ->
            attachQuestion(questionEntity)
        })

        viewModel.getAnswer(safeArgs.question).observe(viewLifecycleOwner, Observer { data ->
            selectAnswer(data)
        })

    }

    private fun attachQuestion(question: QuestionEntity){
        // Each field is HTML loaded with a null base URL; the option views read indices 0 to 3, so
        // a question with fewer than four options throws IndexOutOfBoundsException.
        requireView().findViewById<WebView>(R.id.questionWv).loadDataWithBaseURL(null, question.question, "text/html", "UTF-8", null)
        //options
        requireView().findViewById<WebView>(R.id.option1View).loadDataWithBaseURL(null, question.options[0].value, "text/html", "UTF-8", null)
        requireView().findViewById<WebView>(R.id.option2View).loadDataWithBaseURL(null, question.options[1].value, "text/html", "UTF-8", null)
        requireView().findViewById<WebView>(R.id.option3View).loadDataWithBaseURL(null, question.options[2].value, "text/html", "UTF-8", null)
        requireView().findViewById<WebView>(R.id.option4View).loadDataWithBaseURL(null, question.options[3].value, "text/html", "UTF-8", null)

        //explanation
        requireView().findViewById<WebView>(R.id.expWv).loadDataWithBaseURL(null, question.explanation, "text/html", "UTF-8", null)
    }

    /**
     * Checks the radio button matching the answer letter, so "C" checks optionC; any other value,
     * including a lowercase letter, leaves every button as it was.
     */
    private fun selectAnswer(answer: String){
        when(answer){
            "A" -> requireView().findViewById<RadioButton>(R.id.optionA).isChecked = true
            "B" -> requireView().findViewById<RadioButton>(R.id.optionB).isChecked = true
            "C" -> requireView().findViewById<RadioButton>(R.id.optionC).isChecked = true
            "D" -> requireView().findViewById<RadioButton>(R.id.optionD).isChecked = true
        }
    }

}
