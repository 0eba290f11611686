/*
 * An expandable user-guide card with a title and an arrow, a details area, three fixed content
 * rows and an optional list of related items. isUserGuideExpanded shows or hides the details area.
 * The numbered setters fill the rows. The card does not react to clicks on its own: the caller
 * registers a callback through onArrowClick, then updates isUserGuideExpanded and setArrowRotation
 * to match.
 */
package qualaza.lamborghini.features.driving_experience.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import qualaza.lamborghini.databinding.WidgetDrivingExperienceUserGuideBinding
import qualaza.lamborghini.features.driving_experience.adapters.DrivingExperienceAlsoAvailableAdapter
import qualaza.lamborghini.features.driving_experience.model.DrivingExperienceCarInfoItem

class DrivingExperienceUserGuideWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding =
        WidgetDrivingExperienceUserGuideBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The initializer does not run the setter, so until the first assignment the details area
     * keeps the visibility the layout declares, even though the property reads false.
     */
    var isUserGuideExpanded: Boolean = false
        set(value) {
            field = value
            binding.clMainContainerDetails.visibility = if (value) VISIBLE else GONE
        }

    fun setTitle(label: String) {
        binding.tvTitle.label = label
    }

    /**
     * The listener goes on the binding root, so a tap anywhere on it fires, not just on the arrow.
     * Calling this again replaces the earlier listener.
     */
    fun onArrowClick(onClickListener: () -> Unit) {
        binding.root.setOnClickListener {
            onClickListener()
        }
    }

    fun setArrowRotation(value: Float) {
        binding.ivArrow.rotation = value
    }

    fun setDetailsImage(@DrawableRes background: Int) {
        binding.ivDetailsImage.background = ContextCompat.getDrawable(binding.root.context, background)
    }

    fun setDetailsDescription(description: String) {
        binding.tvDetailsDescription.label = description
    }

    /**
     * Each of the three numbered setters fills one fixed content row with an icon and a formatted
     * description.
     */
    fun setWidgetDetailsContent1(@DrawableRes background: Int, description: String) {
        binding.widgetDetailsContent1.setDetailsContentImage(background)
        binding.widgetDetailsContent1.setDetailsContentDescription(description)
    }

    fun setWidgetDetailsContent2(@DrawableRes background: Int, description: String) {
        binding.widgetDetailsContent2.setDetailsContentImage(background)
        binding.widgetDetailsContent2.setDetailsContentDescription(description)
    }

    fun setWidgetDetailsContent3(@DrawableRes background: Int, description: String) {
        binding.widgetDetailsContent3.setDetailsContentImage(background)
        binding.widgetDetailsContent3.setDetailsContentDescription(description)
    }

    fun setAlsoAvailableSection(
        visibility: Boolean,
        drivingExperienceCarInfoItems: List<DrivingExperienceCarInfoItem> = emptyList(),
        onAvailableAlsoClick: (DrivingExperienceCarInfoItem) -> Unit = {}
    ) {
        binding.clAvailableAlso.visibility = if (visibility) VISIBLE else GONE

        // When hidden, the list keeps its current adapter. When shown, a new vertical layout
        // manager and adapter replace any earlier ones, so a call with true and the default empty
        // list clears items shown before.
        if (visibility) {
            binding.tvAvailableAlsoHeader.label = "driving_experience_available_for"

            binding.rvAvailableAlso.layoutManager = LinearLayoutManager(binding.root.context)
            binding.rvAvailableAlso.adapter =
                DrivingExperienceAlsoAvailableAdapter(drivingExperienceCarInfoItems) { item ->
                    onAvailableAlsoClick(item)
                }
        }
    }
}
