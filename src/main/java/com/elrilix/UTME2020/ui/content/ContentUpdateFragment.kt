/*
 * Runs a content-update screen as a state machine whose integer codes sit in one LiveData. A check
 * through the view model decides whether content is current, needs a download or needs a licence
 * renewal. A download started through ContentIntentService reports its progress back as local
 * broadcasts. Each code the observer receives goes to updateView, which resets the shared widgets
 * and redraws them for that code. The receiver lives from onCreate to onDestroy, and the state and
 * URL are saved in the Bundle, so a rebuilt fragment carries on with a running download instead of
 * checking again.
 */
package com.elrilix.UTME2020.ui.content

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.services.ContentIntentService
import com.elrilix.UTME2020.utils.custom.ConfirmDialog
import com.elrilix.UTME2020.utils.models.IFragment
import com.elrilix.UTME2020.utils.models.Resource
import dagger.hilt.android.AndroidEntryPoint

/**
 * Only intents with exactly these action strings reach progressReceiver, because filter registers
 * these five and no others.
 */
private const val ACTION_CONTENT_DOWNLOADING = "com.elrilix.UTME2020.services.action.CONTENT_DOWNLOADING"
private const val ACTION_CONTENT_DONE = "com.elrilix.UTME2020.services.action.CONTENT_DONE"
private const val ACTION_CONTENT_BACKING_UP = "com.elrilix.UTME2020.services.action.CONTENT_BACKING_UP"
private const val ACTION_CONTENT_UNZIPPING = "com.elrilix.UTME2020.services.action.CONTENT_UNZIPPING"
private const val ACTION_CONTENT_CLEANING = "com.elrilix.UTME2020.services.action.CONTENT_CLEANING"
/**
 * Extra key for the downloading broadcast's Pair of received and total size, which the division by
 * 1024 * 1024 below shows in megabytes.
 */
private const val EXTRA_PROGRESS = "com.elrilix.UTME2020.services.extra.PROGRESS"
/**
 * Keys read from the map carried by a successful check result.
 */
private const val KEY_STATUS = "status"
private const val KEY_URL = "url"
/**
 * Bundle key for the saved state code, written in onSaveInstanceState and read in onCreate.
 */
private const val STATE = "com.elrilix.UTME2020.ui.content.STATE"
/**
 * Each negative code is a failed or blocked state, and updateView shows the button for every one
 * of them so the user can retry or renew.
 */
private const val STATE_CHECKED = 1
private const val STATE_CHECK = 0
private const val STATE_CHECK_FAILED = -1
private const val STATE_DOWNLOAD_FAILED = -3
private const val STATE_RENEW = -2
private const val STATE_DOWNLOAD = 2
private const val STATE_DOWNLOADING = 3
private const val STATE_SETTING_UP = 4

@AndroidEntryPoint
class ContentUpdateFragment : Hilt_ContentUpdateFragment(), IFragment {
    /**
     * viewModels() scopes this view model to the fragment, so it outlives view recreation but not
     * the fragment.
     */
    private val viewModel: ContentViewModel by viewModels()
    /**
     * Assigned in onCreate just before registering and used again in onDestroy to unregister.
     */
    private lateinit var localBroadcastManager: LocalBroadcastManager
    /**
     * Holds the URL from the last successful check. It is null when content is up to date, and the
     * button's download branch hands it to the service.
     */
    private var url: String? = null

    // -3 download failed, -2 licence expired, -1 check failed, 0 checking,
    // 1 up to date, 2 update available, 3 downloading, 4 preparing content
    private var state = MutableLiveData<Int>()

    /**
     * Takes a (received, total) pair from a broadcast, where a received value of -1 means the
     * download failed. The arithmetic runs in Long, so first * 100 cannot overflow Int for
     * downloads above about 21 MB.
     */
    private fun showDownloadProgress(progress: Pair<Long, Int>) {
        if (progress.first == -1L) {
            state.value = STATE_DOWNLOAD_FAILED
        } else {
            // Received equal to total means the download is complete. The percentage text is
            // cleared and no bar update is made, because later broadcasts move the screen to
            // STATE_SETTING_UP.
            if (progress.first.toInt() == progress.second) {
                requireView().findViewById<TextView>(R.id.percentTv)?.text = ""

            } else {
                requireView().findViewById<TextView>(R.id.actionTv)?.text = "Downloading content"

                // Swaps the spinner shown for STATE_DOWNLOADING for the determinate bar once real
                // numbers arrive.
                showDeterminateProgress()
                // Integer division truncates. For example, 5242880 received of 20971520 gives
                // 524288000 / 20971520 = 25.
                val percent = (progress.first * 100) / progress.second
                requireView().findViewById<ProgressBar>(R.id.progressBar1)?.apply {
                    this.progress = percent.toInt()
                }
                // Both figures are whole megabytes after truncating division. With the example
                // above the text gets 5 and 20.
                requireView().findViewById<TextView>(R.id.percentTv)?.text =
                    getString(
                        R.string.download_percent_text,
                        progress.first.div(1024 * 1024).toInt(), progress.second / (1024 * 1024)
                    )
            }
        }
    }

