/*
 * Shows one subject's questions one at a time, with a numbered grid of jump buttons, in one of two
 * modes. In exam mode the user answers. In review mode stored answers are marked right or wrong
 * against the correct option and explanations are shown. onCreate picks the mode. With a subject
 * model argument the bank is loaded through QuestionViewModel or restored from saved state;
 * otherwise the question bank argument is used as is. Prev, next and grid taps all go through
 * changeQuestion, while the view model's question LiveData fills the WebViews. The bank's
 * currentQuestionIndex is the shared cursor that the answer, save and navigation handlers read.
 */
package com.elrilix.UTME2020.ui.exam

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrilix.UTME2020.MainActivity
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.TakeExamActivity
import com.elrilix.UTME2020.data.entities.Question
import com.elrilix.UTME2020.data.entities.QuestionBank
import com.elrilix.UTME2020.data.entities.QuestionEntity
import com.elrilix.UTME2020.ui.exam.adapter.ButtonListAdapter
import com.elrilix.UTME2020.ui.exam.adapter.GridSpacingItemDecoration
import com.elrilix.UTME2020.utils.models.Button
import com.elrilix.UTME2020.utils.models.ButtonState
import com.elrilix.UTME2020.utils.models.IExamActivity
import com.elrilix.UTME2020.utils.models.SelectSubjectModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import worker8.com.github.radiogroupplus.RadioGroupPlus

/**
 * Bundle keys. ARG_QUESTION_BANK serves both as an argument key (review mode) and as the
 * saved-state key written in onSaveInstanceState and read back in onViewCreated.
 */
private const val ARG_SUBJECT_MODEL = "com.elrilix.UTME2020.select_subject_model"
private const val ARG_QUESTION_BANK = "com.elrilix.UTME2020.question_bank"
private const val ARG_FRAGMENT_INDEX = "com.elrilix.UTME2020.FRAGMENT_INDEX"

/**
 * Hilt entry point so prefs can be field-injected. The fragment is its own RadioGroupPlus
 * listener, but only attachOptionsToOptionGroup attaches it, and only in exam mode.
 */
@AndroidEntryPoint
class ExamHolderFragment: Hilt_ExamHolderFragment(), RadioGroupPlus.OnCheckedChangeListener {

    /**
     * Non-null only in exam mode; its isFree flag lifts the question limit in changeQuestion.
     */
    private var subjectModel: SelectSubjectModel? = null
    /**
     * Set from the arguments in review mode, and in exam mode from saved state or the view model.
     * Handlers check isInitialized because in exam mode it stays unset until loading finishes.
     */
    lateinit var questionBank: QuestionBank
    /**
     * One entry per question: entry i holds label "i+1" and question index i. changeQuestion and
     * onCheckedChanged rely on this to address a button by the bank's currentQuestionIndex.
     */
    private val buttons = arrayListOf<Button>()
    private lateinit var adapter: ButtonListAdapter
    private val questionViewModel: QuestionViewModel by viewModels()
    /**
     * Assigned at the end of onViewCreated. Earlier calls to changeQuestion(0) never reach
     * dialog.show(), because index 0 is under the limit of five.
     */
    private lateinit var dialog: AlertDialog
    /**
     * Flipped to false in onCreate when no subject model is passed; read by nearly every method to
     * choose between answering and marking.
     */
    private var isExamMode = true
    private var fragmentIndex = 0

    @Inject lateinit var prefs: SharedPreferences

