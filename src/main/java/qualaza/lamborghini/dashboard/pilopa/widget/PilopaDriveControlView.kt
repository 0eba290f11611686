/*
 * Binds a drive-control layout to two view models and turns button gestures into view-model calls.
 * Holding the drive button starts driving and plays the Lottie animation, and releasing it
 * finishes driving and rewinds the animation. Holding the reverse button starts reversing and
 * releasing it finishes reversing. Clicking the stop-engine button only notifies
 * onDriveButtonSelectedListener.
 */
package qualaza.lamborghini.dashboard.pilopa.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import qualaza.lamborghini.databinding.PilopaLayoutDriveControlBinding
import technology.cariad.cat.remoteparkassist.generatedviewmodels.DriveControlViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StopEngineViewModel

class PilopaDriveControlView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  interface OnDriveButtonSelectedListener {
    fun onStopEngineButtonPressed()
  }

  private var driveControlViewModel: DriveControlViewModel? = null
  var onDriveButtonSelectedListener: OnDriveButtonSelectedListener? = null

  private var stopEngineViewModel: StopEngineViewModel? = null
  /**
   * This must stay above the init block, because Kotlin runs initializers in source order and the
   * listeners below read binding. Attaching to this view makes the inflated children direct
   * children of this ConstraintLayout.
   */
  internal val binding: PilopaLayoutDriveControlBinding =
    PilopaLayoutDriveControlBinding.inflate(LayoutInflater.from(context), this, true)

  /**
   * Until this is called, the safe calls below skip all view-model work, so a drive press only
   * plays the animation.
   */
  fun setupWithRPAViewModels(driveControlViewModel: DriveControlViewModel, stopEngineViewModel: StopEngineViewModel) {
    this.driveControlViewModel = driveControlViewModel
    this.stopEngineViewModel = stopEngineViewModel
  }

  init {
    binding.longPressButtonDriveLayoutDriveControl.pressedChangedListener = { isButtonPressed ->
      if (isButtonPressed) {
        driveControlViewModel?.startDriving()
        binding.lottieAnimation.playAnimation()
      } else {
        driveControlViewModel?.finishDriving()
        binding.lottieAnimation.pauseAnimation()
        // Setting progress back to 0 after the pause rewinds the animation, so the next press
        // plays it from the start.
        binding.lottieAnimation.progress = 0.0F
      }
    }

    binding.longPressButtonReverseLayoutDriveControl.pressedChangedListener = { isButtonPressed ->
      if (isButtonPressed) {
        driveControlViewModel?.startReversing()
      } else {
        driveControlViewModel?.finishReversing()
      }
    }

    binding.longPressButtonStopEngineLayoutDriveControl.setOnClickListener {
      onDriveButtonSelectedListener?.onStopEngineButtonPressed()
    }
  }
}
