/*
 * Shows the correction and the result of a finished exam in one container by switching between two
 * tagged fragments. On a fresh start, init reads the question banks and times from the intent,
 * adds the correction fragment at once and asks the view model to save the result. When that
 * LiveData emits, the result fragment is built and shown over the correction. On recreation, both
 * fragments are taken back from the saved bundle and shown again. The exam timer methods do
 * nothing here.
 */
package com.elrilix.UTME2020

import android.content.SharedPreferences
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.elrilix.UTME2020.data.entities.QuestionBank
import com.elrilix.UTME2020.ui.exam.QuestionViewModel
import com.elrilix.UTME2020.ui.exam.correction.CorrectionFragment
import com.elrilix.UTME2020.ui.exam.correction.ResultFragment
import com.elrilix.UTME2020.utils.models.IExamActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class CorrectionActivity : Hilt_CorrectionActivity(), IExamActivity {
  companion object {
    const val RESULT_FRAGMENT_TAG = "com.elrilix.UTME2020.result_fragment"
    const val CORRECTION_FRAGMENT_TAG = "com.elrilix.UTME2020.correction_fragment"
    const val EXTRA_TOTAL_TIME = "com.elrilix.UTME2020.total_time"
    const val EXTRA_REMAINING_TIME = "com.elrilix.UTME2020.remaining_time"
    const val EXTRA_SUBJECT_BANK = "com.elrilix.UTME2020.subject_bank"
  }

  private lateinit var qBanks: List<QuestionBank>
  private var totalTime: Long = 0L
  /**
   * Derived in init as total minus remaining, e.g. 3600000 total and 1200000 remaining gives
   * 2400000 spent.
   */
  private var timeSpent: Long = 0L
  private lateinit var resultFragment: ResultFragment
  private lateinit var correctionFragment: CorrectionFragment
  val viewModel: QuestionViewModel by viewModels()
  @Inject lateinit var prefs: SharedPreferences

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_correction)
    // Process saved state
    if (savedInstanceState != null) {
      // The result fragment is only saved once the result has arrived
      supportFragmentManager.getFragment(
          savedInstanceState,
          RESULT_FRAGMENT_TAG
      )?.let {
        resultFragment = it as ResultFragment
      }
      correctionFragment = supportFragmentManager.getFragment(
          savedInstanceState,
          CORRECTION_FRAGMENT_TAG
      ) as CorrectionFragment
      // showCorrection runs before showResult. If a result fragment was restored, it ends up
      // visible with the correction hidden; otherwise the correction stays visible.
      showCorrection()
      showResult()
    } else {
      init()
    }

  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Each fragment is saved only once it exists, so the result fragment is missing from the
    // bundle until saveResult has emitted.
    if (::resultFragment.isInitialized)
      supportFragmentManager.putFragment(outState, RESULT_FRAGMENT_TAG, resultFragment)
    if (::correctionFragment.isInitialized)
      supportFragmentManager.putFragment(outState, CORRECTION_FRAGMENT_TAG, correctionFragment)
  }

  private fun init() {
    // A missing extra yields an empty list rather than null.
    qBanks = intent.getParcelableArrayListExtra<QuestionBank>(EXTRA_SUBJECT_BANK) ?: ArrayList()
    totalTime = intent.getLongExtra(EXTRA_TOTAL_TIME, 0)
    // A missing remaining-time extra defaults to 0, so the whole total counts as spent.
    timeSpent = totalTime.minus(intent.getLongExtra(EXTRA_REMAINING_TIME, 0))

    correctionFragment = CorrectionFragment.newInstance(qBanks)
    showCorrection()

    // The observer is tied to this activity's lifecycle, so the result fragment is built only
    // while the activity is alive.
    viewModel.saveResult(
      timeSpent, totalTime, qBanks).observe(this, Observer {
        resultFragment = ResultFragment.newInstance(it)
        showResult()
    })
  }

  /**
   * No timer runs during correction, so starting one is ignored and pausing reports 0.
   */
  override fun startTimer(time: Long) {
    //nothing
  }

  override fun pauseTimer(): Long {
    return 0L
  }

  /**
   * Does nothing until the result has arrived. It hides the correction, then adds the result
   * fragment the first time and only shows it afterwards, so the same tag is never added twice.
   */
  fun showResult() {
    if (::resultFragment.isInitialized) {
      val prev = supportFragmentManager.findFragmentByTag(RESULT_FRAGMENT_TAG)

      supportFragmentManager.findFragmentByTag(CORRECTION_FRAGMENT_TAG)?.let {
        supportFragmentManager.beginTransaction().hide(it).commit()
      }

      if (prev == null) {
        supportFragmentManager.beginTransaction().add(
            R.id.container, resultFragment, RESULT_FRAGMENT_TAG
        ).commit()
      } else {
        supportFragmentManager.beginTransaction().show(prev).commit()
      }
    }
  }

  /**
   * Mirrors showResult: it hides any result fragment, then adds the correction fragment once or
   * re-shows it.
   */
  fun showCorrection() {
    if (::correctionFragment.isInitialized) {
      val prev = supportFragmentManager.findFragmentByTag(CORRECTION_FRAGMENT_TAG)

      supportFragmentManager.findFragmentByTag(RESULT_FRAGMENT_TAG)?.let {
        supportFragmentManager.beginTransaction().hide(it).commit()
      }

      if (prev == null) {
        supportFragmentManager.beginTransaction().add(
            R.id.container, correctionFragment, CORRECTION_FRAGMENT_TAG
        ).commit()
      } else {
        supportFragmentManager.beginTransaction().show(prev).commit()
      }
    }
  }

}