    /**
     * The mode is chosen by the absence of the subject model. In that case the question bank
     * argument is required, and the !! throws if neither was supplied.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            if (it.getParcelable<SelectSubjectModel>(ARG_SUBJECT_MODEL) == null) {
                questionBank = it.getParcelable(ARG_QUESTION_BANK)!!
                isExamMode = false
            } else {
                subjectModel = it.getParcelable(ARG_SUBJECT_MODEL)!!

            }

            // newInstance(questionBank) never stores an index, so review mode gets getInt's
            // default of 0.
            fragmentIndex = it.getInt(ARG_FRAGMENT_INDEX)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_exam_holder, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tints the indeterminate spinner with the primary button color using SRC_IN, which keeps
        // the drawable's shape and replaces its color.
        requireView().findViewById<ProgressBar>(R.id.progressBar)
            .indeterminateDrawable
            .colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(requireContext(), R.color.colorButtonPrimary),
            PorterDuff.Mode.SRC_IN
        )

        // Setup buttons recycler view
        requireView().findViewById<RecyclerView>(R.id.buttonRecyclerView).apply {
            // Nine columns, so a 40-question bank makes five rows (9+9+9+9+4); the decoration
            // below is given the same column count.
            layoutManager = GridLayoutManager(context, 9)
            addItemDecoration(
                GridSpacingItemDecoration(
                    9, 10,
                    false
                )
            )

        }

        // In exam mode, a bank saved in onSaveInstanceState wins over a fresh load. It keeps the
        // recorded answers, but changeQuestion(0) still resets the cursor to the first question.
        if (isExamMode) {
            val questionBankFromBundle = savedInstanceState?.getParcelable<QuestionBank>(ARG_QUESTION_BANK)
            if (questionBankFromBundle != null) {
                questionBank = questionBankFromBundle
                initializeButtons()
                changeQuestion(0)
            } else {
                // While the bank loads, the spinner shows and prev/next are disabled. The observer
                // below reverses this once a bank arrives.
                requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                requireView().findViewById<android.widget.Button>(R.id.prevButton).isEnabled = false
                requireView().findViewById<android.widget.Button>(R.id.nextButton).isEnabled = false
                // Without a subject model nothing is requested, so the spinner stays visible. The
                // host is cast to TakeExamActivity, so this fragment must live in that activity
                // for examLoaded to be reported.
                subjectModel?.let { model ->
                    questionViewModel.getQuestionBank(model).observe(viewLifecycleOwner) { bank ->
                        questionBank = bank
                        initializeButtons()
                        changeQuestion(0)
                        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                        requireView().findViewById<android.widget.Button>(R.id.prevButton).isEnabled = true
                        requireView().findViewById<android.widget.Button>(R.id.nextButton).isEnabled = true
                        (requireActivity() as TakeExamActivity).examLoaded(fragmentIndex)
                    }
                }
            }

        } else {
            // Review mode already holds its bank. Radio rows are made unclickable before the first
            // question is shown, and the explanation group is revealed.
            initializeButtons()
            disableRadioButtons()
            changeQuestion(0)
            requireView().findViewById<Group>(R.id.expGroup).visibility = View.VISIBLE
        }

        // Listen for current question change
        questionViewModel.question.observe(viewLifecycleOwner) { q ->
            attachQuestionToWebView(q)
        }

        // Setup previous button
        requireView().findViewById<android.widget.Button>(R.id.prevButton).setOnClickListener {
            // Ignored until the bank exists. At index 0 the tap does nothing.
            if (this::questionBank.isInitialized) {
                if (questionBank.currentQuestionIndex > 0) {
                    changeQuestion(questionBank.currentQuestionIndex - 1)
                }
            }
        }

        // Setup next button
        requireView().findViewById<android.widget.Button>(R.id.nextButton).setOnClickListener {
            if (this::questionBank.isInitialized) {
                // Stops at the last index: with size 40 and the cursor at 39, the tap does
                // nothing.
                if (questionBank.currentQuestionIndex < questionBank.size - 1) {
                    changeQuestion(questionBank.currentQuestionIndex + 1)
                }
            }

        }

        // Setup save button
        requireView().findViewById<ImageButton>(R.id.saveBtn).setOnClickListener {
            // Toggles the bookmark for whatever question the bank's cursor points to.
            saveQuestion()
        }

        // Built once per view and shown by changeQuestion when the user passes the free questions.
        // The positive button restarts MainActivity with a deep-link extra and CLEAR_TOP, then
        // finishes this exam's activity. The negative button only dismisses.
        dialog = AlertDialog.Builder(requireContext())
            .setTitle("Activate app")
            .setMessage("To have access to all the questions, you have to activate the app.\nWould you like to activate it now")
            .setPositiveButton("Activate now") { _, _ ->
                // Deep linking
                val intent = Intent(requireContext(), MainActivity::class.java).apply {
                    putExtra(MainActivity.EXTRA_DEEP_LINK, "https://app.example/activate")
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
                startActivity(intent)
                requireActivity().finish()
            }
            .setNegativeButton("Later") { _, _ ->

            }.create()
    }

   /**
    * Flips the local saved flag first, so the view model receives the desired new state. The
    * returned LiveData reports true for saved and false for removed. Afterwards toggleSaveState
    * re-reads the stored state to set the icon and the flag.
    */
   fun saveQuestion() {
       if (this::questionBank.isInitialized) {
           questionBank.currentQuestion.saved = questionBank.currentQuestion.saved.not()
           questionViewModel.saveQuestion(questionBank.subject, questionBank.currentQuestion)
               .observe(viewLifecycleOwner) {
                   if (it) {
                       Toast.makeText(context, "Question saved successfully", Toast.LENGTH_SHORT)
                           .show()
                   } else {
                       Toast.makeText(context, "You have removed this question from your bookmarks", Toast.LENGTH_SHORT).show()
                   }
                   toggleSaveState()
               }
       }
   }

