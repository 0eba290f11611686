/*
 * A card widget with a title, subtitle and amount, where shimmer placeholders take the place of
 * the content while loading. initialize and startLoading set isLoading, and stopLoading clears it.
 * updateLayout reads the flag to swap shimmers and content, and the click handlers ignore taps
 * while it is set. The car info item is only tested for null: when it is present, the subtitle
 * shimmer is not started and the subtitle text is not shown again after loading.
 */
package qualaza.lamborghini.features.driving_experience.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import qualaza.lamborghini.core.utils.gone
import qualaza.lamborghini.core.utils.show
import qualaza.lamborghini.databinding.WidgetDrivingExperienceReacpBinding
import qualaza.lamborghini.features.driving_experience.model.DrivingExperienceCarInfoItem

class DrivingExperienceRecapWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    private val binding: WidgetDrivingExperienceReacpBinding =
        WidgetDrivingExperienceReacpBinding.inflate(LayoutInflater.from(context), this, true)

    private var isLoading = true

    fun initialize(titleKey: String,
                   subtitleKey: String,
                   cardLabelKey: String,
                   background: Int
    ): DrivingExperienceRecapWidget {
        isLoading = true
        // Called without an item, so the subtitle shimmer starts as well.
        updateLayout()
        with(binding) {
            tvTitle.label = titleKey
            tvSubtitle.label = subtitleKey
            tvCardLabel.label = cardLabelKey
            cardBackground.setBackground(
                ResourcesCompat.getDrawable(resources, background, context.theme)
            )
        }
        return this
    }

    /**
     * Later layout updates can override this. Loading always hides the subtitle, and stopLoading
     * with a null item shows it again.
     */
    fun setSubtitleVisible(visible: Boolean): DrivingExperienceRecapWidget {
        if (visible)
            binding.tvSubtitle.show()
        else
            binding.tvSubtitle.gone()
        return this
    }

    fun setOnClickListener(onClickListener: () -> Unit): DrivingExperienceRecapWidget {
        with(binding) {
            tvTitle.setOnClickListener {
                if (!isLoading) onClickListener.invoke()
            }
            cardLayout.setOnClickListener {
                if (!isLoading) onClickListener.invoke()
            }
        }
        return this
    }

    fun startLoading(carInfoItem: DrivingExperienceCarInfoItem?): DrivingExperienceRecapWidget {
        isLoading = true
        updateLayout(carInfoItem)
        return this
    }

    fun stopLoading(amount: Int, carInfoItem: DrivingExperienceCarInfoItem?): DrivingExperienceRecapWidget {
        isLoading = false
        with(binding) {
            // The amount is set before updateLayout reveals the card, so the old value is never
            // visible.
            tvAmount.label = amount.toString()
        }
        updateLayout(carInfoItem)
        return this
    }

    private fun updateLayout(carInfoItem: DrivingExperienceCarInfoItem? = null) {
        with(binding) {
            if (isLoading) {
                cardShimmer.show()
                cardLayout.gone()
                imgArrow.gone()
                tvTitle.gone()
                titleShimmer.show()
                titleShimmer.startShimmer()
                tvSubtitle.gone()
                // When a car item is present, the subtitle area stays empty during loading rather
                // than showing a shimmer.
                if (carInfoItem == null) {
                    subtitleShimmer.show()
                    subtitleShimmer.startShimmer()
                }
            } else {
                cardShimmer.gone()
                cardLayout.show()
                titleShimmer.stopShimmer()
                titleShimmer.gone()
                tvTitle.show()
                imgArrow.show()
                subtitleShimmer.stopShimmer()
                subtitleShimmer.gone()
                // When a car item is present, the subtitle stays in the state that loading or
                // setSubtitleVisible left it in.
                if (carInfoItem == null) {
                    tvSubtitle.show()
                }
            }
        }
    }
}
