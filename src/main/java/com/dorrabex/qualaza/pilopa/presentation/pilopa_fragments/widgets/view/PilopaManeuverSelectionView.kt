/*
 * Shows a grid of image buttons, one per pull-out scenario, and keeps it in sync with a
 * ScenarioSelectionViewModel. Each button's id is looked up in three maps to get its Scenario, its
 * normal drawable and its selected drawable. A click reports onScenarioSelectionStarted and asks
 * the model to select the scenario. The outcome arrives later through
 * scenarioSelectionViewModelObserver, which reports finished, or finished then failed, and
 * refreshes the button images. Whoever owns the model must register that observer.
 * setupWithViewModel must also run before clicks or refreshes have any effect.
 */
package com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.databinding.PilopaLayoutManeuverSelectionBinding
import technology.cariad.cat.logger.L
import technology.cariad.cat.remoteparkassist.generatedviewmodels.Scenario
import technology.cariad.cat.remoteparkassist.generatedviewmodels.ScenarioSelectionViewModel
import technology.cariad.cat.remoteparkassist.generatedviewmodels.ScenarioSelectionViewModelObserver

class PilopaManeuverSelectionView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  val binding = PilopaLayoutManeuverSelectionBinding.inflate(LayoutInflater.from(context), this, true)

  private var scenarioSelectionViewModel: ScenarioSelectionViewModel? = null

  var onScenarioSelectedListener: OnScenarioSelectedListener? = null

  /**
   * Every direct child of the root layout needs an entry here, because getScenarioType throws for
   * any id it cannot find.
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
   * Uses the same keys as buttonIdToScenarioMap. A button missing here makes
   * updateSelectedScenarioButton throw.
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
   * This map must also cover every button, so that the selected button can swap to its highlighted
   * drawable.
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
   * Reads the children again on each access and includes all direct children, not only buttons.
   */
  private val scenarioSelectionButtons
    get() = binding.constrainLayoutRootLayoutManeuverSelection.children

  /**
   * The lookup uses the receiver view's id, so it works for any child. It throws
   * IllegalArgumentException when the id has no scenario.
   */
  private fun View.getScenarioType(): Scenario = buttonIdToScenarioMap[id]
    ?: throw IllegalArgumentException("No scenario list type for id $id")

  init {
    // Each scenario is resolved once here, so a button whose id is not in the map fails while the
    // view is being built.
    scenarioSelectionButtons.forEach { button ->
      val scenarioType = button.getScenarioType()
      button.setOnClickListener {
        // Started is signalled before the request. The matching finished signal comes only from
        // the verification callbacks below.
        onScenarioSelectedListener?.onScenarioSelectionStarted()
        scenarioSelectionViewModel?.selectScenario(scenarioType)
      }
    }
  }

  val scenarioSelectionViewModelObserver = object : ScenarioSelectionViewModelObserver {
    override fun availableScenariosDidChange(scenarioListEntries: List<Scenario>) {
      // A button stays visible only if the model lists its scenario. Here
      // updateSelectedScenarioButton runs once per button, with the same result each time.
      scenarioSelectionButtons.forEach { button ->
        button.isVisible = scenarioListEntries.contains(button.getScenarioType())
        updateSelectedScenarioButton()
      }
    }

    override fun scenarioSelectionEnableDidChange(enabled: Boolean) {
      // Hides or shows the whole button layout, not single buttons.
      binding.constrainLayoutRootLayoutManeuverSelection.isVisible = enabled
    }

    override fun scenarioVerificationFailed() {
      // Finished comes before failed, so the listener can end its in-progress state before it
      // handles the failure.
      onScenarioSelectedListener?.onScenarioSelectionFinished()
      updateSelectedScenarioButton()
      onScenarioSelectedListener?.onScenarioSelectionFailed()
    }

    override fun scenarioVerificationSucceeded() {
      onScenarioSelectedListener?.onScenarioSelectionFinished()
      updateSelectedScenarioButton()
    }

    override fun didNotFocusScenarioDueToUnavailability() {
      L.w("didNotFocusScenarioDueToUnavailability()")
    }
  }

  /**
   * Returns without changes when there is no model or no selected scenario. Otherwise every button
   * is redrawn. For example, if PULLOUT_FORWARD_PARALLEL_LEFT is selected, that button gets its
   * _selected drawable and the other five get their normal ones.
   */
  fun updateSelectedScenarioButton() {
    val selectedScenario = scenarioSelectionViewModel?.selectedScenario() ?: return
    scenarioSelectionButtons.forEach { view ->
      val button = view as ImageButton
      if (button.getScenarioType() == selectedScenario) {
        val selectedImageResId = buttonIdToManeuverSelectedImageMap[button.id]
          ?: throw IllegalArgumentException("No resource for id $id")
        button.setImageResource(selectedImageResId)
        // Acts as a continue: it skips the normal-image assignment for the selected button only.
        return@forEach
      }
      val imageResId = buttonIdToManeuverImageMap[button.id]
        ?: throw IllegalArgumentException("No resource for id $id")
      button.setImageResource(imageResId)
    }
  }

  /**
   * This only stores the model. Before it is set, a click still fires onScenarioSelectionStarted
   * but selects nothing.
   */
  fun setupWithViewModel(scenarioSelectionViewModel: ScenarioSelectionViewModel) {
    this.scenarioSelectionViewModel = scenarioSelectionViewModel
  }

  interface OnScenarioSelectedListener {
    fun onScenarioSelectionStarted()
    fun onScenarioSelectionFinished()
    fun onScenarioSelectionFailed()
  }
}
