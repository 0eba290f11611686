/*
 * Builds the remote-parking pull-out drive screen: it inflates a view binding, hands the
 * drive-control, status and stop-engine observers their views, and offers a horizontal list of
 * pull-out scenarios that takes the place of the drive-control view while open. Scenario lists
 * flow from scenarioSelectionViewModel into the inner adapter, first in onCreateView and later
 * through the scenario-selection observer callbacks. Tapping a list item calls selectScenario and
 * shows a progress indicator until a verification callback closes the list. All view access after
 * creation goes through the nullable binding field, so callbacks arriving before onCreateView or
 * after onDestroyView change nothing on screen.
 */
package technology.cariad.cat.remoteparkassist.screen.pulloutdrive

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import technology.cariad.cat.remoteparkassist.R
import technology.cariad.cat.remoteparkassist.databinding.RpaFragmentScreenPulloutDriveDefaultBinding
import technology.cariad.cat.remoteparkassist.databinding.RpaLayoutScenarioSelectionItemBinding
import technology.cariad.cat.remoteparkassist.generatedviewmodels.DriveControlViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.Scenario
import technology.cariad.cat.remoteparkassist.generatedviewmodels.ScenarioSelectionViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StopEngineViewModelObserver
import technology.cariad.cat.remoteparkassist.screen.parkingdrive.DefaultDriveControlViewModelObserver
import technology.cariad.cat.remoteparkassist.status.DefaultStatusViewModelObserver
import technology.cariad.cat.remoteparkassist.util.kotlin.setupStopEngine

/**
 * The default implementation of [PulloutDriveFragment].
 */
internal class DefaultPulloutDriveFragment : PulloutDriveFragment() {

    companion object {
        fun newInstance(): PulloutDriveFragment = DefaultPulloutDriveFragment()
    }

    override val appDrawsBehindBottomInset: Boolean = false

    /**
     * These stay null until onCreateView assigns them, and each one wraps views of that particular
     * inflated binding.
     */
    override var driveControlViewModelObserver: DriveControlViewModelObserver? = null
    override var statusViewModelObserver: StatusViewModelObserver? = null
    override var stopEngineViewModelObserver: StopEngineViewModelObserver? = null

    /**
     * Set only at the end of onCreateView and cleared in onDestroyView; every later reader uses
     * safe calls so a missing view is skipped.
     */
    private var binding: RpaFragmentScreenPulloutDriveDefaultBinding? = null
    /**
     * Stays null when scenarioSelectionViewModel or its scenario list is null, and then
     * updateScenarios calls from the observer are skipped.
     */
    private var adapter: ScenarioSelectionAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // This local shadows the field, which is assigned only after the whole apply block has
        // run.
        val binding =
            RpaFragmentScreenPulloutDriveDefaultBinding.inflate(inflater, container, false).apply {

                // Pass the view model to the drive control view
                driveControlViewModel?.let {
                    // The drive control view is wired only when a driveControlViewModel is
                    // present.
                    defaultDriveControlViewPulloutDriveDefault.setupWithDriveControlViewModel(it)
                }

                registerFunctionalSafetyViews(
                    frameLayoutContainerPulloutDriveDefault,
                    screenConstraintLayoutPulloutDriveDefault
                )

                // Observers handed out to the view model owners.

                // Drive Control
                driveControlViewModelObserver =
                    defaultDriveControlViewPulloutDriveDefault.binding.let { view ->
                        DefaultDriveControlViewModelObserver(view)
                    }

                // Status
                statusViewModelObserver =
                    layoutStatusPulloutDriveDefault.let { view ->
                        DefaultStatusViewModelObserver(view)
                    }

                // Toolbar
                stopEngineViewModelObserver =
                    layoutToolbarPulloutDriveDefault.setupStopEngine(stopEngineViewModel)

                // Open list of available scenarios options
                defaultDriveControlViewPulloutDriveDefault.binding.buttonScenarioSelectionDriveControlDefault.apply {
                    // Show the scenario selection button of the drive control view.
                    visibility = View.VISIBLE
                    // Opening the list hides the drive control view and shows the list and close
                    // button, as traced in changeScenarioSelectionVisibility.
                    setOnClickListener {
                        changeScenarioSelectionVisibility(true)
                    }
                }

                // Close Scenario Selection
                buttonCloseScenarioSelectionPulloutDriveDefault.setOnClickListener {
                    changeScenarioSelectionVisibility(false)
                }

                // Populate list of focusable scenarios
                adapter = scenarioSelectionViewModel?.availableScenarios()?.let {
                    // The adapter starts from the list available now; later changes arrive through
                    // updateScenarios.
                    ScenarioSelectionAdapter(it)
                }

                recyclerViewScenarioListPulloutDriveDefault.apply {
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    // Inside this apply block a bare adapter means the RecyclerView's own
                    // property, so the fragment's field is named through the qualified this.
                    adapter = this@DefaultPulloutDriveFragment.adapter
                }
            }