   /**
    * Pauses the host's exam timer while the report dialog is open. The value returned by
    * pauseTimer is handed back to startTimer when the dialog is dismissed, so the countdown
    * resumes from where it stopped.
    */
   fun reportQuestion() {
       if (this::questionBank.isInitialized) {
           val pausedAt = (requireActivity() as IExamActivity).pauseTimer()
           ReportQuestionDialog(questionBank.subject, questionBank.currentQuestion).apply {
               setOnDismissListener {
                   (this.requireActivity() as IExamActivity).startTimer(pausedAt)
               }
           }.show(childFragmentManager, null)
       }
   }

    /**
     * Builds one button per question, with labels 1..size, and makes the first ACTIVE to match
     * changeQuestion(0). In review mode the other buttons start as ANSWERED when mark == 1 and
     * WRONG otherwise. Question 1 gets the same mark-based state once the user leaves it. Grid
     * taps pass the button's position as the question index.
     */
    private fun initializeButtons() {
        for (i in 1 until questionBank.size + 1) {

            if (i == 1) {
                buttons.add(Button(i.toString(), ButtonState.ACTIVE))
            } else {
                if (isExamMode) {
                    buttons.add(Button(i.toString()))
                } else {
                    buttons.add(Button(i.toString(), if (questionBank.questionList[i - 1].mark == 1)  ButtonState.ANSWERED else ButtonState.WRONG))
                }
            }
        }
        adapter = ButtonListAdapter(buttons)
        requireView().findViewById<RecyclerView>(R.id.buttonRecyclerView).adapter = adapter
        adapter.onButtonClick = {
            changeQuestion(it)
        }
    }

