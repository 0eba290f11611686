/*
 * Builds a driving control panel by inflating its layout into this ConstraintLayout. Holding the
 * drive or reverse button calls the matching start method on the DriveControlViewModel, and
 * releasing it calls the finish method. The drive button also plays an animation while held. The
 * stop-engine button only notifies onDriveButtonSelectedListener. View models come from
 * setupWithRPAViewModels; until it runs, presses still animate but reach no model.
 */
package com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrabex.qualaza.databinding.PilopaLayoutDriveControlBinding
import technology.cariad.cat.remoteparkassist.generatedviewmodels.DriveControlViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StopEngineViewModel

class PilopaDriveControlView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  /**
   * attachToRoot is true, so the layout's views become direct children of this view.
   */
  internal val binding =
    PilopaLayoutDriveControlBinding.inflate(LayoutInflater.from(context), this, true)

  private var stopEngineViewModel: StopEngineViewModel? = null
  private var driveControlViewModel: DriveControlViewModel? = null
  var onDriveButtonSelectedListener: OnDriveButtonSelectedListener? = null

  var onBackButtonPressedListener: (() -> Unit)? = null

  /**
   * The listeners receive true on press and false on release, so each start call is paired with a
   * finish call.
   */
  init {
    binding.longPressButtonDriveLayoutDriveControl.pressedChangedListener = { isPressed ->
      if (isPressed) {
        driveControlViewModel?.startDriving()
        binding.lottieAnimation.playAnimation()
      } else {
        driveControlViewModel?.finishDriving()
        binding.lottieAnimation.pauseAnimation()
        // Resetting progress to 0 makes the next hold replay the animation from its first frame.
        binding.lottieAnimation.progress = 0f
      }
    }
    binding.longPressButtonReverseLayoutDriveControl.pressedChangedListener = { isPressed ->
      if (isPressed) {
        driveControlViewModel?.startReversing()
      } else {
        driveControlViewModel?.finishReversing()
      }
    }
    // This is a plain click, unlike the hold buttons above, and it goes to the listener rather
    // than a view model.
    binding.longPressButtonStopEngineLayoutDriveControl.setOnClickListener {
      onDriveButtonSelectedListener?.onStopEngineButtonPressed()
    }
  }

  /**
   * Call this before the user can press. Earlier presses are dropped by the safe calls.
   */
  fun setupWithRPAViewModels(
    driveControlViewModel: DriveControlViewModel,
    stopEngineViewModel: StopEngineViewModel
  ) {
    this.driveControlViewModel = driveControlViewModel
    this.stopEngineViewModel = stopEngineViewModel
  }

  interface OnDriveButtonSelectedListener {
    fun onStopEngineButtonPressed()
  }
}
