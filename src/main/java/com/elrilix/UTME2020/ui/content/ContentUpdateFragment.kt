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

private const val ACTION_CONTENT_DOWNLOADING = "com.elrilix.UTME2020.services.action.CONTENT_DOWNLOADING"
private const val ACTION_CONTENT_DONE = "com.elrilix.UTME2020.services.action.CONTENT_DONE"
private const val ACTION_CONTENT_BACKING_UP = "com.elrilix.UTME2020.services.action.CONTENT_BACKING_UP"
private const val ACTION_CONTENT_UNZIPPING = "com.elrilix.UTME2020.services.action.CONTENT_UNZIPPING"
private const val ACTION_CONTENT_CLEANING = "com.elrilix.UTME2020.services.action.CONTENT_CLEANING"
private const val EXTRA_PROGRESS = "com.elrilix.UTME2020.services.extra.PROGRESS"
private const val KEY_STATUS = "status"
private const val KEY_URL = "url"
private const val STATE = "com.elrilix.UTME2020.ui.content.STATE"
/**
 * Negative codes mark failure or renewal states; non-negative codes rise in step order: check,
 * download, set up.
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
    private val viewModel: ContentViewModel by viewModels()
    private lateinit var localBroadcastManager: LocalBroadcastManager
    private var url: String? = null

    // -3 download failed, -2 licence expired, -1 check failed, 0 checking,
    // 1 up to date, 2 update available, 3 downloading, 4 preparing content
    private var state = MutableLiveData<Int>()

    /**
     * Progress is (bytes received, total bytes), and a first value of -1 marks a failed download.
     * For example, (5242880, 10485760) gives 50 percent and shows "5" and "10" megabytes. Integer
     * division drops the remainder.
     */
    private fun showDownloadProgress(progress: Pair<Long, Int>) {
        if (progress.first == (-1).toLong()) {
            state.value = -3
        } else {
            // Received equal to total means the download is complete. The percentage text is
            // cleared and no bar update is made, because later broadcasts move the screen to state
            // 4.
            if (progress.first.toInt() == progress.second) {
                requireView().findViewById<TextView>(R.id.percentTv)?.text = ""

            } else {
                requireView().findViewById<TextView>(R.id.actionTv)?.text = "Downloading content"

                showDeterminateProgress()
                // The product is computed as a Long, so multiplying by 100 cannot overflow Int
                // even for totals near Int.MAX_VALUE.
                val per = (progress.first * 100) / progress.second
                requireView().findViewById<ProgressBar>(R.id.progressBar1)?.apply {
                    this.progress = per.toInt()
                }
                requireView().findViewById<TextView>(R.id.percentTv)?.text =
                    getString(
                        R.string.download_percent_text,
                        progress.first.div(1024 * 1024).toInt(), progress.second / (1024 * 1024)
                    )
            }
        }
    }

    private val br = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                ACTION_CONTENT_DOWNLOADING -> {
                    // The service sends the progress pair as a Serializable extra, so the cast
                    // must match the (Long, Int) pair it writes.
                    intent?.getSerializableExtra(EXTRA_PROGRESS).let {
                        showDownloadProgress(it as Pair<Long, Int>)
                    }
                }
                ACTION_CONTENT_CLEANING -> {
                    // Cleaning, backing up and unzipping all map to state 4. Since updateView
                    // leaves actionTv alone for state 4, the step text set just below is what
                    // stays on screen.
                    state.postValue(4)

                    requireView().findViewById<TextView>(R.id.actionTv).text =
                        "Removing unused files"
                }
                ACTION_CONTENT_BACKING_UP -> {
                    state.postValue(4)
                    requireView().findViewById<TextView>(R.id.actionTv).text = "Backing up content"
                }
                ACTION_CONTENT_UNZIPPING -> {
                    state.postValue(4)
                    requireView().findViewById<TextView>(R.id.actionTv).text = "Unzipping content"
                }
                ACTION_CONTENT_DONE -> {
                    state.postValue(1)
                }
            }
        }
    }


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
        state.value = savedInstanceState?.getInt("com.elrilix.UTME2020.ui.content.STATE")
        url = savedInstanceState?.getString(KEY_URL)
        localBroadcastManager = LocalBroadcastManager.getInstance(requireContext())
        // The receiver is registered for the fragment's whole life, not just the view's, and is
        // paired with unregisterReceiver in onDestroy.
        localBroadcastManager.registerReceiver(br, filter)
    }

    private val confirmDialog = ConfirmDialog().apply {
        title = "Cancel updates"
        subtitle = "All current progress will be lost, are you sure?"
        // A listener result of 1 means the user confirmed, which signals the host to close. Any
        // other result keeps the fragment open.
        setListener {
            getShouldClose().postValue(it == 1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The observer is bound to the view lifecycle and only dispatches once that lifecycle
        // starts. By then the view exists, so updateView can use requireView.
        state.observe(viewLifecycleOwner) {
            updateView(it)
        }
        return inflater.inflate(R.layout.fragment_content_update, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ProgressBar>(R.id.progressBar2).indeterminateDrawable.colorFilter =
            PorterDuffColorFilter(
                ContextCompat.getColor(requireContext(), R.color.colorButtonPrimary),
                PorterDuff.Mode.SRC_IN
            )
        // The button's action depends on the current state. States 2 and -3 start or retry the
        // download with the URL from the last successful check.
        requireView().findViewById<Button>(R.id.button).setOnClickListener {
            when (state.value) {
                -1, 0, 1 -> checkContentUpdate()
                -2 -> findNavController().navigate(ContentUpdateFragmentDirections.actionActivate())
                2, -3 -> {
                    state.value = 3
                    ContentIntentService.startActionDownloadContent(
                        requireContext(), url!!
                    )
                }
            }
        }


        // This runs on every view creation except while the service downloads or sets up content
        // (3 or 4), whose restored state its broadcasts carry on; any other state is replaced by 0
        // until the check returns.
        if (state.value != 3 && state.value != 4) checkContentUpdate()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // An unset state is saved as 0, which is "checking".
        val state = state.value ?: 0
        outState.putInt("com.elrilix.UTME2020.ui.content.STATE", state)
        outState.putString(KEY_URL, url)
    }

    override fun onDestroy() {
        super.onDestroy()
        localBroadcastManager.unregisterReceiver(br)
    }


    private val shouldClose = MutableLiveData<Boolean>()
    override fun getShouldClose() = shouldClose

    /**
     * Completion here goes straight to prepareContent, unlike the broadcast path, which waits for
     * service actions.
     */
    private fun download() {
        url ?: return
        state.value = 3

        viewModel.downloadContent(url!!).observe(viewLifecycleOwner) {

            if (it.first == (-1).toLong()) {
                state.value = -3
            } else {
                if (it.first.toInt() == it.second) {
                    requireView().findViewById<TextView>(R.id.percentTv).text = ""
                    prepareContent()
                } else {
                    requireView().findViewById<TextView>(R.id.actionTv).text =
                        "Downloading content"

                    showDeterminateProgress()
                    val per = (it.first * 100) / it.second
                    requireView().findViewById<ProgressBar>(R.id.progressBar1).apply {
                        this.progress = per.toInt()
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

    private fun prepareContent() {
        state.value = 4

        // Only a true result moves to state 1. A false result leaves the screen in state 4.
        viewModel.setContent().observe(viewLifecycleOwner) { result ->
            if (result) {
                state.value = 1
            }
        }
    }


    private fun checkContentUpdate() {
        state.value = 0

        viewModel.checkUpdates().observe(viewLifecycleOwner) {
            hideProgress()
            requireView().findViewById<Button>(R.id.button).visibility = View.VISIBLE


            // Mapping: status true with no URL means up to date (1), status true with a URL means
            // an update is available (2), status false means the licence expired (-2), and any
            // non-success result means the check failed (-1).
            if (it.status == Resource.Status.SUCCESS) {

                val data = it.data
                val status = data?.get(KEY_STATUS) as Boolean
                url = it.data!![KEY_URL] as String?

                state.value = when {
                    status -> when (url) {
                        null -> 1
                        else -> 2
                    }
                    else -> {
                        -2
                    }
                }
            } else {
                state.value = -1

            }
        }
    }


    private fun updateView(current: Int) {

        // Shared widgets are reset first so that each state below only sets what it shows.
        // Otherwise text and buttons from an earlier state would linger.
        hideProgress()
        requireView().findViewById<TextView>(R.id.messageTv).text = ""
        requireView().findViewById<TextView>(R.id.percentTv).text = null
        requireView().findViewById<Button>(R.id.button).visibility = View.GONE
        when (current) {
            0 -> {
                requireView().findViewById<TextView>(R.id.actionTv).text = "Checking for updates"
                requireView().findViewById<Button>(R.id.button).visibility = View.GONE
                showIndeterminateProgress()
            }
            1 -> {
                requireView().findViewById<TextView>(R.id.actionTv).text =
                    "Your content is up to date"
                requireView().findViewById<Button>(R.id.button).text = "Check for update"
                requireView().findViewById<Button>(R.id.button).visibility = View.VISIBLE
            }
            2 -> {


                requireView().findViewById<Button>(R.id.button).text = "Download and update"
                requireView().findViewById<Button>(R.id.button).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.actionTv).text = "New content available"
                requireView().findViewById<TextView>(R.id.messageTv).text =
                    "Content errors corrected"
            }
            3 -> {
                showIndeterminateProgress()
                requireView().findViewById<TextView>(R.id.actionTv).text = "Preparing download"
            }
            4 -> {
                showIndeterminateProgress()

            }
            -1 -> {
                requireView().findViewById<TextView>(R.id.actionTv).text =
                    "Could not check for updates"
                requireView().findViewById<TextView>(R.id.messageTv).text =
                    "Please check your internet connection"
                requireView().findViewById<Button>(R.id.button).text = "Check for update"
                requireView().findViewById<Button>(R.id.button).visibility = View.VISIBLE
            }
            -2 -> {
                requireView().findViewById<TextView>(R.id.actionTv).text =
                    "Your subscription license has expired"

                requireView().findViewById<Button>(R.id.button).text = "Renew subscription"
                requireView().findViewById<TextView>(R.id.messageTv).text =
                    "Subscribe to gain access to new and updated JAMB contents"
                requireView().findViewById<Button>(R.id.button).visibility = View.VISIBLE
            }
            -3 -> {
                requireView().findViewById<TextView>(R.id.actionTv).text = "Download Failed"

                requireView().findViewById<Button>(R.id.button).text = "Download and update"
                requireView().findViewById<TextView>(R.id.messageTv).text =
                    "Check your internet and try again."

                requireView().findViewById<Button>(R.id.button).visibility = View.VISIBLE
            }

        }
    }


    private fun showDeterminateProgress() {
        requireView().findViewById<ProgressBar>(R.id.progressBar1).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(R.id.progressBar2).visibility = View.GONE
    }

    private fun showIndeterminateProgress() {
        requireView().findViewById<ProgressBar>(R.id.progressBar1).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.progressBar2).visibility = View.VISIBLE
    }

    private fun hideProgress() {
        requireView().findViewById<ProgressBar>(R.id.progressBar1).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.progressBar2).visibility = View.GONE
    }

    override fun goBack() {
        // While downloading or preparing content (3 or 4), leaving asks for confirmation first. In
        // every other state the fragment closes at once.
        if (state.value == 3 || state.value == 4) confirmDialog.show(childFragmentManager, null)
        else shouldClose.value = true

    }
}