    /**
     * Indices at or beyond the list size are ignored. Prev/next never pass a negative index.
     */
    private fun changeQuestion(index: Int) {
        if (index < questionBank.questionList.size) {
            // Past the first five questions only activated apps or free subjects may continue
            if (index >= 5 && !questionViewModel.isActivated && subjectModel?.isFree != true) {
                dialog.show()
                return
            }
            requireView().findViewById<ScrollView>(R.id.examScrollView).scrollTo(0, 0)
            if (!isExamMode) {
                // Clears the previous question's red/green coloring before
                // attachOptionsToOptionGroup paints the new one. Without it, old highlights would
                // stay on rows of the next question.
                resetOptionsGroup()
            }

            // The cursor must move before currentQuestion is read, and before onCheckedChanged can
            // fire for this question.
            questionBank.currentQuestionIndex = index
            val question = questionBank.currentQuestion
            requireView().findViewById<TextView>(R.id.qIndicatorTextView).text =
                getString(R.string.question_counter, (index + 1), questionBank.size)

            // Finds the button that was ACTIVE before this move and gives it its resting state. In
            // exam mode that is ANSWERED or NOT_ACTIVE, depending on whether an answer is stored.
            // In review mode it is ANSWERED when mark == 1, otherwise WRONG. For example, leaving
            // an answered question 3 for question 7 turns button "3" ANSWERED and makes button "7"
            // ACTIVE.
            val activeIndex = buttons.indexOfFirst { button ->
                button.state == ButtonState.ACTIVE
            }
            val active = buttons.firstOrNull { button ->
                button.state == ButtonState.ACTIVE
            }

            if (active != null) {
                if (isExamMode) {
                    active.state =  if (questionBank.questionList[activeIndex].isAnswered())
                        ButtonState.ANSWERED else ButtonState.NOT_ACTIVE
                } else {
                    active.state =  if (questionBank.questionList[activeIndex].mark == 1)
                        ButtonState.ANSWERED else ButtonState.WRONG
                }
            }

            adapter.notifyItemChanged(activeIndex)

            // Done after the demotion above, so tapping the current question's own button leaves
            // it ACTIVE.
            buttons[index].state = ButtonState.ACTIVE
            adapter.notifyItemChanged(index)

            toggleSaveState()
            // The question's text and options are drawn by the question LiveData observer set up
            // in onViewCreated, not here. This step only passes the question to the view model.
            questionViewModel.changeQuestion(questionBank.subject, question)
            // Radio state is applied after the cursor moves, so any listener callback writes to
            // the new question.
            attachOptionsToOptionGroup(question)
        }
    }

    /**
     * Loads each HTML fragment into its own WebView with no base URL. options[0] to options[3] are
     * read by position, so every question needs at least four options.
     */
    private fun attachQuestionToWebView(question: QuestionEntity) {
        requireView().findViewById<WebView>(R.id.questionView)
            .loadDataWithBaseURL(null, question.question, "text/html", "UTF-8", null)
        requireView().findViewById<WebView>(R.id.option1View)
            .loadDataWithBaseURL(
                null, question.options[0].value, "text/html", "UTF-8",
                null
            )
        requireView().findViewById<WebView>(R.id.option2View)
            .loadDataWithBaseURL(
                null, question.options[1].value, "text/html", "UTF-8",
                null
            )
        requireView().findViewById<WebView>(R.id.option3View)
            .loadDataWithBaseURL(
                null, question.options[2].value, "text/html", "UTF-8",
                null
            )
        requireView().findViewById<WebView>(R.id.option4View)
            .loadDataWithBaseURL(
                null, question.options[3].value, "text/html", "UTF-8",
                null
            )

        // Explanations are loaded only in review mode, matching the expGroup that only review mode
        // makes visible.
        if (!isExamMode) {
            requireView().findViewById<WebView>(R.id.expTv)
                .loadDataWithBaseURL(
                    null, question.explanation, "text/html", "UTF-8",
                    null
                )
        }
    }

