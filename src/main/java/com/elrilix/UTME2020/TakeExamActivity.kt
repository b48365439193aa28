/*
 * Runs a timed exam over several subjects, each on its own page of a tabbed pager. The countdown
 * starts when the first page reports it has loaded. The exam ends either from the submit confirm
 * or when the countdown reaches zero, and both paths go through submit(). One shared confirm
 * dialog serves both submit and exit, and state records which was asked so the positive button
 * knows what to do. remainingTime follows each tick and is saved across recreation, so a rebuilt
 * screen resumes the countdown where it stopped.
 */
package com.elrilix.UTME2020

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.navArgs
import com.elrilix.UTME2020.ui.exam.ExamHolderFragment
import com.elrilix.UTME2020.ui.exam.QuestionViewModel
import com.elrilix.UTME2020.ui.exam.SectionsPagerAdapter
import com.elrilix.UTME2020.utils.custom.ConfirmDialog
import com.elrilix.UTME2020.utils.models.IExamActivity
import com.google.android.material.tabs.TabLayout
import com.maltaisn.calcdialog.CalcDialog
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.activity_take_exam.*
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

private const val STATE_SUBMIT = 0
private const val STATE_LOG_OUT = 1

@AndroidEntryPoint
class TakeExamActivity : Hilt_TakeExamActivity(), PopupMenu.OnMenuItemClickListener, IExamActivity {

    private lateinit var popupMenu: PopupMenu
    private val safeArgs: TakeExamActivityArgs by navArgs()
    private val confirmDialog = ConfirmDialog()
    private var calcDialog: CalcDialog? = null
    /**
     * Chooses what a positive confirm does: -1 is unset, STATE_SUBMIT submits and STATE_LOG_OUT
     * exits.
     */
    private var state = -1
    private var timer: CountDownTimer? = null
    /**
     * Milliseconds left, set from the saved state or the nav args and then updated on each tick.
     */
    private var remainingTime: Long = 0
    private var counter: Int = 0
    val viewModel: QuestionViewModel by viewModels()
    private var result: BigDecimal = BigDecimal("0")


    /**
     * Indexes the fragment manager's list by page position, so it relies on the holder fragments
     * sitting first in that list in page order.
     */
    private val currentFragment: ExamHolderFragment
        get() = supportFragmentManager.fragments[view_pager.currentItem] as ExamHolderFragment

