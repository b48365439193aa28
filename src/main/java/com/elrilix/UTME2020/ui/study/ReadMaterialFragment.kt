/*
 * Shows a study topic's HTML in a WebView and reads it aloud by turning its text into audio files
 * with TextToSpeech, then playing those files in order with MediaPlayer. Material from
 * StudyViewModel is loaded into the page and passed to loadDataToTTS. It is then split into
 * paragraphs and pieces of at most 2000 characters, and each piece is synthesized to a numbered
 * file in the cache directory. Each file's path is added to filePaths. When the first file is
 * written, onDone prepares the player, and onCompletion advances current through the list. The
 * bottom dialog and the menu drive play, pause, restart and stop, and isPlaying records a play
 * request made before the player exists.
 */
package com.elrilix.UTME2020.ui.study

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.elrilix.UTME2020.MainActivity
import com.elrilix.UTME2020.R
import com.elrilix.UTME2020.ui.study.dialogs.AudioBottomDialogFragment
import com.elrilix.UTME2020.ui.study.dialogs.AudioBottomDialogFragment.Actions
import com.elrilix.UTME2020.utils.models.SelectSubjectModel

import dagger.hilt.android.AndroidEntryPoint

import java.io.File
import java.util.Collections
import java.util.Locale
import java.util.regex.Pattern

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import timber.log.Timber

