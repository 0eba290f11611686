/*
 * Drives a recording widget through recording, paused and reset looks by toggling its views and
 * the pause animation, and forwards clicks on four of its views to caller listeners. Each state
 * function sets visibility for the same views, so whichever ran last decides what shows.
 */
package qualaza.lamborghini.widgets.memories

import android.view.View
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.hide
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.WidgetRecordingMemoryBinding
import java.util.Locale

fun WidgetRecordingMemoryBinding.setRecording() {

    txtRecording.label = "now_recording"

    imvBgRecording.show()
    ivRec.gone()
    ivSave.gone()

    lottiePauseAnimation.show()
    // Skipping playAnimation while the animation already runs leaves the current run undisturbed.
    if (!lottiePauseAnimation.isAnimating) {
        lottiePauseAnimation.playAnimation()
    }

    tvServiceTimer.show()
    tvTimeUnit.show()
    txtRecord.show()
    txtRecording.show()
}

fun WidgetRecordingMemoryBinding.setPaused(canSave: Boolean) {
    txtRecording.label = "recording_in_pause"

    imvBgRecording.show()
    ivRec.show()

    // ivSave carries the stop listener, so hiding it here removes that action while paused.
    if (canSave) {
        ivSave.show()
    } else {
        ivSave.gone()
    }

    lottiePauseAnimation.hide()
    lottiePauseAnimation.pauseAnimation()

    tvServiceTimer.show()
    tvTimeUnit.show()
    txtRecord.show()
    txtRecording.show()
}

/**
 * Hides imvBgRecording, unlike the recording and paused states.
 */
fun WidgetRecordingMemoryBinding.reset() {

    // The other states assign a key string, but this label is translated first and its first
    // letter upper-cased with Locale.ROOT.
    txtRecording.label = (
        translateKey("memories_widget_control_to_start").replaceFirstChar { it.uppercase(Locale.ROOT) }
    )

    imvBgRecording.hide()
    ivRec.show()
    ivSave.gone()

    lottiePauseAnimation.hide()
    lottiePauseAnimation.pauseAnimation()

    tvServiceTimer.show()
    tvTimeUnit.show()
    txtRecord.show()
    txtRecording.show()

    // Only reset sets the time unit text, so recording and paused keep whatever is there.
    tvTimeUnit.label = (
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
