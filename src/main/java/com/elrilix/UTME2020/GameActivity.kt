/*
 * Runs a timed quiz game played in levels. Each question gets a countdown, and coins pay for extra
 * time, removing options or skipping. The stored game from the view model drives the level and
 * coin display and the level-progress dialog. Dismissing that dialog loads questions, restarts the
 * level or advances it, depending on the state field. Each new question from the view model resets
 * the timer and buttons. An answer, a skip or a timeout goes through changeQuestion, which moves
 * to the next question or ends the level.
 */
package com.elrilix.UTME2020

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elrilix.UTME2020.data.entities.Game
import com.elrilix.UTME2020.data.entities.GameQuestion
import com.elrilix.UTME2020.ui.game.GameQuestionFragment
import com.elrilix.UTME2020.ui.game.GameViewModel
import com.elrilix.UTME2020.ui.game.dialogs.HelpDialog
import com.elrilix.UTME2020.ui.game.dialogs.LevelProgressDialog
import com.elrilix.UTME2020.ui.game.dialogs.PauseDialog
import com.elrilix.UTME2020.utils.custom.ConfirmDialog
import com.elrilix.UTME2020.utils.custom.GradientTextView
import dagger.hilt.android.AndroidEntryPoint
import android.content.Intent
import timber.log.Timber

/**
 * Values of the state field, read when the progress dialog is dismissed.
 */
private const val GAME_START = 0
private const val GAME_PROGRESS = 1
private const val GAME_RESTART = -1

@AndroidEntryPoint
class GameActivity : Hilt_GameActivity(), View.OnClickListener {

    companion object {
        /**
         * Seconds given per question; EXTRA_TIME is the number of seconds one purchase adds.
         */
        private const val TIME = 20
        private const val EXTRA_TIME = 10

        private const val EXTRA_TIME_PRICE = 30
        private const val FIFTY_FIFTY_PRICE = 30
        private const val SKIP_CHALLENGE_PRICE = 90
        private const val CHALLENGE_COMPLETED_PRICE = 100
    }

