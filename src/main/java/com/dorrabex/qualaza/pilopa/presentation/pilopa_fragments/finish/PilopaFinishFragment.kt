/*
 * Shows the end screen of a remote park assist run and drives its views from four view-model
 * observers that the base FinishFragment's view models call back. A status callback stores the
 * parking state. A finish-states callback stores the per-item states, refills the list adapter and
 * tints the status bar. Once both are known, updateFinishScreen chooses between a plain text
 * screen and the list screen. The observers are registered in onViewCreated and removed in
 * onDestroyView, and the close-windows button forwards its press and release to the finish-control
 * view model.
 */
package com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.finish

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.databinding.PilopaFragmentFinishedInfoStatesBinding
import com.dorrabex.qualaza.databinding.PilopaLayoutListItemStatusBinding
import com.dorrabex.qualaza.pilopa.data.AppNavigation
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.finish.model.PilopaFinishInfo
import com.dorrabex.qualaza.pilopa.presentation.pilopa_fragments.widgets.utils.safeLet
import dev.chrisbanes.insetter.applyInsetter
import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.FinishControlViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.FinishInfoType
import technology.cariad.cat.remoteparkassist.generatedviewmodels.FinishInfoViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.FinishState
import technology.cariad.cat.remoteparkassist.generatedviewmodels.ParkingState
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusConfiguration
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import technology.cariad.cat.remoteparkassist.screen.parkingfinished.FinishFragment

class PilopaFinishFragment : FinishFragment() {


    companion object {
        /**
         * carImage is kept in a field rather than in the arguments bundle, and is handed to the
         * car image view when onCreateView runs.
         */
        fun newInstance(carImage: String?) = PilopaFinishFragment().apply { this.carImage = carImage }

    }

    /**
     * Names the two layouts show() switches between: Blank shows only the info text, and
     * InfoStates shows the state list and status bar instead.
     */
    private enum class FinishScreen {
        Blank,
        InfoStates
    }

    private var binding: PilopaFragmentFinishedInfoStatesBinding? = null
    private var carImage: String? = null

    private var finishedInfoAdapter: FinishedInfoAdapter? = null

    /**
     * Both values stay null until their first callback, and updateFinishScreen passes both to
     * safeLet before choosing a screen.
     */
    private var currentFinishStates: Map<FinishInfoType, FinishState>? = null
    private var currentParkingState: ParkingState? = null

    @Suppress("NullableBooleanElvis")
    override var statusViewModelObserver: StatusViewModelObserver? = object : StatusViewModelObserver {
        override fun parkingStateDidChange(newParkingState: ParkingState) {
            currentParkingState = newParkingState
            updateFinishScreen()
        }

        override fun primaryStatusConfigurationDidChange(newStatusConfiguration: StatusConfiguration) {
            // do nothing
        }

        override fun secondaryStatusConfigurationDidChange(newStatusConfiguration: StatusConfiguration) {
            // do nothing
        }

        override fun disclaimerConfigurationDidChange(newDisclaimerConfiguration: StatusConfiguration) {
            // do nothing
        }
    }

