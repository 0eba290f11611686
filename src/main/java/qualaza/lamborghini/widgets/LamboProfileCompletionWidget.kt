/*
 * Shows a tappable profile completion banner that hides itself at exactly full completion.
 * Otherwise it fills the title text with the current percentage. The click listener sits on the
 * same main layout that gets hidden.
 */
package qualaza.lamborghini.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import qualaza.lamborghini.core.utils.setBoltPercentage
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.WidgetProfileCompletionBinding

class LamboProfileCompletionWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var binding: WidgetProfileCompletionBinding =
        WidgetProfileCompletionBinding.inflate(LayoutInflater.from(context), this, true)

    fun setProfileCompletion(progress: Double) {
        // Only an exact 100.0 hides the banner, so 99.99 keeps it visible, and so does any value
        // above 100.
        if (progress == 100.0) binding.mainLayout.visibility = GONE else {
            binding.mainLayout.visibility = VISIBLE
            // toInt truncates, so 99.7 gives 99: the {{Percentage}} placeholder becomes "99" and
            // the separate percentage argument becomes "99%".
            binding.tvCompletionTitle.setBoltPercentage(
                fullString = translateKey(key = "profile_completion_title")
                    .replace("{{Percentage}}", progress.toInt().toString()),
                percentage = "${progress.toInt()}%",
                context = context
            )
            binding.tvCompletionDescription.label = translateKey(key = "profile_completion_description")
        }
    }

    /**
     * Once the banner is GONE after a 100.0 call it cannot be tapped, so this callback only fires
     * while the banner is visible.
     */
    fun setOnCompleteClickListener(onClickListener: () -> Unit) {
        binding.mainLayout.setOnClickListener {
            onClickListener.invoke()
        }
    }
}
