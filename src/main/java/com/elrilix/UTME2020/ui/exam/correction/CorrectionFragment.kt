/*
 * Shows a correction view of finished question banks inside the exam layout, with one tab per
 * subject, each page an ExamHolderFragment built from one QuestionBank. The list comes from
 * newInstance's arguments, or from saved state after recreation, and onSaveInstanceState writes it
 * back. onViewCreated hides the timer, turns the submit button into a link to
 * CorrectionActivity.showResult, then builds the pager, popup menu and calculator. Menu actions
 * report or save the question on the page that is currently selected.
 */
package com.elrilix.UTME2020.ui.exam.correction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import com.elrilix.UTME2020.CorrectionActivity
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.data.entities.QuestionBank
import com.elrilix.UTME2020.ui.exam.ExamHolderFragment
import com.elrilix.UTME2020.ui.exam.SectionsPagerAdapter
import com.elrilix.UTME2020.utils.models.IExamActivity
import com.google.android.material.tabs.TabLayout
import com.maltaisn.calcdialog.CalcDialog
import dagger.hilt.android.AndroidEntryPoint

/**
 * The same key is used for the newInstance arguments and for the saved-state bundle, so either
 * source yields the same list.
 */
private const val ARG_QUESTION_BANK_LIST = "com.elrilix.UTME2020.ui.exam.correction.QUESTION_BANK_LIST"

@AndroidEntryPoint
class CorrectionFragment : Hilt_CorrectionFragment(), IExamActivity,
    PopupMenu.OnMenuItemClickListener {

    /**
     * If there are no arguments and no saved state, this stays empty and the pager gets no tabs.
     */
    private var questionBanks: List<QuestionBank> = emptyList()
    private var calcDialog: CalcDialog? = null
    private lateinit var popupMenu: PopupMenu

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored state comes before arguments. The non-null assertion holds because
        // onSaveInstanceState always stores this key.
        if (savedInstanceState != null) {
            @Suppress("UNCHECKED_CAST")
            questionBanks = savedInstanceState.getParcelableArrayList(ARG_QUESTION_BANK_LIST)!!
        } else {
            arguments?.let {
                @Suppress("UNCHECKED_CAST")
                questionBanks = it[ARG_QUESTION_BANK_LIST] as List<QuestionBank>
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.activity_take_exam, container, false)


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList(ARG_QUESTION_BANK_LIST, ArrayList(questionBanks))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.timerTv).visibility = View.GONE
        view.findViewById<TextView>(R.id.headerTv).text = "Correction"
        view.findViewById<TextView>(R.id.submitBtn).apply {
            text = "View Result"
            setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_keyboard_arrow_down_24),
                null
            )
            setOnClickListener { (requireActivity() as CorrectionActivity).showResult() }
        }
        // These run here because each needs requireView(). popupMenu is lateinit and is set before
        // the menu button gets its listener.
        initFragment()
        inflateMenu()
        inflateCalc()
        view.findViewById<ImageButton>(R.id.calculator).setOnClickListener { showCalc() }
        view.findViewById<ImageButton>(R.id.menu).setOnClickListener { popupMenu.show() }
    }


    private fun initFragment() {
        val adapter = SectionsPagerAdapter(childFragmentManager)

        // Pages are added in list order, and each tab is titled with that bank's subject.
        questionBanks.forEach {
            adapter.addFragment(ExamHolderFragment.newInstance(it), it.subject)
        }
        requireView().findViewById<ViewPager>(R.id.view_pager).apply {
            setAdapter(adapter)
            // Keeps up to four pages on each side of the current page alive, so moving between
            // subjects does not recreate them.
            offscreenPageLimit = 4
            this.adapter = adapter
        }
        requireView().findViewById<TabLayout>(R.id.tabs)
            .setupWithViewPager(requireView().findViewById(R.id.view_pager))
        requireView().findViewById<TabLayout>(R.id.tabs).tabMode = TabLayout.MODE_SCROLLABLE
    }

    private fun inflateMenu() {
        popupMenu = PopupMenu(requireContext(), requireView().findViewById(R.id.menu))
        val inflater: MenuInflater = popupMenu.menuInflater
        inflater.inflate(R.menu.exam_menu, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener(this)
    }

    private fun inflateCalc() {
        calcDialog = CalcDialog().apply {
            settings.isAnswerBtnShown = true
            settings.isShouldEvaluateOnOperation = false
            settings.isExpressionShown = true
            settings.isExpressionEditable = true
            settings.isSignBtnShown = true
        }
    }

    private fun showCalc() {
        calcDialog?.show(childFragmentManager, "calc_dialog")
    }

    /**
     * This relies on the child fragment list holding the pager pages in page order, so the pager's
     * current index picks the visible subject.
     */
    private fun getCurrentFragment(): ExamHolderFragment {
        val fragments = childFragmentManager.fragments
        val pager = requireView().findViewById<ViewPager>(R.id.view_pager)
        return fragments[pager.currentItem] as ExamHolderFragment
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.menu_report -> getCurrentFragment().reportQuestion()
            R.id.menu_save -> getCurrentFragment().saveQuestion()
            // "Log out" simply performs back navigation on the host activity.
            R.id.menu_log_out -> requireActivity().onBackPressed()
        }
        // Every click, even an unmatched id, is reported as handled.
        return true
    }

    /**
     * A correction has no countdown (the timer view is hidden), so this timer hook does nothing
     * and pauseTimer reports zero remaining time.
     */
    override fun startTimer(time: Long) {}

    override fun pauseTimer(): Long = 0L

    companion object {
        @JvmStatic
        fun newInstance(bank: List<QuestionBank>) =
            CorrectionFragment().apply {
                arguments = bundleOf(
                    ARG_QUESTION_BANK_LIST to bank
                )
            }
    }
}
