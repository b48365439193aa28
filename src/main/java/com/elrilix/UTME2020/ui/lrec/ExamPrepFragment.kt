/*
 * Shows a summary screen before a test starts. It decodes the JSON subject list passed in the
 * navigation arguments, shows how many subjects and selected topics there are, and formats the
 * optional time limit in milliseconds as hours and minutes. Pressing the button opens the test
 * screen with the same time and the decoded subjects. All the work happens once, in onViewCreated.
 */
package com.elrilix.UTME2020.ui.lrec

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.utils.joinToString
import com.elrilix.UTME2020.utils.models.SelectSubjectModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.TimeUnit

class ExamPrepFragment : Fragment() {

  /**
   * Built lazily from the fragment's arguments the first time it is read, which here is inside
   * onViewCreated.
   */
  private val safeArgs by navArgs<ExamPrepFragmentArgs>()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_exam_prep, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Unwrap the subjects from safeArgs
    val subjects = safeArgs.subjectOptions.convert<List<SelectSubjectModel>>()
    // count  all topics
    val topicCount = subjects.fold(0) { totalCount, subj ->
      totalCount + subj.selectedTopics.size
    }

    // The topic count adds up selectedTopics across all subjects, so subjects with 3 and 4 topics
    // show "2 subjects and 7 topics".
    requireView().findViewById<TextView>(R.id.testSummaryTv)
      .text = "${subjects.size} subjects and $topicCount topics"

    requireView().findViewById<TextView>(R.id.subjectsTv).text =
      subjects.map { it.subject }.joinToString()

    // hide the time group from view if test isn't timed
    if (safeArgs.time == 0L) {
      // A time of 0 means the test is untimed, so the whole time row is hidden instead of showing
      // "0 minutes".
      requireView().findViewById<Group>(R.id.timeGroup).visibility = View.GONE
    } else {
      // convert time to readable format
      when {
        // Times under one hour show only minutes: 2,700,000 ms gives 45 minutes, shown as "45
        // minutes".
        safeArgs.time < (1000 * 60 * 60) -> {
          requireView().findViewById<TextView>(R.id.timeTv).text =
            "${(TimeUnit.MILLISECONDS.toMinutes(safeArgs.time) % 60)} minutes"
        }
        // Whole hours drop the minutes part: 7,200,000 ms is 120 minutes, 120 % 60 is 0, so it
        // shows "2 hour(s)".
        TimeUnit.MILLISECONDS.toMinutes(safeArgs.time) % 60 == 0L -> {
          requireView().findViewById<TextView>(R.id.timeTv).text =
            "${(TimeUnit.MILLISECONDS.toHours(safeArgs.time) % 60)} hour(s)"
        }
        else -> {
          // Other times show both parts: 5,400,000 ms gives 1 hour and 90 % 60 = 30 minutes, shown
          // as "1 hour(s) 30 minutes".
          requireView().findViewById<TextView>(R.id.timeTv).text =
            "${(TimeUnit.MILLISECONDS.toHours(safeArgs.time) % 60)} hour(s) " +
                "${(TimeUnit.MILLISECONDS.toMinutes(safeArgs.time) % 60)} minutes"
        }
      }
    }

    // Navigate to test fragment, pass in subjects and time if any
    requireView().findViewById<Button>(R.id.testBtn).setOnClickListener {
      // The list becomes a typed array because the action's subjects argument is a Parcelable
      // array.
      findNavController().navigate(
        ExamPrepFragmentDirections.actionTakeExam(safeArgs.time, subjects.toTypedArray())
      )
    }
  }

  /**
   * Reified T plus an anonymous TypeToken subclass keeps the full generic type, such as
   * List<SelectSubjectModel>, at runtime. This lets Gson build real model objects instead of
   * generic maps. Malformed JSON makes Gson throw.
   */
  private inline fun <reified T> String.convert(): T {
    return object : TypeToken<T>() {}.let { t ->
      Gson().fromJson(this, t.type)
    }
  }
}
