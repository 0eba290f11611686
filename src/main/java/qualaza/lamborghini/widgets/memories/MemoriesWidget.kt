package qualaza.lamborghini.widgets.memories

import android.view.View
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.WidgetRecordingMemoryBinding
import java.util.Locale

fun WidgetRecordingMemoryBinding.setRecording() {

    txtRecording.setLabel("now_recording")

    show(imvBgRecording)
    gone(ivRec)
    gone(ivSave)

    show(lottiePauseAnimation)
    // The guard means playAnimation is not called again when this runs while the animation is
    // already playing.
    if (!lottiePauseAnimation.isAnimating) {
        lottiePauseAnimation.playAnimation()
    }

    show(tvServiceTimer)
    show(tvTimeUnit)
    show(txtRecord)
    show(txtRecording)
}

fun WidgetRecordingMemoryBinding.setPaused(canSave: Boolean) {
    txtRecording.setLabel("recording_in_pause")

    show(imvBgRecording)
    show(ivRec)

    // The save button appears only when canSave is true.
    if (canSave) {
        show(ivSave)
    } else {
        gone(ivSave)
    }

    hide(lottiePauseAnimation)
    lottiePauseAnimation.pauseAnimation()

    show(tvServiceTimer)
    show(tvTimeUnit)
    show(txtRecord)
    show(txtRecording)
}

/**
 * Leaves imvBgRecording as it was, unlike the recording and paused states.
 */
fun WidgetRecordingMemoryBinding.reset() {

    // Locale.ROOT makes the capitalised first letter independent of the device locale.
    txtRecording.setLabel(
        translateKey("memories_widget_control_to_start").replaceFirstChar { it.uppercase(Locale.ROOT) }
    )

    show(ivRec)
    gone(ivSave)

    hide(lottiePauseAnimation)
    lottiePauseAnimation.pauseAnimation()

    show(tvServiceTimer)
    show(tvTimeUnit)
    show(txtRecord)
    show(txtRecording)

    // Only reset sets the time unit, so the recording and paused states keep whatever label it
    // already has.
    tvTimeUnit.setLabel(
        translateKey("minute_sigla").replaceFirstChar { it.uppercase(Locale.ROOT) }
    )

}

fun WidgetRecordingMemoryBinding.setOnPausedClickListener(clickListener: View.OnClickListener){
    lottiePauseAnimation.setOnClickListener(clickListener)
}

fun WidgetRecordingMemoryBinding.setOnRecordClickListener(clickListener: View.OnClickListener){
    ivRec.setOnClickListener(clickListener)
}

fun WidgetRecordingMemoryBinding.setOnItemClickListener(clickListener: View.OnClickListener){
    root.setOnClickListener(clickListener)
}

fun WidgetRecordingMemoryBinding.setOnStopClickListener(clickListener: View.OnClickListener){
    ivSave.setOnClickListener(clickListener)
}