    @Suppress("NullableBooleanElvis")
    override var finishInfoViewModelObserver: FinishInfoViewModelObserver? = object : FinishInfoViewModelObserver {
        // The bar turns red if any state is false, so {A: true, B: false} gives warning_red.
        // All-true, or an empty map (any() is false on empty), gives app_trajectory.
        override fun finishStatesDidChange(finishStates: HashMap<FinishInfoType, FinishState>) {
            // Rows follow HashMap iteration order, which is unspecified, so the list order does
            // not follow the order in which the states were added.
            val states = finishStates.map { (type, state) -> PilopaFinishInfo(type, state) }
            finishedInfoAdapter?.update(states)

            val resId = if (finishStates.values.any { state -> !state.state }) {
                R.color.warning_red
            } else {
                R.color.app_trajectory
            }
            binding?.viewStatus?.setBackgroundColor(
                ContextCompat.getColor(requireContext(), resId)
            )

            // Stored only after the adapter and bar are updated, then the screen choice is re-run
            // with the new states.
            currentFinishStates = finishStates
            updateFinishScreen()
        }

        override fun finishStatesVisibleDidChange(visible: Boolean) {
            // This only sets list visibility; a later show() call sets it again for the chosen
            // screen.
            binding?.recyclerViewItemsRpaFragmentFinishedInfoStates?.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override var finishControlViewModelObserver: FinishControlViewModelObserver? =
        object : FinishControlViewModelObserver {
            override fun startPulloutButtonVisibleDidChange(visible: Boolean) {
                // do nothing
            }

            override fun closeWindowsButtonVisibleDidChange(visible: Boolean) {
                // Returns quietly when the view has been destroyed or the button is missing from
                // the layout.
                val binding = this@PilopaFinishFragment.binding ?: return
                val closeWindowButton = binding.materialButtonCloseWindows ?: return

                // The two branches mirror each other: the close-windows group and the Done button
                // are never visible together.
                if (visible) {
                    closeWindowButton.visibility = View.VISIBLE
                    binding.lottieAnimationCloseWindows?.visibility = View.VISIBLE
                    binding.textViewCloseWindowsTitle?.visibility = View.VISIBLE
                    binding.imageViewFinishParking?.visibility = View.VISIBLE
                    binding.materialButtonDoneRpaFragmentFinishedInfoStates?.visibility = View.GONE
                } else {
                    closeWindowButton.visibility = View.GONE
                    binding.lottieAnimationCloseWindows?.visibility = View.GONE
                    binding.textViewCloseWindowsTitle?.visibility = View.GONE
                    binding.imageViewFinishParking?.visibility = View.GONE
                    binding.materialButtonDoneRpaFragmentFinishedInfoStates?.visibility = View.VISIBLE
                }
            }
        }

    override var backNavigationViewModelObserver: BackNavigationViewModelObserver? = object : BackNavigationViewModelObserver {
        override fun backNavigationEnabled(isEnabled: Boolean) {
            // do nothing
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = PilopaFragmentFinishedInfoStatesBinding.inflate(inflater, container, false)
        // Lets the root view take the system-window insets instead of drawing under the system
        // bars.
        binding.root.fitsSystemWindows = true
        binding.recyclerViewItemsRpaFragmentFinishedInfoStates.apply {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            finishedInfoAdapter = FinishedInfoAdapter()
            adapter = finishedInfoAdapter
        }


        binding.toolbar.apply {
            setNavigationOnClickListener {
                // The back tap only acts when the host activity implements AppNavigation;
                // otherwise it is ignored.
                val appNavigation = (activity as? AppNavigation)
                appNavigation?.closeRPAFragment()
            }
        }

        // Adds the navigation-bar inset as a margin so the Done button sits above the navigation
        // bar.
        binding.materialButtonDoneRpaFragmentFinishedInfoStates.applyInsetter {
            type(navigationBars = true) {
                margin()
            }
        }

        // Done ends the whole host activity with RESULT_OK and an empty Intent, not just this
        // fragment.
        binding.materialButtonDoneRpaFragmentFinishedInfoStates.setOnClickListener {
            val data = Intent()
            requireActivity().setResult(Activity.RESULT_OK, data)
            requireActivity().finish()
        }

        // Hold-to-close: pressing sends closeWindows(true), shows the progress bar and plays the
        // animation. Releasing sends closeWindows(false), pauses and rewinds the animation to 0,
        // and hides the progress bar with INVISIBLE, so its layout space is kept.
        binding.materialButtonCloseWindows.pressedChangedListener = { isPressed ->
            if (isPressed) {
                finishControlViewModel?.closeWindows(true)
                binding.progressBarEngineStartingRpaFragmentFinishedInfoStates.visibility = View.VISIBLE
                binding.lottieAnimationCloseWindows.playAnimation()

            } else {
                finishControlViewModel?.closeWindows(false)
                binding.lottieAnimationCloseWindows.pauseAnimation()
                binding.lottieAnimationCloseWindows.progress = 0f
                binding.progressBarEngineStartingRpaFragmentFinishedInfoStates.visibility = View.INVISIBLE

            }
        }

        // Does the same view changes as closeWindowsButtonVisibleDidChange(false), but only
        // locally; the view model is not told.
        binding.imageViewFinishParking.setOnClickListener {
            binding.materialButtonCloseWindows.visibility = View.GONE
            binding.lottieAnimationCloseWindows.visibility = View.GONE
            binding.textViewCloseWindowsTitle.visibility = View.GONE
            binding.imageViewFinishParking.visibility = View.GONE
            binding.materialButtonDoneRpaFragmentFinishedInfoStates.visibility = View.VISIBLE
        }
        binding.ivCar.resourceUrl = carImage
        // Stored after all listeners are set up, so observer callbacks that arrive earlier still
        // see a null binding.
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered only once the view exists, so their callbacks can reach the
        // binding and adapter.
        statusViewModelObserver?.let { statusViewModel?.addObserver(it, true) }
        finishInfoViewModelObserver?.let { finishInfoViewModel?.addObserver(it, true) }
        finishControlViewModelObserver?.let { finishControlViewModel?.addObserver(it, true) }
        backNavigationViewModelObserver?.let { backNavigationViewModel?.addObserver(it, true)}
    }

    override fun onDestroyView() {
        // Observers are removed before the binding is cleared, so no callback can act on views
        // from a destroyed view hierarchy.
        statusViewModelObserver?.let { statusViewModel?.removeObserver(it) }
        finishInfoViewModelObserver?.let { finishInfoViewModel?.removeObserver(it) }
        finishControlViewModelObserver?.let { finishControlViewModel?.removeObserver(it) }
        backNavigationViewModelObserver?.let { backNavigationViewModel?.removeObserver(it)}
        binding = null
        super.onDestroyView()
    }

    private fun updateFinishScreen() {
        // The parking state chooses the screen: INIT, PULLOUT and PULLOUT_CUSTOM_FINISH give
        // Blank, while PARKING and PARKING_CORRECTION give InfoStates.
        safeLet(currentParkingState, currentFinishStates) { parkingState, finishState ->
            when (parkingState) {
                ParkingState.INIT, ParkingState.PULLOUT, ParkingState.PULLOUT_CUSTOM_FINISH -> show(FinishScreen.Blank)
                ParkingState.PARKING, ParkingState.PARKING_CORRECTION -> {
                    show(FinishScreen.InfoStates)
                }
            }
        }
    }

    private fun show(screenType: FinishScreen) {
        // Screen changes that arrive after onDestroyView are dropped.
        val binding = binding ?: return
        when (screenType) {
            FinishScreen.InfoStates -> {
                binding.textViewInfoRpaFragmentFinishedSimple?.visibility = View.GONE
                binding.recyclerViewItemsRpaFragmentFinishedInfoStates?.visibility = View.VISIBLE
                binding.viewStatus?.visibility = View.VISIBLE
            }

            FinishScreen.Blank -> {
                // The title and description are chosen from the view model's current parking
                // state, not the stored currentParkingState. PULLOUT_CUSTOM_FINISH gets the
                // "unexpected" title and description keys.
                if (statusViewModel?.parkingState() == ParkingState.PULLOUT_CUSTOM_FINISH) {
                    binding.textViewTitleRpaFragmentFinishedInfoStates?.label = "pullout_finish_unexpected_title"
                    binding.textViewInfoRpaFragmentFinishedSimple?.label = ("pullout_finish_unexpected_description")
                } else {
                    binding.textViewTitleRpaFragmentFinishedInfoStates?.label = "pullout_finish_title"
                    binding.textViewInfoRpaFragmentFinishedSimple?.label = ("pullout_finish_description")
                }
                binding.recyclerViewItemsRpaFragmentFinishedInfoStates?.visibility = View.GONE
                binding.viewStatus?.visibility = View.GONE
                binding.textViewInfoRpaFragmentFinishedSimple?.visibility = View.VISIBLE
            }
        }
    }

    inner class FinishedInfoViewHolder(private val binding: PilopaLayoutListItemStatusBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(finishedState: PilopaFinishInfo) {
            // The title is passed through TranslationProvider. The check image is shown only when
            // the state is true, and INVISIBLE keeps row widths aligned when it is hidden.
            binding.textViewStatusRpaLayoutListItemStatus.text = TranslationProvider.translateString(finishedState.getTitle())
            binding.imageViewStatusRpaLayoutListItemStatus.visibility =
                if (finishedState.finishState.state) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Owns its own copy of the rows, which is filled only through update().
     */
    inner class FinishedInfoAdapter : RecyclerView.Adapter<FinishedInfoViewHolder>() {
        private val finishedStates = mutableListOf<PilopaFinishInfo>()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FinishedInfoViewHolder {
            val binding = PilopaLayoutListItemStatusBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return FinishedInfoViewHolder(binding)
        }

        override fun onBindViewHolder(holder: FinishedInfoViewHolder, position: Int) {
            // Positions outside the current list are skipped, leaving the holder with its old
            // contents.
            if (position in finishedStates.indices) {
                holder.bind(finishedStates[position])
            }
        }

        override fun getItemCount(): Int = finishedStates.size

        /**
         * Replaces the whole list and redraws every row; no per-item change is reported to the
         * RecyclerView.
         */
        fun update(newFinishedStates: List<PilopaFinishInfo>) {
            finishedStates.clear()
            finishedStates.addAll(newFinishedStates)
            notifyDataSetChanged()
        }
    }
}
