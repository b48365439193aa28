/*
 * Bottom sheet whose play/pause, stop, restart and exam buttons report audio control choices to a
 * single listener. state holds the last chosen action and decides both the play button's icon and
 * what its next tap does. A caller can set state before the view is created so the first icon
 * matches. Play, pause, stop and restart each set state, then swap the icon, then notify the
 * listener with the new state. The exam button only notifies the listener and leaves state
 * unchanged.
 */
package com.elrilix.UTME2020.ui.study.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import com.elrilix.UTME2020.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AudioBottomDialogFragment : BottomSheetDialogFragment() {

	/**
	 * The code here only sends TAKE_EXAM to the listener and never stores it in state.
	 */
	enum class Actions {
		PLAY, PAUSE, STOP, RESTART, TAKE_EXAM
	}

	private var listener: ((Actions) -> Unit)? = null

	/**
	 * Read in onViewCreated to pick the first icon. The default STOP starts the button on the play
	 * icon.
	 */
	var state = Actions.STOP

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View? {
		return inflater.inflate(R.layout.bottom_sheet_read, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// PAUSE and STOP show play. Every other value, including RESTART and TAKE_EXAM, shows
		// pause.
		when (state) {
			Actions.PAUSE, Actions.STOP -> requireView().findViewById<ImageButton>(R.id.playBtn).setImageResource(
				R.drawable.ic_play_white
			)
			else -> requireView().findViewById<ImageButton>(R.id.playBtn).setImageResource(R.drawable.ic_baseline_pause_24)
		}

		// PLAY and RESTART show the pause icon, so a tap there pauses. From any other state a tap
		// plays.
		requireView().findViewById<ImageButton>(R.id.playBtn).setOnClickListener {
			if (state == Actions.PLAY || state == Actions.RESTART)
				pause()
			else
				play()
		}

		requireView().findViewById<ImageButton>(R.id.stopBtn).setOnClickListener {
			stop()
		}
		requireView().findViewById<ImageButton>(R.id.restartBtn).setOnClickListener {
			restart()
		}
		requireView().findViewById<Button>(R.id.examBtn).setOnClickListener {
			listener?.invoke(Actions.TAKE_EXAM)
		}
	}

	fun setOnClickListener(listener: (Actions) -> Unit) {
		this.listener = listener
	}

	private fun play() {
		state = Actions.PLAY
		requireView().findViewById<ImageButton>(R.id.playBtn).setImageResource(R.drawable.ic_baseline_pause_24)
		listener?.invoke(state)
	}

	private fun pause() {
		state = Actions.PAUSE
		requireView().findViewById<ImageButton>(R.id.playBtn).setImageResource(R.drawable.ic_play_white)
		listener?.invoke(state)
	}

	private fun stop() {
		state = Actions.STOP
		requireView().findViewById<ImageButton>(R.id.playBtn).setImageResource(R.drawable.ic_play_white)
		listener?.invoke(state)
	}

	private fun restart() {
		state = Actions.RESTART
		requireView().findViewById<ImageButton>(R.id.playBtn).setImageResource(R.drawable.ic_baseline_pause_24)
		listener?.invoke(state)
	}

}