@AndroidEntryPoint
class ReadMaterialFragment : Hilt_ReadMaterialFragment(), TextToSpeech.OnInitListener,
    MediaPlayer.OnCompletionListener {
    private lateinit var tts: TextToSpeech
    private var pauseMenuItem: MenuItem? = null
    /**
     * Set true only in onInit, once the engine accepts the default locale; until then material is
     * held in materialForTTS instead of being synthesized.
     */
    var canUseTTS = false
    /**
     * Index into filePaths of the file the player currently holds; stop and replay set it back to
     * 0.
     */
    private var current = 0
    // Filled on the IO thread and read from the engine's callbacks and the main thread.
    private val filePaths = Collections.synchronizedList(ArrayList<String>())
    private var player: MediaPlayer? = null
    /**
     * The requested playback state rather than the player's, so onDone can start audio that was
     * asked for while the first file was still being written.
     */
    private var isPlaying = false
    private val dialog = AudioBottomDialogFragment()
    /**
     * Capped at 20 by the observer in onViewCreated; 0 makes takeExam refuse.
     */
    private var numOfQuestion = 0
    private var materialForTTS: String? = null
    val viewModel by viewModels<StudyViewModel>()
    private lateinit var activateDialog: AlertDialog
    private val safeArgs by navArgs<ReadMaterialFragmentArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onInit is called back later, so canUseTTS stays false until the engine is ready; material
        // that arrives before then is synthesized from onInit.
        tts = TextToSpeech(requireContext(), this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        // The positive button restarts MainActivity with a deep-link extra, and the negative
        // button leaves this screen by popping the back stack.
        activateDialog = AlertDialog.Builder(requireContext())
            .setTitle("Activate app")
            .setMessage("To have access to all the study materials, you have to activate the app.\nWould you like to activate it now?")
            .setPositiveButton("Activate now") { _, _ ->
                val intent = Intent(requireContext(), MainActivity::class.java)
                intent.putExtra(
                    MainActivity.EXTRA_DEEP_LINK,
                    "https://app.example/activate"
                )
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
            }
            .setNegativeButton("Later") { _, _ ->
                findNavController().popBackStack()
            }.create()
        return inflater.inflate(R.layout.fragment_read_material, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.study_menu, menu)
        // Hidden until playback starts; the dialog actions and the pause item toggle it from then
        // on.
        pauseMenuItem = menu.findItem(R.id.menu_pause)
        pauseMenuItem?.isVisible = false
    }

    /**
     * Pausing from the menu also opens the dialog in its PAUSE state, while listen opens it in
     * whatever state it last had.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_pause -> {
                pause()
                dialog.state = Actions.PAUSE
                dialog.show(childFragmentManager, null)
                pauseMenuItem?.isVisible = false
            }
            R.id.menu_listen -> dialog.show(childFragmentManager, null)
            R.id.menu_take_exam -> takeExam()
        }
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only the subject "English" is readable without activation; otherwise just the dialog is
        // shown and no material or question count is loaded.
        if (!viewModel.isActivated && safeArgs.subject != "English") {
           activateDialog.show()
        } else {
            viewModel.getStudyMaterial(safeArgs.subject, safeArgs.topic)
                .observe(viewLifecycleOwner, {
                    requireView().findViewById<WebView>(R.id.studyWebView).loadDataWithBaseURL(
                        null,
                        it, "text/html", "UTF-8", null
                    )
                    // Every new emission reloads the page and starts another synthesis pass over
                    // the new text.
                    loadDataToTTS(it)
                })
            viewModel.getNumberOfQuestionsForTopic(safeArgs.subject, safeArgs.topic)
                .observe(viewLifecycleOwner) {
                    // For example, 35 questions gives 20 and 12 stays 12.
                    numOfQuestion = if (it <= 20) it else 20
                }
        }
        dialog.setOnClickListener {
            when (it) {
                Actions.PLAY -> {
                    play()
                    pauseMenuItem?.isVisible = true
                }
                Actions.PAUSE -> {
                    pause()
                    pauseMenuItem?.isVisible = false
                }
                Actions.RESTART -> {
                    replay()
                    pauseMenuItem?.isVisible = true
                }
                Actions.STOP -> {
                    stop()
                    pauseMenuItem?.isVisible = false
                }
                Actions.TAKE_EXAM -> {
                    takeExam()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the foreground ends playback and rewinds to the first file.
        stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        reset()
    }

    override fun onInit(status: Int) {
        // If init fails or the language is missing or unsupported, canUseTTS stays false and
        // nothing is ever synthesized.
        if (status == TextToSpeech.SUCCESS) {
            when (tts.setLanguage(Locale.getDefault())) {
                TextToSpeech.LANG_MISSING_DATA -> {

                }
                TextToSpeech.LANG_NOT_SUPPORTED -> {

                }
                else -> {
                    canUseTTS = true
                    tts.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                        override fun onStart(utteranceId: String?) {
                            Timber.e("Started $utteranceId")
                        }

                        override fun onDone(utteranceId: String?) {
                            Timber.d("Done $utteranceId")
                            // First chunk is synthesized: prepare the player for it
                            if (utteranceId == "UNIQUE_ID1") {
                                player =
                                    MediaPlayer.create(requireActivity(), Uri.parse(filePaths[0]))
                                player?.setOnCompletionListener(this@ReadMaterialFragment)
                                // Starts audio only if play was pressed while the toast said the
                                // player was preparing.
                                if (isPlaying) {
                                    play()
                                }
                            }
                        }

                        override fun onError(utteranceId: String?) {
                            Timber.e("Error $utteranceId")
                        }
                    })
                    // Covers material that arrived before the engine was ready.
                    materialForTTS?.let { synthesize(it) }
                }
            }
        }
    }

    override fun onCompletion(mp: MediaPlayer?) {
        // With three files, finishing index 2 makes current 3, so playMedia falls through to stop.
        current += 1
        playMedia()
    }

    private fun playMedia() {
        // The previous player is released before the next is created, so at most one MediaPlayer
        // is live at a time.
        player?.release()
        // Out of range once every file has played: it rewinds to the first file, as stop does.
        if (current < filePaths.size) {
            val path = filePaths[current]
            player =
                MediaPlayer.create(requireActivity(), Uri.parse(path))
            player?.setOnCompletionListener(this@ReadMaterialFragment)
            player?.start()
        } else {
            stop()
        }
    }

    private fun play() {
        isPlaying = true
        // A null player means the first file is not written yet; the request is kept in isPlaying
        // and onDone starts playback later.
        if (player == null) {
            Toast.makeText(context, "Preparing player", Toast.LENGTH_LONG).show()
        } else {
            player?.start()
        }
    }

    private fun pause() {
        isPlaying = false
        // Clearing isPlaying also stops a later onDone from starting audio.
        if (player?.isPlaying == true) player?.pause()
    }

    /**
     * Rewinds and prepares a fresh player for the first file without starting it, so the next play
     * begins from the start.
     */
    private fun stop() {
        isPlaying = false
        current = 0
        player?.release()
        if (current < filePaths.size) {
            val path = filePaths[current]
            player =
                MediaPlayer.create(requireActivity(), Uri.parse(path))
            player?.setOnCompletionListener(this@ReadMaterialFragment)
        }
    }

    private fun replay() {
        current = 0
        // Unlike stop, playMedia starts the first file immediately.
        playMedia()
    }

    private fun reset() {
        // Clearing the paths first keeps stop from preparing another player.
        filePaths.clear()
        stop()
        player?.release()
        current = 0
        tts.stop()
        tts.shutdown()
        // The directory is read on the main thread before the coroutine starts; the whole cache
        // directory is deleted, not only the audio files.
        val cacheDir = requireContext().cacheDir
        CoroutineScope(Dispatchers.IO).launch {
            cacheDir.deleteRecursively()
        }
    }

    private fun loadDataToTTS(it: String) {
        // The HTML is turned into speech text by the view model; it is kept for onInit and
        // synthesized now only if the engine is ready.
        viewModel.getStudyMaterialForTTS(it).observe(viewLifecycleOwner) { studyMaterial ->
            materialForTTS = studyMaterial
            if (canUseTTS) {
                synthesize(studyMaterial)
            }
        }
    }

    private fun synthesize(studyMaterial: String) {
        // Splitting and file creation run off the main thread. Pieces are queued in order, so file
        // numbers match their utterance numbers.
        GlobalScope.launch(Dispatchers.IO) {
            val paragraphs = convertStringToParagraphs(studyMaterial)
            val smallChunks = makeSmallChunks(paragraphs)
            for (chunk in smallChunks) {
                addChunksToTTS(chunk)
            }
        }
    }

    @JvmName("convertStringToParagraphs")
    internal fun convertStringToParagraphs(stream: String): Array<String> =
        Pattern.compile(
            "([\\t\\r]*\\n[\\t\\r]*)+",
            Pattern.MULTILINE
        )
            .split(stream)!!

    @JvmName("makeSmallChunks")
    internal fun makeSmallChunks(currentFileChunks: Array<String>): Array<String> {
        val list = arrayListOf<String>()
        try {
            for (chunk in currentFileChunks) {
                if (chunk.length <= 2000) {
                    list.add(chunk)
                    continue
                }
                val totalNumberOfParts = chunk.length / 2000
                val charactersLeftForLastPart = chunk.length % 2000

                for (i in 0 until totalNumberOfParts) {
                    val part = chunk.substring(i * 2000, i * 2000 + 2000)
                    list.add(part)
                }
                if (charactersLeftForLastPart > 0) {
                    // The tail starts at totalNumberOfParts * 2000, the same position counted back
                    // from the end.
                    val part =
                        chunk.substring(chunk.length - charactersLeftForLastPart, chunk.length)
                    list.add(part)
                }
            }
            return list.toTypedArray()
        } catch (e: Exception) {
            Timber.e(e)
        }
        return list.toTypedArray()
    }

    @JvmName("addChunksToTTS")
    internal fun addChunksToTTS(chunk: String) {
        // Numbered from the list size before the add, so the first piece is study1.mp3 with
        // utterance id UNIQUE_ID1. That id is the one onDone waits for. An existing file of the
        // same name is reused and written over.
        val fileName = "study${filePaths.size + 1}.mp3"
        val file = File(requireContext().cacheDir.path, fileName)
        filePaths.add(file.path)
        if (!file.exists()) {
            file.createNewFile()
        }
        val map = HashMap<String, String>()
        // Passed through the map overload of synthesizeToFile as the utterance id that the
        // progress listener receives.
        map["utteranceId"] = "UNIQUE_ID${filePaths.size}"
        tts.synthesizeToFile(chunk, map, file.absolutePath)
    }

    private fun getChunksFromCache(): List<String>? {
        val path = requireContext().cacheDir.path
        // Matches cache files whose names contain "subject-topic". Returns null if the directory
        // cannot be listed.
        val files: Array<File>? = File(path).listFiles { _, filename ->
            filename.contains("${safeArgs.subject}-${safeArgs.topic}")
        }

        return files?.map { it.path }
    }

    private fun takeExam() {
        if (numOfQuestion == 0) {
            Toast.makeText(context, "You can not take exam in this topic", Toast.LENGTH_SHORT)
                .show()
        } else {
            // Builds a one-topic selection carrying the capped question count as a string, wrapped
            // in an array for the exam destination.
            val selectedSubject = SelectSubjectModel(safeArgs.subject, arrayOf())
            selectedSubject.selectedTopics = arrayListOf(safeArgs.topic)
            selectedSubject.numberOfQuestions = numOfQuestion.toString()
            findNavController().navigate(
                ReadMaterialFragmentDirections.actionTakeExam(
                    0L,
                    arrayOf(selectedSubject)
                )
            )
        }
    }
}