    private val viewModel: GameViewModel by viewModels()
    lateinit var countDownTimer: CountDownTimer
    private var hasUsedFiftyFifty = false
    /**
     * Milliseconds left on the current question, updated on every tick. startTimer resumes from
     * this value.
     */
    private var currentTime: Long = (TIME * 1000).toLong()
    private lateinit var questionFragment: GameQuestionFragment
    private var currentQuestion = 0
    private var isRunning = false
    /**
     * Number of correct points gathered in the current level; it is reset on restart and on
     * advancing a level.
     */
    private var score = 0
    private var state = GAME_START
    private lateinit var gameData: Game
    private lateinit var questionBank: List<GameQuestion>
    private lateinit var pauseDialog: PauseDialog
    private lateinit var progressDialog: LevelProgressDialog
    private lateinit var confirmDialog: ConfirmDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game)
        supportActionBar?.hide()

        Timber.tag(localClassName)

        val progressBar = findViewById<ProgressBar>(R.id.progressBar4)
        progressBar.indeterminateDrawable.setColorFilter(
            PorterDuffColorFilter(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.colorButtonPrimary
                ), PorterDuff.Mode.SRC_IN
            )
        )

        questionFragment =
            supportFragmentManager.findFragmentById(R.id.questionFragment) as GameQuestionFragment
        // The fragment reports the points for the chosen answer, and answering always moves on to
        // the next question.
        questionFragment.setOnItemClickedListener { score ->
            this.score += score
            changeQuestion()
        }

        // Every non-null game emission rebuilds the dialogs, refreshes the header and shows the
        // progress dialog. Dismissing that dialog is what starts loading questions.
        viewModel.currentGame.observe(this) { game ->
            if (game != null) {
                gameData = game
                initDialogs()
                updateView()
                progressDialog.show(supportFragmentManager, null)
            }
        }

        initializeViews()
    }

    private fun initializeViews() {
        // Every new question restarts the full 20-second timer, re-enables the buttons and shows a
        // counter such as 3 of 15 for currentQuestion 2.
        viewModel.question.observe(this) { q ->
            if (q != null) {
                resetUI()
                findViewById<TextView>(R.id.questionCounterTv).text =
                    getString(R.string.question_counter, currentQuestion + 1, questionBank.size)
                questionFragment.question = q
            }
        }
        setListeners()
    }

    /**
     * The loading group stays visible until the bank arrives. The first question shown is the one
     * at currentQuestion, which is 0 after a restart or a level change.
     */
    private fun getQuestions() {
        findViewById<Group>(R.id.loadingGroup).visibility = View.VISIBLE
        val profession = gameData.profession
        val level = gameData.level
        viewModel.getQuestionBank(profession, level).observe(this) { data ->
            questionBank = data
            findViewById<Group>(R.id.loadingGroup).visibility = View.GONE
            viewModel.changeQuestion(questionBank[currentQuestion])
        }
    }

    private fun initDialogs() {
        pauseDialog = PauseDialog()
        // The level-progress dialog is given 6 as the level count, which matches the final level
        // checked in changeQuestion.
        progressDialog =
            LevelProgressDialog(
                gameData.profession,
                gameData.level,
                6,
                resources.getStringArray(R.array.title_game_stages)
            )
        // -1 restarts the level, 0 loads its questions, 1 moves on to the next level
        progressDialog.setOnDismissListener {
            // The dismiss action depends on state. It starts at GAME_START, so the first dismissal
            // loads the level's questions. changeQuestion sets it to GAME_PROGRESS or GAME_RESTART
            // just before showing the dialog again at the end of a level.
            when (state) {
                GAME_RESTART -> restartGame()
                GAME_START -> getQuestions()
                GAME_PROGRESS -> nextLevel()
            }
        }
        confirmDialog = ConfirmDialog()
    }

    private fun setListeners() {
        findViewById<ImageButton>(R.id.extraTimeBtn).setOnClickListener(this)
        findViewById<ImageButton>(R.id.skipQuestionBtn).setOnClickListener(this)
        findViewById<ImageButton>(R.id.reduceOptionsBtn).setOnClickListener(this)
        findViewById<ImageButton>(R.id.pauseBtn).setOnClickListener(this)
    }

    private fun resetUI() {
        startTimer((TIME * 1000).toLong())
        toggleButtons(true)
    }

    private fun showPauseDialog() {
        pauseTimer()
        pauseDialog.setOnActionSelectedListener { actionId ->
            // The audio codes (3, 4) leave the dialog open, so only a closing choice restarts the
            // timer.
            if (actionId < PauseDialog.AUDIO_OFF) startTimer(currentTime)
            when (actionId) {
                PauseDialog.HOME -> onBackPressed()
                PauseDialog.TIPS -> HelpDialog("Tips").show(supportFragmentManager, null)
            }
        }
        pauseDialog.show(supportFragmentManager, null)
    }

    /**
     * Each call returns a fresh LiveData. It receives true only when the dialog reports its
     * positive button.
     */
    private fun showConfirmDialog(msg: String): LiveData<Boolean> {
        val data = MutableLiveData<Boolean>()
        confirmDialog.subtitle = msg
        confirmDialog.setListener {
            data.postValue(it == ConfirmDialog.BTN_POSITIVE)
        }
        confirmDialog.show(supportFragmentManager, null)
        return data
    }

    /**
     * Adds one level and 100 coins, persists the game through the view model, then loads the new
     * level's questions.
     */
    private fun nextLevel() {
        gameData.apply {
            level += 1
            coins += CHALLENGE_COMPLETED_PRICE
        }

        currentQuestion = 0
        score = 0
        viewModel.updateGame(gameData)
        getQuestions()
        updateView()
    }

    /**
     * Replays the same level from its first question with the score cleared; coins and level are
     * untouched.
     */
    private fun restartGame() {
        currentQuestion = 0
        score = 0
        getQuestions()
    }

    /**
     * The parameter here means enabled and is not the game state field. The fifty-fifty button
     * stays off for the rest of a question once it has been used.
     */
    private fun toggleButtons(state: Boolean) {
        findViewById<ImageButton>(R.id.reduceOptionsBtn).isEnabled = state && !hasUsedFiftyFifty
        findViewById<ImageButton>(R.id.skipQuestionBtn).isEnabled = state
        findViewById<ImageButton>(R.id.extraTimeBtn).isEnabled = state
    }

    /**
     * The timer is paused first so an onFinish cannot fire during the 800 ms delay. The
     * fifty-fifty flag is cleared so the next question may use it again.
     */
    private fun changeQuestion() {
        pauseTimer()
        hasUsedFiftyFifty = false

        currentQuestion++
        Timber.d("Current Score: %d", score)
        Timber.d("Current Question Number: %d", currentQuestion)

        // The next question is posted after 800 ms, apparently so the answer feedback stays
        // visible that long.
        if (currentQuestion <= questionBank.lastIndex) {
            Handler().postDelayed({
                viewModel.changeQuestion(questionBank[currentQuestion])
            }, 800)
        } else {

            when {
                // A level is passed with 10 or more points. Passing level 6 opens the finished
                // screen and closes this activity; otherwise the dialog offers the next level and
                // a 100-coin reward.
                score >= 10 -> {
                    if (gameData.level == 6) {
                        Timber.d("Finished Game")
                        startActivity(
                            Intent(
                                this@GameActivity,
                                GameFinishedActivity::class.java
                            )
                        )
                        finish()
                    } else {
                        progressDialog.apply {
                            type = 1
                            coins = CHALLENGE_COMPLETED_PRICE
                        }
                        this.state = GAME_PROGRESS
                        // The dialog is shown only while the fragment manager is alive, since this
                        // can run from a timer callback after the activity is torn down.
                        if (!supportFragmentManager.isDestroyed) progressDialog.show(
                            supportFragmentManager,
                            null
                        )
                        Timber.d("Finished Level")
                    }
                }
                else -> {
                    // Below 10 points the dialog reports the score, e.g. 9 on a 15-question bank
                    // shows You scored 9/15, and dismissing it restarts the level.
                    progressDialog.apply {
                        type = -1
                        msg =
                            "You scored $score/${questionBank.size}. A minimum of 10 questions must be answered correctly for you to move to the next stage"
                    }
                    this.state = GAME_RESTART
                    if (!supportFragmentManager.isDestroyed) progressDialog.show(
                        supportFragmentManager,
                        null
                    )
                    Timber.d("Did not progress to next level")
                }
            }
        }
    }

    /**
     * Adds 10 seconds to the time left, e.g. 7000 ms becomes 17000 ms, by cancelling the timer and
     * starting a new one.
     */
    private fun addExtraTime() {
        pauseTimer()
        currentTime += ((EXTRA_TIME * 1000).toLong())
        startTimer(currentTime)
    }

    private fun updateView() {
        findViewById<GradientTextView>(R.id.coinsTv).text = gameData.coins.toString()
        findViewById<GradientTextView>(R.id.header1Tv).text = gameData.level.toString()
    }

    /**
     * Each call replaces the timer with a new one ticking every second. A timeout disables the
     * buttons and moves on with no points added.
     */
    private fun startTimer(time: Long) {
        countDownTimer = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                currentTime = millisUntilFinished
                updateTimerUI()
            }

            override fun onFinish() {
                toggleButtons(false)
                changeQuestion()
            }
        }
        countDownTimer.start()
    }

    /**
     * The guard covers calls made before any timer has been created, such as a pause or skip
     * before the first question arrives.
     */
    private fun pauseTimer() {
        if (::countDownTimer.isInitialized) {
            countDownTimer.cancel()
            isRunning = false
        }
    }

    private fun updateTimerUI() {
        // Only seconds are shown and the minutes argument is always 0, which fits because a
        // question has 20 seconds plus any 10-second additions. For example, 17500 ms shows as 17
        // seconds.
        val seconds = (currentTime / 1000) % 60
        findViewById<TextView>(R.id.timerTv).text =
            getString(R.string.timer_mins_text_placeholder, 0, seconds)
    }

    override fun onBackPressed() {
        // Leaving needs confirmation; only the positive button lets the default back behaviour
        // run.
        showConfirmDialog("").observe(this) {
            if (it) super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        // The clicked view is matched by comparing it with each button looked up by ID.
        when (v) {
            findViewById<ImageButton>(R.id.extraTimeBtn) -> {
                // The button is disabled and shakes while the purchase is handled, then is
                // re-enabled whether or not the charge succeeded.
                findViewById<ImageButton>(R.id.extraTimeBtn).isEnabled = false
                findViewById<ImageButton>(R.id.extraTimeBtn).startAnimation(
                    AnimationUtils.loadAnimation(this, R.anim.shake)
                )
                if (chargeUser(EXTRA_TIME_PRICE)) addExtraTime()
                findViewById<ImageButton>(R.id.extraTimeBtn).isEnabled = true
            }
            findViewById<ImageButton>(R.id.reduceOptionsBtn) -> {
                findViewById<ImageButton>(R.id.reduceOptionsBtn).isEnabled = false
                // The flag is set before charging, and toggleButtons keeps this button disabled
                // until changeQuestion clears the flag.
                hasUsedFiftyFifty = true

                findViewById<ImageButton>(R.id.reduceOptionsBtn).startAnimation(
                    AnimationUtils.loadAnimation(this, R.anim.shake)
                )
                if (chargeUser(FIFTY_FIFTY_PRICE)) {
                    questionFragment.reduceOptions()
                }
            }
            findViewById<ImageButton>(R.id.skipQuestionBtn) -> {
                findViewById<ImageButton>(R.id.skipQuestionBtn).isEnabled = false
                findViewById<ImageButton>(R.id.skipQuestionBtn).startAnimation(
                    AnimationUtils.loadAnimation(this, R.anim.shake)
                )
                // A paid skip counts as an answer with no points and goes through the normal
                // question change.
                if (chargeUser(SKIP_CHALLENGE_PRICE)) changeQuestion()
                findViewById<ImageButton>(R.id.skipQuestionBtn).isEnabled = true
            }
            findViewById<ImageButton>(R.id.pauseBtn) -> {
                showPauseDialog()
            }
        }
    }

    /**
     * Succeeds only when coins cover the price: 40 coins paying 30 leaves 10, while 40 cannot pay
     * the 90-coin skip. A successful charge is persisted and the header is refreshed; a failed one
     * shows a toast and leaves coins unchanged.
     */
    private fun chargeUser(price: Int): Boolean {
        return if (gameData.coins >= price) {
            gameData.coins -= price
            viewModel.updateGame(gameData)
            updateView()
            true
        } else {
            Toast.makeText(this@GameActivity, "You do not have enough coins", Toast.LENGTH_LONG)
                .show()
            false
        }
    }
}
