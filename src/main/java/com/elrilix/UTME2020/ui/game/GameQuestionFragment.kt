/*
 * Shows one four-option question, accepts a single tap as the answer and reports whether it was
 * right through a callback. Assigning question strips HTML from the answer and redraws the screen.
 * attachQuestion resets the four options and fills in the question and the shuffled options as
 * plain text. Correctness compares an option's displayed text with the cleaned answer, so both
 * sides pass through Jsoup text() and trim(). The view must exist before question is set, because
 * the setter reaches the views through requireView().
 */
package com.elrilix.UTME2020.ui.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.data.entities.QuestionEntity
import com.elrilix.UTME2020.utils.custom.GameOptionState
import com.elrilix.UTME2020.utils.custom.GameOptionView
import com.elrilix.UTME2020.utils.rand
import kotlinx.android.synthetic.main.fragment_game_question.view.*
import org.jsoup.Jsoup

class GameQuestionFragment : Fragment(), View.OnClickListener {

    /**
     * The answer is cleaned on the entity itself, so the caller's object holds plain text
     * afterwards.
     */
    var question: QuestionEntity? = null
        set(value) {
            field = value
            value?.let {
                val answerDoc = Jsoup.parse(it.answer)
                it.answer = answerDoc.text().trim()
            }
            attachQuestion()
        }

    /**
     * Receives 1 for a correct tap and 0 for a wrong one.
     */
    private var listener: ((isCorrect: Int) -> Unit)? = null

    /**
     * One Animation instance, loaded in onCreateView, is shared by all four options.
     */
    private lateinit var slideInRightAnim: Animation

    fun setOnItemClickedListener(listener: (isCorrect: Int) -> Unit) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        slideInRightAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_in_right)
        return inflater.inflate(R.layout.fragment_game_question, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().optionA.setOnClickListener(this)
        requireView().optionB.setOnClickListener(this)
        requireView().optionC.setOnClickListener(this)
        requireView().optionD.setOnClickListener(this)
    }

    private fun attachQuestion() {
        reset()

        requireView().questionTv.text = Jsoup.parse(question?.question).text().trim()

        // shuffled() returns a new list, so the entity's own order is kept; indexes 0 to 3 need at
        // least four options, and only the first four shuffled ones are shown.
        val options = question!!.options.shuffled()
        requireView().optionA.text = Jsoup.parse(options[0].value).text().trim()
        requireView().optionB.text = Jsoup.parse(options[1].value).text().trim()
        requireView().optionC.text = Jsoup.parse(options[2].value).text().trim()
        requireView().optionD.text = Jsoup.parse(options[3].value).text().trim()
    }

    /**
     * Re-enables every option after the previous answer disabled them all, and replays the
     * slide-in for the new question.
     */
    private fun reset() {
        requireView().optionA.apply {
            isEnabled = true
            reset()
            startAnimation(slideInRightAnim)
        }
        requireView().optionB.apply {
            isEnabled = true
            reset()
            startAnimation(slideInRightAnim)
        }
        requireView().optionC.apply {
            isEnabled = true
            reset()
            startAnimation(slideInRightAnim)
        }
        requireView().optionD.apply {
            isEnabled = true
            reset()
            startAnimation(slideInRightAnim)
        }
    }

    // Hides two random wrong options
    fun reduceOptions() {
        // Counts the wrong options still to hide; it drops only when an option is actually hidden.
        var reduceTimes = 2
        while (true) {
            // A draw that lands on the correct option or on one already hidden changes nothing and
            // the loop draws again. Example: draws 2, 2, 0 with C and A wrong hide C, skip C, then
            // hide A and stop.
            when (rand(0, 3)) {
                0 -> {
                    if (requireView().optionA.visibility == View.VISIBLE && requireView().optionA.text != question!!.answer) {
                        requireView().optionA.visibility = View.INVISIBLE
                        reduceTimes--
                    }
                }
                1 -> {
                    if (requireView().optionB.visibility == View.VISIBLE && requireView().optionB.text != question!!.answer) {
                        requireView().optionB.visibility = View.INVISIBLE
                        reduceTimes--
                    }
                }
                2 -> {
                    if (requireView().optionC.visibility == View.VISIBLE && requireView().optionC.text != question!!.answer) {
                        requireView().optionC.visibility = View.INVISIBLE
                        reduceTimes--
                    }
                }
                3 -> {
                    if (requireView().optionD.visibility == View.VISIBLE && requireView().optionD.text != question!!.answer) {
                        requireView().optionD.visibility = View.INVISIBLE
                        reduceTimes--
                    }
                }
            }
            // Stops once exactly two options have been hidden.
            if (reduceTimes == 0) break
        }
    }

    override fun onClick(v: View?) {
        // With no question there is nothing to compare against, so taps are ignored.
        if (question == null) return

        // All four are disabled before anything else so only one answer counts per question; they
        // come back only through reset() for the next question.
        requireView().optionA.isEnabled = false
        requireView().optionB.isEnabled = false
        requireView().optionC.isEnabled = false
        requireView().optionD.isEnabled = false

        val optionView = v as? GameOptionView ?: return
        val qAnswer = question!!.answer
        // Matching is by displayed text, so any option whose text equals the answer counts as
        // correct.
        val isCorrect = qAnswer == optionView.text

        if (isCorrect) {
            with(optionView) {
                state = GameOptionState.CORRECT
            }
            listener?.invoke(1)
        } else {
            with(optionView) {
                state = GameOptionState.WRONG
            }
            // show the correct answer
            showCorrectAnswer()
            listener?.invoke(0)
        }
    }

    /**
     * The when picks the first option whose text equals the answer; if none matches, nothing is
     * highlighted.
     */
    private fun showCorrectAnswer() {
        with(question!!.answer) {
            when (this) {
                requireView().optionA.text.toString() -> {
                    requireView().optionA.state = GameOptionState.CORRECT
                }
                requireView().optionB.text.toString() -> {
                    requireView().optionB.state = GameOptionState.CORRECT
                }
                requireView().optionC.text.toString() -> {
                    requireView().optionC.state = GameOptionState.CORRECT
                }
                requireView().optionD.text.toString() -> {
                    requireView().optionD.state = GameOptionState.CORRECT
                }
            }
        }
    }
}