    private fun attachOptionsToOptionGroup(question: Question) {
        if (isExamMode) {
            if (question.isAnswered()) {
                // Letters A..D map to rb_option1..rb_option4; the same mapping is used in
                // onCheckedChanged. The listener is detached while the stored answer is shown, so
                // the button just made ACTIVE is not marked ANSWERED.
                requireView().findViewById<RadioGroupPlus>(R.id.optionGroup).setOnCheckedChangeListener(null)
                when (question.getAnswer) {
                    "A" -> requireView().findViewById<RadioGroupPlus>(R.id.optionGroup).check(R.id.rb_option1)
                    "B" -> requireView().findViewById<RadioGroupPlus>(R.id.optionGroup).check(R.id.rb_option2)
                    "C" -> requireView().findViewById<RadioGroupPlus>(R.id.optionGroup).check(R.id.rb_option3)
                    "D" -> requireView().findViewById<RadioGroupPlus>(R.id.optionGroup).check(R.id.rb_option4)
                }
                requireView().findViewById<RadioGroupPlus>(R.id.optionGroup).setOnCheckedChangeListener(this)
            } else {
                // clearCheck runs with the listener detached; otherwise the callback would mark
                // the newly ACTIVE button ANSWERED for an unanswered question.
                requireView().findViewById<RadioGroupPlus>(R.id.optionGroup).apply {
                    setOnCheckedChangeListener(null)
                    clearCheck()
                    setOnCheckedChangeListener(this@ExamHolderFragment)
                }
            }
        } else {
            // Review mode checks the stored answer. A wrong answer has its row, the row's first
            // TextView child and its third child painted with the error color. Each option row is
            // expected to be a LinearLayout with a TextView at position 0 and at least three
            // children. Rows follow A..D order, so answer "C" paints child 2.
            if (question.isAnswered()) {
                when (question.getAnswer) {
                    "A" -> {
                        requireView().findViewById<RadioGroupPlus>(R.id.optionGroup).apply {
                            check(R.id.rb_option1)
                            if (question.getAnswer != question.correctAnswer) {
                                getChildAt(0).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorButtonError))
                                (getChildAt(0) as LinearLayout).apply {
                                    (getChildAt(0) as TextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.gameTextColorPrimary))
                                }
                                (getChildAt(0) as LinearLayout).apply {
                                    getChildAt(2).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorButtonError))
                                }

                            }
                        }
                    }
                    "B" -> requireView().findViewById<RadioGroupPlus>(R.id.optionGroup).apply {
                        check(R.id.rb_option2)
                        if (question.getAnswer != question.correctAnswer) {
                            getChildAt(1).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorButtonError))
                            (getChildAt(1) as LinearLayout).apply {
                                (getChildAt(0) as TextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.gameTextColorPrimary))
                            }
                            (getChildAt(1) as LinearLayout).apply {
                                getChildAt(2).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorButtonError))
                            }

                        }
                    }
                    "C" -> requireView().findViewById<RadioGroupPlus>(R.id.optionGroup).apply {
                        check(R.id.rb_option3)
                        if (question.getAnswer != question.correctAnswer) {
                            getChildAt(2).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorButtonError))
                            (getChildAt(2) as LinearLayout).apply {
                                (getChildAt(0) as TextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.gameTextColorPrimary))
                            }
                            (getChildAt(2) as LinearLayout).apply {
                                getChildAt(2).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorButtonError))
                            }

                        }
                    }
                    "D" -> requireView().findViewById<RadioGroupPlus>(R.id.optionGroup).apply {
                        check(R.id.rb_option4)

                        if (question.getAnswer != question.correctAnswer) {
                            getChildAt(3).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorButtonError))
                            (getChildAt(3) as LinearLayout).apply {
                                (getChildAt(0) as TextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.gameTextColorPrimary))
                            }
                            (getChildAt(3) as LinearLayout).apply {
                                getChildAt(2).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorButtonError))
                            }

                        }
                    }
                }
            }
            // Runs after any error coloring and for unanswered questions too, so the correct row
            // is always painted green even when nothing was chosen.
            displayCorrectOption(question)

        }
    }

    /**
     * Paints the correct answer's row green, using the same row layout and A..D to child 0..3
     * mapping as the error coloring. A letter outside A..D paints nothing.
     */
    private fun displayCorrectOption(question: Question) {
        when (question.correctAnswer) {
            "A" -> {
                with (requireView().findViewById<RadioGroupPlus>(R.id.optionGroup)) {
                    getChildAt(0).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorButtonSuccess))
                    (getChildAt(0) as LinearLayout).run {
                        (getChildAt(0) as TextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.gameTextColorPrimary))
                    }
                    (getChildAt(0) as LinearLayout).run {
                        getChildAt(2).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorButtonSuccess))
                    }

                }
            }
            "B" -> {
                with (requireView().findViewById<RadioGroupPlus>(R.id.optionGroup)) {
                    getChildAt(1).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorButtonSuccess))
                    (getChildAt(1) as LinearLayout).run {
                        (getChildAt(0) as TextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.gameTextColorPrimary))
                    }
                    (getChildAt(1) as LinearLayout).run {
                        getChildAt(2).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorButtonSuccess))
                    }

                }

            }
            "C" -> {
                with (requireView().findViewById<RadioGroupPlus>(R.id.optionGroup)) {
                    getChildAt(2).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorButtonSuccess))
                    (getChildAt(2) as LinearLayout).run {
                        (getChildAt(0) as TextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.gameTextColorPrimary))
                    }
                    (getChildAt(2) as LinearLayout).run {
                        getChildAt(2).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorButtonSuccess))
                    }
                }

            }
            "D" -> {
                with (requireView().findViewById<RadioGroupPlus>(R.id.optionGroup)) {
                    (getChildAt(3) as LinearLayout).run {
                        (getChildAt(0) as TextView).setTextColor(ContextCompat.getColor(requireContext(), R.color.gameTextColorPrimary))
                    }
                    getChildAt(3).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorButtonSuccess))
                    (getChildAt(3) as LinearLayout).run {
                        getChildAt(2).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorButtonSuccess))
                    }

                }

            }

        }
    }

    /**
     * Asks the view model whether the current question is bookmarked and stores the answer in the
     * question's saved flag. It also sets the icon: the filled drawable when saved, the outline
     * when not. The result arrives asynchronously through the LiveData observer.
     */
    private fun toggleSaveState() {
        questionViewModel.isSaved(questionBank.subject, questionBank.currentQuestion).observe(viewLifecycleOwner) {
            questionBank.currentQuestion.saved = it
            if (it) {
                requireView().findViewById<ImageButton>(R.id.saveBtn).setImageResource(R.drawable.ic_bookmark_filled_red)
            } else {
                requireView().findViewById<ImageButton>(R.id.saveBtn).setImageResource(R.drawable.ic_bookmark)
            }
        }
    }


    /**
     * Fires only while the listener is attached, which happens only in exam mode. It marks the
     * current question's button ANSWERED and records the matching letter through answerQuestion,
     * using the same rb_option1..4 to A..D mapping as attachOptionsToOptionGroup.
     */
    override fun onCheckedChanged(group: RadioGroupPlus?, checkedId: Int) {
        buttons[questionBank.currentQuestionIndex].state = ButtonState.ANSWERED
        adapter.notifyItemChanged(questionBank.currentQuestionIndex)
        when (checkedId) {
            R.id.rb_option1 -> questionBank.answerQuestion("A")
            R.id.rb_option2 -> questionBank.answerQuestion("B")
            R.id.rb_option3 -> questionBank.answerQuestion("C")
            R.id.rb_option4 -> questionBank.answerQuestion("D")
        }
    }

    /**
     * Saves the bank, answers included, only once it exists. A config change during loading
     * therefore starts the load again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (this::questionBank.isInitialized) {
            outState.putParcelable(ARG_QUESTION_BANK, questionBank)
        }
    }

    /**
     * Returns every option row, and each row's third child, to the neutral background, and sets
     * each row's first TextView to a fixed hex text color. This undoes what the review coloring
     * changed.
     */
    private fun resetOptionsGroup() {
        with (requireView().findViewById<RadioGroupPlus>(R.id.optionGroup)) {
            children.forEach { v ->
                v.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorGameSecondary))
                (v as LinearLayout).apply { getChildAt(2).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorGameSecondary)) }
                (v as LinearLayout).apply { (getChildAt(0) as TextView).setTextColor(Color.parseColor("#c4c4c4")) }

            }

        }
    }

    /**
     * Makes each row's second child unclickable so review-mode answers cannot be changed; the
     * other children keep their click state.
     */
    private fun disableRadioButtons() {
        with (requireView().findViewById<RadioGroupPlus>(R.id.optionGroup)) {
            children.forEach {
                (it as LinearLayout).getChildAt(1).isClickable = false

            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(subject: SelectSubjectModel, index: Int) : ExamHolderFragment {
            val fragment = ExamHolderFragment()
            val bundle = Bundle()
            bundle.putParcelable(ARG_SUBJECT_MODEL, subject)
            bundle.putInt(ARG_FRAGMENT_INDEX, index)
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun newInstance(questionBank: QuestionBank): ExamHolderFragment {
            val fragment = ExamHolderFragment()
            val bundle = Bundle()
            bundle.putParcelable(ARG_QUESTION_BANK, questionBank)
            fragment.arguments = bundle
            return fragment
        }
    }


}