        this.binding = binding
        return binding.root
    }

    /**
     * Created with the fragment rather than the view, so its methods read binding and adapter only
     * when called and do nothing while those are null.
     */
    override val scenarioSelectionViewModelObserver: ScenarioSelectionViewModelObserver =
        object : ScenarioSelectionViewModelObserver {
            override fun scenarioVerificationSucceeded() {
                changeScenarioSelectionVisibility(false)
            }

            // Besides closing the list, it reloads the scenarios from the view model so the list
            // shows the current options again.
            override fun scenarioVerificationFailed() {
                changeScenarioSelectionVisibility(false)
                scenarioSelectionViewModel?.availableScenarios()?.let { scenarios ->
                    adapter?.updateScenarios(scenarios)
                }
            }

            // Only the button's enabled state changes; its visibility is set in onCreateView.
            override fun scenarioSelectionEnableDidChange(enabled: Boolean) {
                binding?.defaultDriveControlViewPulloutDriveDefault?.binding?.apply {
                    buttonScenarioSelectionDriveControlDefault.apply {
                        isEnabled = enabled
                    }
                }
            }

            override fun didNotFocusScenarioDueToUnavailability() {
            }

            override fun availableScenariosDidChange(scenarioListEntries: List<Scenario>) {
                // Something has changed with available Scenario options
                adapter?.updateScenarios(scenarioListEntries)
            }
        }

    /**
     * On every resume the current scenario is pushed to the drive control observer again, so the
     * view catches up with changes made while the fragment was paused.
     */
    override fun onResume() {
        super.onResume()
        driveControlViewModel?.currentScenario()?.let {
            driveControlViewModelObserver?.currentScenarioDidChange(it)
        }
    }

    override fun onDestroyView() {
        // After this, pending observer callbacks and click listeners find a null binding and skip
        // their view work.
        binding = null
        super.onDestroyView()
    }

    /**
     * Change the visibility of the Scenario Selection View.
     */
    internal fun changeScenarioSelectionVisibility(isVisible: Boolean) {
        // With true, the list and close button become VISIBLE and the drive control view GONE;
        // with false it is the reverse. The progress view is GONE in both cases, which removes the
        // loading indicator a scenario tap showed.
        binding?.apply {
            recyclerViewScenarioListPulloutDriveDefault?.visibility =
                isVisible.let { if (it) View.VISIBLE else View.GONE }
            buttonCloseScenarioSelectionPulloutDriveDefault?.visibility =
                isVisible.let { if (it) View.VISIBLE else View.GONE }
            progressViewScenarioSelectionPulloutDriveDefault?.visibility = View.GONE

            defaultDriveControlViewPulloutDriveDefault?.visibility =
                isVisible.let { if (it) View.GONE else View.VISIBLE }
        }
    }

    /**
     * Return the drawable that belongs to the Scenario enum.
     */
    internal fun Scenario.drawable(): Drawable? =
        when (this) {
            // Any scenario not listed here yields null, so its list item shows no image.
            Scenario.PULLOUT_FORWARD_PERPENDICULAR_STRAIGHT -> R.drawable.icon_pullout_scenario_0
            Scenario.PULLOUT_FORWARD_PERPENDICULAR_LEFT -> R.drawable.icon_pullout_scenario_1
            Scenario.PULLOUT_FORWARD_PERPENDICULAR_RIGHT -> R.drawable.icon_pullout_scenario_2
            Scenario.PULLOUT_BACKWARD_PERPENDICULAR_STRAIGHT -> R.drawable.icon_pullout_scenario_3
            Scenario.PULLOUT_FORWARD_PARALLEL_LEFT -> R.drawable.icon_pullout_scenario_4
            Scenario.PULLOUT_FORWARD_PARALLEL_RIGHT -> R.drawable.icon_pullout_scenario_5
            else -> null
        }?.let {
            // Fragment resources need an attached context, so this must run while the fragment is
            // attached.
            ResourcesCompat.getDrawable(resources, it, null)
        }

    /**
     * RecyclerView adapter for the Scenario Selection View.
     */
    inner class ScenarioSelectionAdapter(
        private var scenarios: List<Scenario>
    ) : RecyclerView.Adapter<ScenarioSelectionViewHolder>() {

        /**
         * The context used here is the fragment's, reached through the inner class.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            ScenarioSelectionViewHolder {
            val itemBinding = RpaLayoutScenarioSelectionItemBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
            return ScenarioSelectionViewHolder(itemBinding)
        }

        override fun onBindViewHolder(holder: ScenarioSelectionViewHolder, position: Int) {
            // An out-of-range position is ignored and the holder keeps whatever it showed before.
            if (position >= 0 && position < scenarios.size) {
                holder.bind(scenarios[position])
            }
        }

        override fun getItemCount(): Int = scenarios.size

        /**
         * Called in case an update occurred to the scenario list and the
         * RecyclerView needs to be rebound.
         */
        internal fun updateScenarios(newScenarios: List<Scenario>) {
            this.scenarios = newScenarios
            // Every item is rebound because no diff against the old list is computed.
            notifyDataSetChanged()
        }
    }

    /**
     * ViewHolder to set information based on the Scenario.
     */
    inner class ScenarioSelectionViewHolder(
        val itemBinding: RpaLayoutScenarioSelectionItemBinding
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Each bind sets a new click listener, replacing the one from the holder's previous
         * scenario. After a tap, the progress view is shown and the close button made INVISIBLE,
         * which keeps its layout space, unlike GONE. Both stay that way until a verification
         * callback closes the list.
         */
        fun bind(scenario: Scenario) {

            itemBinding.imageViewIconScenarioSelection.apply {
                visibility = View.VISIBLE
                setImageDrawable(scenario.drawable())
                setOnClickListener {

                    // Activate the scenario.
                    scenarioSelectionViewModel?.selectScenario(scenario)

                    // Update visibility of loading indicator
                    binding?.progressViewScenarioSelectionPulloutDriveDefault?.visibility =
                        View.VISIBLE

                    // Update visibility of buttons
                    binding?.buttonCloseScenarioSelectionPulloutDriveDefault?.visibility =
                        View.INVISIBLE
                }
            }
        }
    }
}
