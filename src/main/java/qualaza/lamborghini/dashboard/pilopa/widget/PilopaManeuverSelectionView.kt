/*
 * Shows a set of pull-out maneuver buttons and connects them to a scenario-selection view model.
 * Each child of the root layout is matched by view id to a Scenario, a normal drawable and a
 * selected drawable. A click tells the listener that selection started and asks the view model to
 * select that scenario. The view model answers through scenarioSelectionViewModelObserver, whose
 * callbacks notify the listener, show or hide buttons and the panel, and repaint images from
 * selectedScenario(). Clicks and repaints do nothing until setupWithViewModel stores a view model,
 * and this class never registers the observer itself.
 */
package qualaza.lamborghini.dashboard.pilopa.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children

import qualaza.lamborghini.R
import com.dorrabex.qualaza.databinding.PilopaLayoutManeuverSelectionBinding

import technology.cariad.cat.remoteparkassist.generatedviewmodels.Scenario
import technology.cariad.cat.remoteparkassist.generatedviewmodels.ScenarioSelectionViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.ScenarioSelectionViewModelObserver

import technology.cariad.cat.logger.L

/**
 * Custom maneuver selection view
 */

class PilopaManeuverSelectionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Attaches the inflated views as children of this layout. It must be declared before the init
     * block, because Kotlin runs property initializers and init blocks in declaration order, and
     * init reads these children.
     */
    val binding = PilopaLayoutManeuverSelectionBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Every direct child of the root layout needs an id here. Otherwise getScenarioType throws
     * IllegalArgumentException, and during init that makes construction itself fail.
     */
    private val buttonIdToScenarioMap = mapOf(
        R.id.imageButton_forward_perpendicular_left_scenario_layout_maneuver_selection to Scenario.PULLOUT_FORWARD_PERPENDICULAR_LEFT,
        R.id.imageButton_forward_perpendicular_straight_scenario_layout_maneuver_selection to Scenario.PULLOUT_FORWARD_PERPENDICULAR_STRAIGHT,
        R.id.imageButton_forward_perpendicular_right_scenario_layout_maneuver_selection to Scenario.PULLOUT_FORWARD_PERPENDICULAR_RIGHT,
        R.id.imageButton_forward_parallel_left_scenario_layout_maneuver_selection to Scenario.PULLOUT_FORWARD_PARALLEL_LEFT,
        R.id.imageButton_forward_parallel_right_scenario_layout_maneuver_selection to Scenario.PULLOUT_FORWARD_PARALLEL_RIGHT,
        R.id.imageButton_backward_perpendicular_straight_scenario_layout_maneuver_selection to Scenario.PULLOUT_BACKWARD_PERPENDICULAR_STRAIGHT
    )

    /**
     * Holds the unselected drawable for each button. Its keys must match buttonIdToScenarioMap, or
     * updateSelectedScenarioButton throws for the missing id.
     */
    private val buttonIdToManeuverImageMap = mapOf(
        R.id.imageButton_forward_perpendicular_left_scenario_layout_maneuver_selection to R.drawable.pilopa_ic_forward_perpendicular_left_scenario,
        R.id.imageButton_forward_perpendicular_straight_scenario_layout_maneuver_selection to R.drawable.pilopa_ic_forward_perpendicular_straight_scenario,
        R.id.imageButton_forward_perpendicular_right_scenario_layout_maneuver_selection to R.drawable.pilopa_ic_forward_perpendicular_right_scenario,
        R.id.imageButton_forward_parallel_left_scenario_layout_maneuver_selection to R.drawable.pilopa_ic_forward_parallel_left_scenario,
        R.id.imageButton_forward_parallel_right_scenario_layout_maneuver_selection to R.drawable.pilopa_ic_forward_parallel_right_scenario,
        R.id.imageButton_backward_perpendicular_straight_scenario_layout_maneuver_selection to R.drawable.pilopa_ic_backward_perpendicular_straight_scenario
    )

    /**
     * Holds the highlighted drawable, used only for the button whose scenario equals the view
     * model's selectedScenario().
     */
    private val buttonIdToManeuverSelectedImageMap = mapOf(
        R.id.imageButton_forward_perpendicular_left_scenario_layout_maneuver_selection to R.drawable.pilopa_ic_forward_perpendicular_left_scenario_selected,
        R.id.imageButton_forward_perpendicular_straight_scenario_layout_maneuver_selection to R.drawable.pilopa_ic_forward_perpendicular_straight_scenario_selected,
        R.id.imageButton_forward_perpendicular_right_scenario_layout_maneuver_selection to R.drawable.pilopa_ic_forward_perpendicular_right_scenario_selected,
        R.id.imageButton_forward_parallel_left_scenario_layout_maneuver_selection to R.drawable.pilopa_ic_forward_parallel_left_scenario_selected,
        R.id.imageButton_forward_parallel_right_scenario_layout_maneuver_selection to R.drawable.pilopa_ic_forward_parallel_right_scenario_selected,
        R.id.imageButton_backward_perpendicular_straight_scenario_layout_maneuver_selection to R.drawable.pilopa_ic_backward_perpendicular_straight_scenario_selected
    )

    /**
     * Variable for [ScenarioSelectionViewModel]
     */
    private var scenarioSelectionViewModel: ScenarioSelectionViewModel? = null


    /**
     * Every call on it is null-safe, so clicks still reach the view model when no listener is set.
     */
    var onScenarioSelectedListener: OnScenarioSelectedListener? = null

    /**
     * Callbacks arrive in this order: Started on click, then Finished on any verification result,
     * followed by Failed only after a failed verification.
     */
    interface OnScenarioSelectedListener {
        fun onScenarioSelectionStarted()
        fun onScenarioSelectionFailed()
        fun onScenarioSelectionFinished()
    }


    init {
        for (scenarioSelectionButton in getScenarioSelectionButtons()) {
            // The scenario is resolved once per button at construction, not on each click.
            val scenarioType = getScenarioType(scenarioSelectionButton)

            scenarioSelectionButton.setOnClickListener {
                onScenarioSelectedListener?.onScenarioSelectionStarted()
                // Without setupWithViewModel, the listener still gets onScenarioSelectionStarted
                // but no scenario is selected and no finish callback follows.
                scenarioSelectionViewModel?.selectScenario(scenarioType)
            }
        }
    }

    /**
     * Scenario selection observer
     */
    val scenarioSelectionViewModelObserver = object : ScenarioSelectionViewModelObserver {
        /**
         * Scenario Verification Succeeded
         */
        override fun scenarioVerificationSucceeded() {
            // The listener hears Finished before the button images are repainted.
            onScenarioSelectedListener?.onScenarioSelectionFinished()
            fun updateSelectedSc() = updateSelectedScenarioButton()
            updateSelectedSc()
        }

        /**
         * Scenario Verification Failed
         */
        override fun scenarioVerificationFailed() {
            onScenarioSelectedListener?.onScenarioSelectionFinished()
            fun updateSelectedSc() = updateSelectedScenarioButton()
            // Repainting after a failure puts the highlight back on whatever the view model still
            // reports as selected, or leaves the images untouched if that is null.
            updateSelectedSc()
            // Failed is reported after Finished, so a listener that resets state in Finished sees
            // the failure last.
            onScenarioSelectedListener?.onScenarioSelectionFailed()
        }

        /**
         * Scenario selection enabled state changed
         */
        override fun scenarioSelectionEnableDidChange(enabled: Boolean) {
            // GONE removes the whole panel from layout rather than just hiding it.
            binding.constrainLayoutRootLayoutManeuverSelection.visibility =
                if (enabled) View.VISIBLE else View.GONE
        }

        override fun didNotFocusScenarioDueToUnavailability() {
            // Only a warning is logged; nothing in the view changes.
            L.w("didNotFocusScenarioDueToUnavailability()")
        }

        /**
         * Scenario availability
         */
        override fun availableScenariosDidChange(scenarioListEntries: List<Scenario>) {
            // Example: if the list contains only PULLOUT_FORWARD_PARALLEL_LEFT, that one button
            // becomes VISIBLE and the other five become GONE. The repaint call sits inside the
            // loop, so it runs once per button.
            getScenarioSelectionButtons().forEach {
                it.visibility =
                    if (scenarioListEntries.contains(getScenarioType(it))) View.VISIBLE else View.GONE
                updateSelectedScenarioButton()
            }
        }
    }

    /**
     * Get scenario type from ID
     */
    private fun getScenarioType(view: View): Scenario {
        return buttonIdToScenarioMap[view.id]
            ?: throw IllegalArgumentException("No scenario list type for id ${view.id}")
    }

    /**
     * Get Scenario Selection Buttons
     */
    private fun getScenarioSelectionButtons(): Sequence<View> {
        // Returns only direct children of the root layout, not nested views.
        return binding.constrainLayoutRootLayoutManeuverSelection.children
    }

    /**
     * Update Selected Scenario Button
     */
    fun updateSelectedScenarioButton() {
        // A null result, from a missing view model or no current selection, skips the repaint and
        // leaves every image as it was.
        val selectedScenario = scenarioSelectionViewModel?.selectedScenario()
        if (selectedScenario != null) {
            getScenarioSelectionButtons().forEach {
                // Every child must be an ImageButton, or this cast throws ClassCastException.
                val imageButton = (it as ImageButton)
                // Only the matching button gets its selected drawable, and all others are reset,
                // so a previous highlight is cleared in the same pass.
                if (getScenarioType(imageButton) == selectedScenario) {
                    val resId = buttonIdToManeuverSelectedImageMap[imageButton.id]
                        ?: throw IllegalArgumentException("No resource for id $id")
                    imageButton.setImageResource(resId)
                } else {
                    val resId = buttonIdToManeuverImageMap[imageButton.id]
                        ?: throw IllegalArgumentException("No resource for id $id")
                    imageButton.setImageResource(resId)
                }
            }
        }
    }

    /**
     * Set View Model
     */
    fun setupWithViewModel(scenarioSelectionViewModel: ScenarioSelectionViewModel) {
        // Only stores the reference. It neither registers the observer nor repaints, so images
        // stay unchanged until a later callback or an explicit updateSelectedScenarioButton call.
        this.scenarioSelectionViewModel = scenarioSelectionViewModel
    }

}
