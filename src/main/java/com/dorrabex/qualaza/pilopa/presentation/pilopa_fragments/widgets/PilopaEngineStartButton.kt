/*
 * Plays a bundled engine-start video over an image button and holds back the button's press events
 * until that video has finished. The first touch only starts playback and is consumed. After the
 * completion callback, press changes from the inner button reach the listener given to onPressed,
 * and onVideoFinishPlaying is told when playback ends.
 */
package com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.VideoView
import com.dorrabex.qualaza.R

class PilopaEngineStartButton
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    private lateinit var engineStartImageButton: PilopaEngineStartImageButton
    private lateinit var videoView: VideoView
    private var outerPressedListener: ((pressed: Boolean) -> Unit)? = null

    private var videoFinishPlaying: Boolean = false

    var onVideoFinishPlaying: ((finishedPlaying: Boolean) -> Unit)? = null

    init {
        // An android.resource URI built from the package name and the raw resource id, which
        // VideoView can open.
        val video: Uri = Uri.parse("android.resource://" + context.packageName + "/" + R.raw.engine_start_button)

        val rootView = LayoutInflater.from(context).inflate(R.layout.pilopa_engine_start_button, this, true)

        this.engineStartImageButton = rootView.requireViewById(R.id.engineStartImageButton)
        this.videoView = rootView.requireViewById(R.id.videoView)

        videoView.setVideoURI(video)
        // seekTo takes milliseconds, so the video sits at 10 ms until it is started.
        videoView.seekTo(10)

        // Returning true consumes the first touch, so that touch never presses the button. The
        // listener then removes itself so later touches reach normal press handling.
        engineStartImageButton.setOnTouchListener { _, _ ->
            startEngineStartAnimation()
            engineStartImageButton.setOnTouchListener(null)
            true
        }

        engineStartImageButton.onPressed {
            // Presses before completion are dropped, not queued.
            if (videoFinishPlaying) {
                outerPressedListener?.invoke(it)
            }
        }

        videoView.setOnCompletionListener {
            videoFinishPlaying = true
            onVideoFinishPlaying?.invoke(true)
        }
    }

    fun confirmEngineStart() {
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
    }

    private fun startEngineStartAnimation() {
        videoView.start()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Passes the state to the inner button, whose presses are what get forwarded.
        engineStartImageButton.isEnabled = enabled
    }

    fun onPressed(pressedListener: (pressed: Boolean) -> Unit) {
        // Replaces any earlier listener; only one is kept.
        outerPressedListener = pressedListener
    }
}
