/*
 * Lets the user set an optional exam time limit, then opens either the exam_term or the exam_topic
 * destination with that limit in milliseconds as the argument. The timer checkbox shows or hides
 * the picker group, and when the box is unchecked the argument is 0. The time picker uses 24-hour
 * mode and defaults to 1:00 on API 23 and above. Its hour and minute wheels get their selection
 * divider replaced by reflection on NumberPicker's mSelectionDivider field. All views are looked
 * up through requireView, so setup runs from onViewCreated once the layout exists.
 */
package com.elrilix.UTME2020.ui.exam.settings

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.NumberPicker
import android.widget.TimePicker
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.elrilix.UTME2020.R
import timber.log.Timber

class ExamSettingsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return inflater.inflate(R.layout.fragment_exam_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
       initializeViews()
    }

    private fun initializeViews() {

        requireView().findViewById<TimePicker>(R.id.timer).setIs24HourView(true)
        // The hour and minute setters exist only from API 23, so on older versions the picker
        // keeps its own initial value.
        if (Build.VERSION.SDK_INT >= 23) {
            requireView().findViewById<TimePicker>(R.id.timer).hour = 1
            requireView().findViewById<TimePicker>(R.id.timer).minute = 0
        }
        requireView().findViewById<CheckBox>(R.id.timerCheckBox).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                requireView().findViewById<Group>(R.id.timerGroup).visibility = View.VISIBLE
            } else {
                requireView().findViewById<Group>(R.id.timerGroup).visibility = View.GONE
            }
        }
        // Recolouring runs after the time picker has been configured.
        colorizeTimePicker(requireView().findViewById(R.id.timer))

        setClickListeners()
    }

    private fun setClickListeners(){
        requireView().findViewById<Button>(R.id.yearBtn).setOnClickListener {
            // For example, 1 hour 30 minutes gives (60*1+30)*60000 = 5,400,000 ms. Even 23:59
            // gives 86,340,000, which fits in Int before toLong.
            val time = if (requireView().findViewById<CheckBox>(R.id.timerCheckBox).isChecked) {
                ((60 * requireView().findViewById<TimePicker>(R.id.timer).currentHour
                        + requireView().findViewById<TimePicker>(R.id.timer).currentMinute) * 60000).toLong()
            } else {
                // With the timer unchecked, the picker value is ignored.
                0L
            }
            val action = ExamSettingsFragmentDirections.actionNavigationExamSettingsToNavigationExamTerm(time)
            findNavController().navigate(action)
        }

        requireView().findViewById<Button>(R.id.topicBtn).setOnClickListener {
            // This uses the same duration rule as yearBtn, but it leads to the exam_topic action.
            val time = if (requireView().findViewById<CheckBox>(R.id.timerCheckBox).isChecked) {
                ((60 * requireView().findViewById<TimePicker>(R.id.timer).currentHour
                        + requireView().findViewById<TimePicker>(R.id.timer).currentMinute) * 60000).toLong()
            } else {
                0L
            }
           val action = ExamSettingsFragmentDirections.actionNavigationExamSettingsToNavigationExamTopic(time)
            findNavController().navigate(action)
        }
    }

    @SuppressLint("PrivateApi")
    private fun colorizeTimePicker(timePicker: TimePicker) {
        // The ids of the picker's internal hour and minute wheels come from the framework's own
        // resources, not from the app's.
        val system = Resources.getSystem()
        val hourNumberPickerId = system.getIdentifier("hour", "id", "android")
        val minuteNumberPickerId = system.getIdentifier("minute", "id", "android")
        val hourNumberPicker = timePicker.findViewById<NumberPicker>(hourNumberPickerId)
        val minuteNumberPicker = timePicker.findViewById<NumberPicker>(minuteNumberPickerId)
        setNumberPickerDividerColor(hourNumberPicker)
        setNumberPickerDividerColor(minuteNumberPicker)
    }



    // Replaces the picker's private selection divider drawable via reflection.
    @SuppressLint("PrivateApi")
    private fun setNumberPickerDividerColor(numberPicker: NumberPicker) {
        val childCount = numberPicker.childCount
        for (i in 0 until childCount) {
            try {
                // getDeclaredField looks only at the runtime class itself, so a field declared on
                // a superclass is not found here.
                val pickerField =  numberPicker::class.java.getDeclaredField("mSelectionDivider")
                pickerField.isAccessible = true
                // The private divider drawable is swapped for a solid colour from
                // colorButtonPrimary, and invalidate redraws the picker with it.
                pickerField.set(numberPicker, ColorDrawable(ContextCompat.getColor(requireContext(), R.color.colorButtonPrimary)))
                numberPicker.invalidate()
            } catch (e: NoSuchFieldException) {
                Timber.e(e)
            } catch (e: IllegalAccessException) {
                Timber.e(e)
            } catch (e: IllegalArgumentException) {
                Timber.e(e)
            }

        }
    }

    /**
     * newInstance sets no arguments on the fragment.
     */
    companion object {
        /**
         * Creates a new instance of this fragment.
         *
         * @return A new instance of fragment ExamSettingsFragment.
         */
        @JvmStatic
        fun newInstance() =
                ExamSettingsFragment()
    }
}