    /**
     * LocalBroadcastManager calls this on the main thread. postValue defers the observer's
     * updateView until after this method returns, so the step text written in each branch is set
     * first.
     */
    private val progressReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                ACTION_CONTENT_DOWNLOADING -> {
                    intent?.getSerializableExtra(EXTRA_PROGRESS).let {
                        showDownloadProgress(it as Pair<Long, Int>)
                    }
                }
                ACTION_CONTENT_CLEANING -> {
                    // Cleaning, backing up and unzipping all map to STATE_SETTING_UP. Since
                    // updateView leaves actionTv alone there, the step text set just below is what
                    // stays on screen.
                    state.postValue(STATE_SETTING_UP)

                    requireView().findViewById<TextView>(R.id.actionTv).text =
                        "Removing unused files"
                }
                ACTION_CONTENT_BACKING_UP -> {
                    state.postValue(STATE_SETTING_UP)
                    requireView().findViewById<TextView>(R.id.actionTv).text = "Backing up content"
                }
                ACTION_CONTENT_UNZIPPING -> {
                    state.postValue(STATE_SETTING_UP)
                    requireView().findViewById<TextView>(R.id.actionTv).text = "Unzipping content"
                }
                ACTION_CONTENT_DONE -> {
                    // The end of the service flow. STATE_CHECKED shows the up-to-date message and
                    // brings back the check button.
                    state.postValue(STATE_CHECKED)
                }
            }
        }
    }


    /**
     * Registered together with progressReceiver in onCreate.
     */
    private val filter = IntentFilter().apply {
        addAction(ACTION_CONTENT_CLEANING)
        addAction(ACTION_CONTENT_DOWNLOADING)
        addAction(ACTION_CONTENT_BACKING_UP)
        addAction(ACTION_CONTENT_UNZIPPING)
        addAction(ACTION_CONTENT_DONE)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the state and download URL saved in onSaveInstanceState under the same keys. On
        // first creation the Bundle is null, so state starts as null.
        state.value = savedInstanceState?.getInt(STATE)
        url = savedInstanceState?.getString(KEY_URL)
        // Registering in onCreate, and not per view, ties the receiver to the fragment's lifetime,
        // which is matched by the unregister in onDestroy.
        localBroadcastManager = LocalBroadcastManager.getInstance(requireContext())
        localBroadcastManager.registerReceiver(progressReceiver, filter)
    }

    /**
     * Built once per fragment instance. Its result goes to the host only through the shouldClose
     * LiveData and never closes anything directly.
     */
    private val confirmDialog = ConfirmDialog().apply {
        title = "Cancel updates"
        subtitle = "All current progress will be lost, are you sure?"
        // The positive button means the user confirmed, which signals the host to close. Any
        // other result keeps the fragment open.
        setListener {
            getShouldClose().postValue(it == ConfirmDialog.BTN_POSITIVE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // LiveData hands a newly active observer its latest value, so a state restored in onCreate
        // is drawn on the new view once it starts.
        state.observe(viewLifecycleOwner) {
            updateView(it)
        }
        return inflater.inflate(R.layout.fragment_content_update, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tints the indeterminate spinner with the primary button colour. SRC_IN keeps the
        // drawable's shape and replaces its colour.
        requireView().findViewById<ProgressBar>(R.id.progressBar2).indeterminateDrawable.colorFilter =
            PorterDuffColorFilter(
                ContextCompat.getColor(requireContext(), R.color.colorButtonPrimary),
                PorterDuff.Mode.SRC_IN
            )
        // The button's action depends on the current state. STATE_DOWNLOAD and
        // STATE_DOWNLOAD_FAILED start or retry the download with the URL from the last successful
        // check.
        requireView().findViewById<Button>(R.id.button).setOnClickListener {
            // STATE_DOWNLOADING and STATE_SETTING_UP have no branch, and updateView hides the
            // button in both of those states.
            when (state.value) {
                STATE_CHECK_FAILED, STATE_CHECK, STATE_CHECKED -> checkContentUpdate()
                STATE_RENEW -> findNavController().navigate(ContentUpdateFragmentDirections.actionActivate())
                STATE_DOWNLOAD, STATE_DOWNLOAD_FAILED -> {
                    // Setting the state first shows the "Preparing download" spinner until the
                    // first downloading broadcast swaps in the determinate bar.
                    state.value = STATE_DOWNLOADING
                    ContentIntentService.startActionDownloadContent(
                        requireContext(), url!!
                    )
                }
            }
        }


        // This runs on every view creation except while the service downloads or sets up content,
        // whose restored state its broadcasts carry on; any other state is replaced by STATE_CHECK
        // until the check returns.
        if (state.value != STATE_DOWNLOADING && state.value != STATE_SETTING_UP) checkContentUpdate()
    }

    /**
     * The URL is saved alongside the code so that a restored STATE_DOWNLOAD or
     * STATE_DOWNLOAD_FAILED can still start the download.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // An unset state is saved as STATE_CHECK.
        outState.putInt(STATE, state.value ?: STATE_CHECK)
        outState.putString(KEY_URL, url)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate. After this no broadcast reaches the fragment.
        localBroadcastManager.unregisterReceiver(progressReceiver)
    }


    /**
     * The host reads this through IFragment.getShouldClose(). goBack writes true, and the confirm
     * dialog writes true or false.
     */
    private val shouldClose = MutableLiveData<Boolean>()
    override fun getShouldClose() = shouldClose

    /**
     * Follows the same progress protocol as showDownloadProgress, but observes the view model
     * directly and calls prepareContent itself once received equals total.
     */
    private fun download() {
        // With no URL from a successful check, returns without changing the state.
        url ?: return
        state.value = STATE_DOWNLOADING

        viewModel.downloadContent(url!!).observe(viewLifecycleOwner) {

            if (it.first == -1L) {
                state.value = STATE_DOWNLOAD_FAILED
            } else {
                if (it.first.toInt() == it.second) {
                    requireView().findViewById<TextView>(R.id.percentTv).text = ""
                    // Completion moves straight to setting up, so the cleared percentage text is
                    // never seen next to a full bar.
                    prepareContent()
                } else {
                    requireView().findViewById<TextView>(R.id.actionTv).text =
                        "Downloading content"

                    showDeterminateProgress()
                    val percent = (it.first * 100) / it.second
                    requireView().findViewById<ProgressBar>(R.id.progressBar1).apply {
                        this.progress = percent.toInt()
                    }
                    requireView().findViewById<TextView>(R.id.percentTv).text =
                        getString(
                            R.string.download_percent_text,
                            it.first.div(1024 * 1024).toInt(), it.second / (1024 * 1024)
                        )
                }
            }

        }
    }

    /**
     * Drives the set-up step through the view model. The observer is tied to viewLifecycleOwner,
     * so it stops when the view is destroyed.
     */
    private fun prepareContent() {
        state.value = STATE_SETTING_UP

        // Only a true result moves to STATE_CHECKED. A false result leaves the screen setting up.
        viewModel.setContent().observe(viewLifecycleOwner) { result ->
            if (result) {
                state.value = STATE_CHECKED
            }
        }
    }


    private fun checkContentUpdate() {
        // Setting STATE_CHECK first makes updateView show the spinner and hide the button while
        // the request runs.
        state.value = STATE_CHECK

        viewModel.checkUpdates().observe(viewLifecycleOwner) {
            // Hides the spinner and shows the button before the state is assigned. updateView then
            // redraws everything for the resulting code.
            hideProgress()
            requireView().findViewById<Button>(R.id.button).visibility = View.VISIBLE


            // Mapping: status true with no URL means up to date, status true with a URL means an
            // update is available, status false means the licence expired, and any non-success
            // result means the check failed.
            if (it.status == Resource.Status.SUCCESS) {

                val data = it.data
                // The status flag is read from the result map under KEY_STATUS and cast to
                // Boolean.
                val status = data?.get(KEY_STATUS) as Boolean
                // url is overwritten on every successful check, so an up-to-date result clears a
                // URL left by an earlier check.
                url = it.data!![KEY_URL] as String?

                state.value = when {
                    status -> when (url) {
                        null -> STATE_CHECKED
                        else -> STATE_DOWNLOAD
                    }
                    else -> {
                        STATE_RENEW
                    }
                }
            } else {
                state.value = STATE_CHECK_FAILED

            }
        }
    }


    /**
     * Resets the progress bars, message, percentage and button first, so each branch only sets
     * what it shows. STATE_SETTING_UP adds only the spinner and leaves actionTv with the step text
     * from the receiver.
     */
    private fun updateView(current: Int) {

        hideProgress()
        requireView().findViewById<TextView>(R.id.messageTv).text = ""
        // Clears any leftover megabyte text from an earlier download.
        requireView().findViewById<TextView>(R.id.percentTv).text = null
        requireView().findViewById<Button>(R.id.button).visibility = View.GONE
        when (current) {
            STATE_CHECK -> {
                requireView().findViewById<TextView>(R.id.actionTv).text = "Checking for updates"
                requireView().findViewById<Button>(R.id.button).visibility = View.GONE
                showIndeterminateProgress()
            }
            STATE_CHECKED -> {
                requireView().findViewById<TextView>(R.id.actionTv).text =
                    "Your content is up to date"
                requireView().findViewById<Button>(R.id.button).text = "Check for update"
                requireView().findViewById<Button>(R.id.button).visibility = View.VISIBLE
            }
            // Here actionTv gets "New content available" and the button starts the download
            // through the click listener.
            STATE_DOWNLOAD -> {


                requireView().findViewById<Button>(R.id.button).text = "Download and update"
                requireView().findViewById<Button>(R.id.button).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.actionTv).text = "New content available"
                requireView().findViewById<TextView>(R.id.messageTv).text =
                    "Content errors corrected"
            }
            // Only the spinner and a holding label appear here. Real progress comes from
            // showDownloadProgress.
            STATE_DOWNLOADING -> {
                showIndeterminateProgress()
                requireView().findViewById<TextView>(R.id.actionTv).text = "Preparing download"
            }
            STATE_SETTING_UP -> {
                showIndeterminateProgress()

            }
            STATE_CHECK_FAILED -> {
                requireView().findViewById<TextView>(R.id.actionTv).text =
                    "Could not check for updates"
                requireView().findViewById<TextView>(R.id.messageTv).text =
                    "Please check your internet connection"
                requireView().findViewById<Button>(R.id.button).text = "Check for update"
                requireView().findViewById<Button>(R.id.button).visibility = View.VISIBLE
            }
            STATE_RENEW -> {
                requireView().findViewById<TextView>(R.id.actionTv).text =
                    "Your subscription license has expired"

                requireView().findViewById<Button>(R.id.button).text = "Renew subscription"
                requireView().findViewById<TextView>(R.id.messageTv).text =
                    "Subscribe to gain access to new and updated JAMB contents"
                requireView().findViewById<Button>(R.id.button).visibility = View.VISIBLE
            }
            STATE_DOWNLOAD_FAILED -> {
                requireView().findViewById<TextView>(R.id.actionTv).text = "Download Failed"

                requireView().findViewById<Button>(R.id.button).text = "Download and update"
                requireView().findViewById<TextView>(R.id.messageTv).text =
                    "Check your internet and try again."

                requireView().findViewById<Button>(R.id.button).visibility = View.VISIBLE
            }

        }
    }


    /**
     * progressBar1 is the determinate bar and progressBar2 the spinner. These three helpers leave
     * at most one of them visible.
     */
    private fun showDeterminateProgress() {
        requireView().findViewById<ProgressBar>(R.id.progressBar1).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(R.id.progressBar2).visibility = View.GONE
    }

    private fun showIndeterminateProgress() {
        requireView().findViewById<ProgressBar>(R.id.progressBar1).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.progressBar2).visibility = View.VISIBLE
    }

    /**
     * Called at the start of updateView and when a check result arrives, so no stale bar survives
     * a state change.
     */
    private fun hideProgress() {
        requireView().findViewById<ProgressBar>(R.id.progressBar1).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.progressBar2).visibility = View.GONE
    }

    /**
     * Called by the host on back navigation. Closing is signalled through shouldClose, not by
     * popping the fragment here.
     */
    override fun goBack() {
        // While downloading or preparing content, leaving asks for confirmation first. In every
        // other state the fragment closes at once.
        if (state.value == STATE_DOWNLOADING || state.value == STATE_SETTING_UP) confirmDialog.show(childFragmentManager, null)
        else shouldClose.value = true

    }
}