    init {
        confirmDialog.setListener { button ->
            if (button == ConfirmDialog.BTN_POSITIVE) {
                when (state) {
                    STATE_SUBMIT -> submit()
                    STATE_LOG_OUT -> {
                        pauseTimer()
                        // Calls the superclass directly because this class's onBackPressed only
                        // reopens the exit dialog.
                        super@TakeExamActivity.onBackPressed()

                    }
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_take_exam)
        // A restored screen continues from the last saved tick; a new one starts from the full
        // time given in the nav args.
        remainingTime = if (savedInstanceState != null) {
            savedInstanceState.getLong("time")
        } else {
            safeArgs.time
        }
        logEvent()
        initFragments()
        initViews()
        // Restored pages keep their loaded questions and don't report loading again, so the
        // countdown resumes here.
        if (savedInstanceState != null) examLoaded(1)
    }

    private fun logEvent() {
        val subjectStr = safeArgs.subjects.map { it.subject }.toTypedArray()
        val topicCount = safeArgs.subjects.first().selectedTopics.size
    }

    override fun onBackPressed() {
        showExitDialog()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("time", remainingTime)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A recreated screen runs its own countdown from the saved time.
        timer?.cancel()
    }

    private fun initViews() {
        // calcDialog stays null and popupMenu unset for these 3000 ms, so the calculator and menu
        // buttons do nothing until then.
        Handler().postDelayed({
            inflateMenu()
            inflateCalc()
        }, 3000)

        submitBtn.setOnClickListener { showSubmitDialog() }
        calculator.setOnClickListener { showCalc() }
        menu.setOnClickListener { if (::popupMenu.isInitialized) popupMenu.show() }
    }


    private fun inflateMenu() {
        popupMenu = PopupMenu(this, menu)
        popupMenu.menuInflater.inflate(R.menu.exam_menu, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener(this)
    }

    private fun inflateCalc() {
        calcDialog = CalcDialog().apply {
            settings.initialValue = result
            settings.isAnswerBtnShown = true
            settings.isShouldEvaluateOnOperation = false
            settings.isExpressionShown = true
            settings.isExpressionEditable = true
            settings.isSignBtnShown = true
        }
    }


    private fun showCalc() {
        calcDialog?.show(supportFragmentManager, "calc_dialog")
    }

    private fun initFragments() {
        val adapter = SectionsPagerAdapter(supportFragmentManager)
        // Pages are numbered from 1, so the first subject's page is number 1, the one examLoaded
        // waits for.
        for (i in safeArgs.subjects.indices) {
            adapter.addFragment(
                ExamHolderFragment.newInstance(
                    safeArgs.subjects[i],
                    i + 1
                ), safeArgs.subjects[i].subject
            )
        }
        view_pager.adapter = adapter
        // Keeps four pages on each side of the current one loaded, so up to five subject pages
        // stay loaded together.
        view_pager.offscreenPageLimit = 4

        tabs.setupWithViewPager(view_pager)
        tabs.tabMode = TabLayout.MODE_SCROLLABLE


    }

    /**
     * The timer starts at most once, only when page 1 reports loading, and never when the exam has
     * no time limit (time 0).
     */
    fun examLoaded(index: Int) {
        if (timer == null && index == 1 && safeArgs.time != 0L) {
            timerTv.visibility = View.VISIBLE
            startTimer(remainingTime)
        }
    }

    override fun startTimer(time: Long) {
        if (time != 0L) {
            timer = object : CountDownTimer(time, 1000) {
                override fun onTick(l: Long) {
                    remainingTime = l
                    // For example, l = 3,725,000 ms shows 1 hour, 62 % 60 = 2 minutes and 3725 %
                    // 60 = 5 seconds.
                    timerTv.text = resources.getString(
                        R.string.timer_text_placeholder,
                        TimeUnit.MILLISECONDS.toHours(l) % 60,
                        TimeUnit.MILLISECONDS.toMinutes(l) % 60,
                        TimeUnit.MILLISECONDS.toSeconds(l) % 60
                    )

                    // In the last minute, each tick runs a 250 ms fade from the primary text
                    // colour to the error colour.
                    if (l <= 60000) {
                        val colorAnimation = ObjectAnimator.ofObject(
                            timerTv,
                            "textColor",
                            ArgbEvaluator(),
                            ContextCompat.getColor(
                                applicationContext,
                                R.color.textColorPrimary
                            ),
                            ContextCompat.getColor(applicationContext, R.color.colorButtonError)
                        )

                        colorAnimation.duration = 250 // milliseconds

                        colorAnimation.start()
                    }
                }

                override fun onFinish() {
                    // Running out of time submits at once, without the confirm dialog.
                    submit()
                }
            }

            timer?.start()
        }
    }

    private fun showExitDialog() {

        state = STATE_LOG_OUT
        confirmDialog.title = "Log out"
        confirmDialog.subtitle = "This will stop the ongoing test, are you sure?"
        confirmDialog.show(supportFragmentManager, null)
    }

    private fun showSubmitDialog() {
        state = STATE_SUBMIT
        confirmDialog.title = "Submit test"
        confirmDialog.subtitle = "Are you sure"
        confirmDialog.show(supportFragmentManager, null)
    }

    /**
     * The returned value is the last tick's remainingTime, so it can be up to a second older than
     * the true time left.
     */
    override fun pauseTimer(): Long {
        timer?.cancel()
        return remainingTime
    }

    private fun submit() {


        // Stops the countdown first so onFinish cannot submit a second time and remainingTime
        // stays fixed for the extras.
        pauseTimer()

        // Gathers one question bank per subject in subject order, reading fragments by the same
        // positions used for the pages.
        val bank =
            ArrayList(safeArgs.subjects.indices.map { (supportFragmentManager.fragments[it] as ExamHolderFragment).questionBank })

        startActivity(Intent(this, CorrectionActivity::class.java).apply {
            putParcelableArrayListExtra(CorrectionActivity.EXTRA_SUBJECT_BANK, bank)
            putExtra(CorrectionActivity.EXTRA_REMAINING_TIME, remainingTime)
            putExtra(CorrectionActivity.EXTRA_TOTAL_TIME, safeArgs.time)
        })
        // Finishing removes the exam from the back stack, so back from the correction screen does
        // not return to it.
        finish()
    }



    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.menu_report -> currentFragment.reportQuestion()
            R.id.menu_save -> currentFragment.saveQuestion()
            // Logging out goes through the confirm dialog, just as the back button does.
            R.id.menu_log_out -> onBackPressed()
        }
        // Reports every item as handled, including ones that match no branch.
        return true
    }
}
