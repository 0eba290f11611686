/*
 * Wraps an image button and a video view to gate engine-start presses behind a one-time video. The
 * first touch on the button starts the video and does nothing else. When playback completes, a
 * flag opens the gate and onVideoFinishPlaying is told. From then on, pressed-state changes of the
 * inner button reach the listener given to onPressed.
 */
package qualaza.lamborghini.dashboard.pilopa.widget

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.VideoView

@SuppressLint("ClickableViewAccessibility")
class PilopaEngineStartButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

  private lateinit var engineStartImageButton: PilopaEngineStartImageButton
  private lateinit var videoView: VideoView

  /**
   * Nothing resets this once it is set to true, so after one complete playback the gate stays open
   * for the life of the view.
   */
  private var videoFinishPlaying = false
  private var outerPressedListener: ((Boolean) -> Unit)? = null
  var onVideoFinishPlaying: ((Boolean) -> Unit)? = null

  init {
    // Builds an android.resource URI from the app package name and the raw resource id, so the
    // video plays from the APK.
    val SampleVideo = Uri.parse(
      "android.resource://" + context.packageName + "/" + qualaza.lamborghini.R.raw.engine_start_video
    )

    val convertView = LayoutInflater.from(context)
      .inflate(
        qualaza.lamborghini.R.layout.pilopa_engine_start_button,
        this,
        true
      )

    engineStartImageButton =
      convertView.findViewById<PilopaEngineStartImageButton>(qualaza.lamborghini.R.id.engineStartImageButton)
    videoView = convertView.findViewById<VideoView>(qualaza.lamborghini.R.id.videoView)

    videoView.setVideoURI(SampleVideo)
    videoView.seekTo(10)

    // The first touch only starts the animation; afterwards touches reach the button normally.
    engineStartImageButton.setOnTouchListener { view, motionEvent ->
      startEngineStartAnimation()
      // Clearing its own listener makes this handler fire once.
      engineStartImageButton.setOnTouchListener(null)
      // Returning true consumes the first touch, so it never presses the inner button.
      true
    }

    // Presses made before the video completes are dropped, not queued.
    engineStartImageButton.onPressed { isPressed ->
      if (videoFinishPlaying) {
        outerPressedListener?.invoke(isPressed)
      }
    }

    videoView.setOnCompletionListener {
      videoFinishPlaying = true
      // The completion callback always receives true.
      onVideoFinishPlaying?.invoke(true)
    }
  }

  fun onPressed(pressedListener: (Boolean) -> Unit) {
    outerPressedListener = pressedListener
  }

  fun confirmEngineStart() {
    performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
  }

  private fun startEngineStartAnimation() {
    videoView.start()
  }

  override fun setEnabled(enabled: Boolean) {
    super.setEnabled(enabled)
    engineStartImageButton.isEnabled = enabled
  }
}
