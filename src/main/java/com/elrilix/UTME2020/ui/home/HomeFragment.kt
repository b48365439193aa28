/*
 * Builds the home screen. It greets the user by the local hour and fills the latest result
 * summary, the notification badge and the user's first name from LiveData. It also links to users,
 * result history, notifications and a companion app in the store. All observers use
 * viewLifecycleOwner, so they detach when the view is destroyed and are registered again on each
 * onViewCreated. The greeting is computed once per view creation and does not change as the hour
 * passes.
 */
package com.elrilix.UTME2020.ui.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.ui.result_history.ResultViewModel
import com.elrilix.UTME2020.utils.SSCE_PACKAGE_NAME
import com.elrilix.UTME2020.utils.calculateScore
import com.elrilix.UTME2020.utils.isPackageInstalled
import com.elrilix.UTME2020.utils.joinToString
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.android.synthetic.main.fragment_home.view.*
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment() {

    private lateinit var root: View

    /**
     * Pattern "H" yields the hour of day from 0 to 23 without padding, which setUpGreetingText
     * parses as an Int.
     */
    private val dateFormat = SimpleDateFormat("H", Locale.getDefault())

    /**
     * Both view models are scoped to this fragment and created lazily on first access.
     */
    val resultViewModel: ResultViewModel by viewModels()
    val viewModel: HomeViewModel by viewModels()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root = inflater.inflate(R.layout.fragment_home, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Takes the zone from the current device default before setUpGreetingText below formats
        // the hour.
        dateFormat.timeZone = TimeZone.getDefault()
        view.usernameTv.setOnClickListener {
            findNavController().navigate(HomeFragmentDirections.actionViewUsers())
        }
        view.resultHistoryBtn.setOnClickListener(
            Navigation.createNavigateOnClickListener(
                HomeFragmentDirections.actionViewResultHistory()
            )
        )
        view.notificationCountTv.setOnClickListener(
            Navigation.createNavigateOnClickListener(
                HomeFragmentDirections.actionViewNotifications()
            )
        )
        setUpGreetingText(view)
        resultViewModel.getLatestResult().observe(viewLifecycleOwner, Observer { result ->
            result?.let {
                requireView().resultSummary.visibility = View.VISIBLE
                val score = calculateScore(result.result)
                val subjectAbbreviation = result.result.map { it.name }.joinToString()
                requireView().resultSummaryTv.text = requireContext().getString(
                    R.string.result_summary_placeholder_text,
                    score,
                    subjectAbbreviation
                )
            }
        })
        viewModel.getNotificationCount().observe(viewLifecycleOwner, Observer { count ->
            if (count != 0) {
                requireView().notificationCountTv.visibility = View.VISIBLE
                requireView().notificationCountTv.text = count.toString()
            } else {
                requireView().notificationCountTv.visibility = View.GONE
            }
        })
        // Locale.ROOT capitalizes only the first character, whatever the device language.
        viewModel.getUser().observe(viewLifecycleOwner, Observer { user ->
            requireView().usernameTv.text = user.firstName.capitalize(Locale.ROOT)
        })
        // The promotion block is hidden when the companion app is already installed.
        if (isPackageInstalled(SSCE_PACKAGE_NAME, requireContext().packageManager)) {
            group2.visibility = View.GONE
        }
        // Opens the store app through a market URI, and if no activity can handle it, the web
        // store page is opened instead.
        downloadBtn.setOnClickListener {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$SSCE_PACKAGE_NAME")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$SSCE_PACKAGE_NAME")
                    )
                )
            }
        }
    }

    /**
     * Hours 0 to 11 pick the morning text, 12 to 15 the afternoon text and 16 to 23 the evening
     * text. For example, 14:30 formats to "14" and gives afternoon, while 16:05 gives evening.
     */
    private fun setUpGreetingText(view: View) {
        val time = dateFormat.format(System.currentTimeMillis())
        val intHour = time.toInt()
        when {
            intHour in 0..11 -> {
                //Morning Text
                view.greetingTv.setText(R.string.greeting_morning)
            }
            intHour in 12..15 -> {
                //Afternoon Text
                view.greetingTv.setText(R.string.greeting_afternoon)
            }
            else -> {
                //Evening Text
                view.greetingTv.setText(R.string.greeting_evening)
            }
        }
    }
}
