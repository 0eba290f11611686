/*
 * Shows the end-of-manoeuvre screen for remote park assist by extending FinishFragment and
 * listening to four view models through observer objects. Those observers are added in
 * onViewCreated and removed in onDestroyView, because their callbacks write into the view binding.
 * The parking-state and finish-state callbacks cache their values in fields and both call
 * updateFinishScreen. That method chooses between a status list and a simple message, then logs a
 * screen_view event. Finish states also feed the list adapter and colour the status bar. The
 * close-windows button forwards press and release to finishControlViewModel, and the done button
 * ends the host activity with RESULT_OK.
 */
package qualaza.lamborghini.dashboard.pilopa.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import qualaza.lamborghini.R
import qualaza.lamborghini.core.utils.FirebaseUtils
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.dashboard.pilopa.model.PilopaFinishInfo
import qualaza.lamborghini.dashboard.pilopa.utils.AppNavigation
import qualaza.lamborghini.dashboard.pilopa.utils.safeLet
import qualaza.lamborghini.databinding.PilopaFragmentFinishedInfoStatesBinding
import com.dorrabex.qualaza.databinding.PilopaLayoutListItemStatusBinding

import technology.cariad.cat.remoteparkassist.generatedviewmodels.BackNavigationViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.FinishControlViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.FinishInfoType
import technology.cariad.cat.remoteparkassist.generatedviewmodels.FinishInfoViewModelObserver
import technology.cariad.cat.remoteparkassist.generatedviewmodels.FinishState
import technology.cariad.cat.remoteparkassist.generatedviewmodels.ParkingState
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusConfiguration
import technology.cariad.cat.remoteparkassist.generatedviewmodels.StatusViewModelObserver
import technology.cariad.cat.remoteparkassist.screen.parkingfinished.FinishFragment

import dev.chrisbanes.insetter.applyInsetter

class PilopaFinishFragment : FinishFragment() {

    /**
     * Holds the binding only between onCreateView and onDestroyView. Every callback reaches views
     * through ?. on it, so events that arrive while it is null change nothing.
     */
    private var binding: PilopaFragmentFinishedInfoStatesBinding? = null
    /**
     * Latest parking state from statusViewModelObserver; read by updateFinishScreen.
     */
    private var currentParkingState: ParkingState? =
        null
    /**
     * Latest finish-state map from finishInfoViewModelObserver. It is handed to safeLet in
     * updateFinishScreen but not read inside its block.
     */
    private var currentFinishStates: Map<FinishInfoType, FinishState>? = null
    /**
     * Created in onCreateView. Until then, finishStatesDidChange skips the list update through ?.
     */
    private var finishedInfoAdapter: FinishedInfoAdapter? = null
    /**
     * Set only by newInstance and written to ivCar.resourceUrl when the view is inflated.
     */
    private var carImage: String? = null

    /**
     * Of the status callbacks, only the parking state is used; the configuration callbacks are
     * left empty.
     */
    override var statusViewModelObserver: StatusViewModelObserver? = object :
        StatusViewModelObserver {
        override fun parkingStateDidChange(newParkingState: ParkingState) {
            currentParkingState = newParkingState
            updateFinishScreen()
        }

        override fun primaryStatusConfigurationDidChange(newStatusConfiguration: StatusConfiguration) {
            // no-op
        }

        override fun secondaryStatusConfigurationDidChange(newStatusConfiguration: StatusConfiguration) {
            // no-op
        }

        override fun disclaimerConfigurationDidChange(newDisclaimerConfiguration: StatusConfiguration) {
            // no-op
        }
    }
    override var finishInfoViewModelObserver: FinishInfoViewModelObserver? = object :
        FinishInfoViewModelObserver {
        // Each map entry becomes one list row. For example, {A→true, B→false} gives two rows, B
        // without its check icon, and a warning_red status bar. An empty map, or one where every
        // state is true, gives app_trajectory. Row order follows the iteration order of the
        // HashMap.
        override fun finishStatesDidChange(finishStates: HashMap<FinishInfoType, FinishState>) {

            val finishedArray = finishStates.map { state ->
                PilopaFinishInfo(state.key, state.value)
            }
            finishedInfoAdapter?.update(finishedArray)

            binding?.viewStatus?.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (finishStates.isNotEmpty() && finishStates.any { !it.value.state }) {
                        R.color.warning_red
                    } else {
                        R.color.app_trajectory
                    }
                )
            )

            // Cached before updateFinishScreen runs so that the parking-state callback can also
            // use it later.
            currentFinishStates = finishStates
            updateFinishScreen()
        }

        override fun finishStatesVisibleDidChange(visible: Boolean) {
            // GONE removes the list from the layout instead of only hiding it.
            binding?.recyclerViewItemsRpaFragmentFinishedInfoStates?.visibility =
                if (visible) View.VISIBLE else View.GONE
        }
    }

    override var finishControlViewModelObserver: FinishControlViewModelObserver? = object :
        FinishControlViewModelObserver {
        // Switches between two groups. When visible, the close-windows button, its animation, its
        // title and the finish-parking image are shown and the done button is hidden. Otherwise
        // the reverse happens.
        override fun closeWindowsButtonVisibleDidChange(visible: Boolean) {
            binding?.materialButtonCloseWindows?.apply {
                if (visible) {
                    visibility = View.VISIBLE
                    binding?.lottieAnimationCloseWindows?.visibility = View.VISIBLE
                    binding?.textViewCloseWindowsTitle?.visibility = View.VISIBLE

                    binding?.imageViewFinishParking?.visibility = View.VISIBLE
                    binding?.materialButtonDoneRpaFragmentFinishedInfoStates?.visibility = View.GONE
                } else {
                    visibility = View.GONE
                    binding?.lottieAnimationCloseWindows?.visibility = View.GONE
                    binding?.textViewCloseWindowsTitle?.visibility = View.GONE

                    binding?.imageViewFinishParking?.visibility = View.GONE
                    binding?.materialButtonDoneRpaFragmentFinishedInfoStates?.visibility =
                        View.VISIBLE
                }
            }
        }

        override fun startPulloutButtonVisibleDidChange(visible: Boolean) {
            // no-op
        }
    }
    override var backNavigationViewModelObserver: BackNavigationViewModelObserver? = object :
        BackNavigationViewModelObserver {
        override fun backNavigationEnabled(isEnabled: Boolean) {
            // no-op
        }
    }

    companion object {
        /**
         * Creates the fragment and stores carImage in a plain field, to be used when the view is
         * inflated.
         */
        fun newInstance(carImage: String?) =
            PilopaFinishFragment().apply {
                this.carImage = carImage
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = PilopaFragmentFinishedInfoStatesBinding.inflate(inflater, container, false)
        binding?.apply {
            recyclerViewItemsRpaFragmentFinishedInfoStates.apply {
                layoutManager =
                    LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                // The adapter is kept in a field so that finishStatesDidChange can push new rows
                // into it.
                finishedInfoAdapter = FinishedInfoAdapter()
                adapter = finishedInfoAdapter
            }
            // The click does something only if the host activity implements AppNavigation.
            toolbar.setNavigationOnClickListener {
                (activity as? AppNavigation)?.closeRPAFragment()
            }

            materialButtonDoneRpaFragmentFinishedInfoStates.apply {
                applyInsetter { type(navigationBars = true) { margin(bottom = true) } }
                setOnClickListener {
                    // Sets RESULT_OK with an empty Intent, then finishes the activity, so the
                    // caller receives the result.
                    requireActivity().setResult(Activity.RESULT_OK, Intent())
                    requireActivity().finish()
                }
            }

            // Acts as a hold-to-close control. Pressing calls closeWindows(true), shows the
            // progress bar and plays the animation. Releasing calls closeWindows(false), rewinds
            // the animation to progress 0 and hides the progress bar with INVISIBLE, which keeps
            // its space in the layout.
            materialButtonCloseWindows.pressedChangedListener = { isPressed ->
                if (isPressed) {
                    finishControlViewModel?.closeWindows(true)
                    progressBarEngineStartingRpaFragmentFinishedInfoStates.visibility = View.VISIBLE
                    lottieAnimationCloseWindows.playAnimation()
                } else {
                    finishControlViewModel?.closeWindows(false)
                    lottieAnimationCloseWindows.pauseAnimation()
                    lottieAnimationCloseWindows.progress = 0f
                    progressBarEngineStartingRpaFragmentFinishedInfoStates.visibility =
                        View.INVISIBLE
                }
            }

            // Applies the same view changes as the hidden branch of
            // closeWindowsButtonVisibleDidChange, but only on screen; no view model is told.
            imageViewFinishParking.setOnClickListener {
                materialButtonCloseWindows.visibility = View.GONE
                lottieAnimationCloseWindows.visibility = View.GONE
                textViewCloseWindowsTitle.visibility = View.GONE
                imageViewFinishParking.visibility = View.GONE
                materialButtonDoneRpaFragmentFinishedInfoStates.visibility = View.VISIBLE

            }
            ivCar.resourceUrl = carImage
        }

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are added here, after the binding exists, because their callbacks write into
        // it.
        statusViewModelObserver?.let {
            statusViewModel?.addObserver(
                it,
                true
            )
        }
        finishInfoViewModelObserver?.let {
            finishInfoViewModel?.addObserver(
                it,
                true
            )
        }
        finishControlViewModelObserver?.let {
            finishControlViewModel?.addObserver(
                it,
                true
            )
        }
        backNavigationViewModelObserver?.let {
            backNavigationViewModel?.addObserver(
                it,
                true
            )
        }
    }

    /**
     * Observers are removed before the binding is cleared, so no callback runs against views being
     * torn down.
     */
    override fun onDestroyView() {
        statusViewModelObserver?.let {
            statusViewModel?.removeObserver(
                it
            )
        }
        finishInfoViewModelObserver?.let {
            finishInfoViewModel?.removeObserver(
                it
            )
        }
        finishControlViewModelObserver?.let {
            finishControlViewModel?.removeObserver(
                it
            )
        }
        backNavigationViewModelObserver?.let {
            backNavigationViewModel?.removeObserver(
                it
            )
        }
        binding = null
        // super is called last, after this fragment's cleanup.
        super.onDestroyView()
    }

    /**
     * Both cached values are passed to safeLet, and the block branches on the parking state. For
     * example, PARKING or PARKING_CORRECTION shows the status list and logs
     * "pilopa/parking_finish". PULLOUT, PULLOUT_CUSTOM_FINISH or INIT shows the message and logs
     * "pilopa/pullout_finish". Any other state changes nothing.
     */
    private fun updateFinishScreen() {
        safeLet(currentParkingState, currentFinishStates) { parkingState, _ ->
            when (parkingState) {
                ParkingState.PARKING, ParkingState.PARKING_CORRECTION -> {
                    show(FinishScreen.InfoStates)
                    FirebaseUtils.sendEvent(
                        "screen_view",
                        hashMapOf("screen_name" to "pilopa/parking_finish")
                    )

                }

                ParkingState.PULLOUT, ParkingState.PULLOUT_CUSTOM_FINISH, ParkingState.INIT -> {
                    show(FinishScreen.Blank)
                    FirebaseUtils.sendEvent(
                        "screen_view",
                        hashMapOf("screen_name" to "pilopa/pullout_finish")
                    )
                }

                else -> Unit
            }
        }
    }

    /**
     * Toggles which of the two layouts is visible. Content, such as list rows and the status bar
     * colour, is set elsewhere.
     */
    private fun show(screenType: FinishScreen) {
        // Make sure the binding is not null, if it is we can't process the layout components.
        binding ?: return
        when (screenType) {
            FinishScreen.Blank -> {
                // Reads the parking state again from statusViewModel rather than from the cached
                // field. PULLOUT_CUSTOM_FINISH picks the unexpected-finish title and description
                // keys; any other state picks the regular pullout keys.
                if (statusViewModel?.parkingState() == ParkingState.PULLOUT_CUSTOM_FINISH) {
                    binding?.textViewTitleRpaFragmentFinishedInfoStates?.label = (
                        "pullout_finish_unexpected_title"
                    )
                    binding?.textViewInfoRpaFragmentFinishedSimple?.label = "pullout_finish_unexpected_description"
                } else {
                    binding?.textViewTitleRpaFragmentFinishedInfoStates?.label = "pullout_finish_title"
                    binding?.textViewInfoRpaFragmentFinishedSimple?.label = "pullout_finish_description"
                }

                //Set simple message
                binding?.recyclerViewItemsRpaFragmentFinishedInfoStates?.visibility = View.GONE
                binding?.viewStatus?.visibility = View.GONE
                binding?.textViewInfoRpaFragmentFinishedSimple?.visibility = View.VISIBLE

            }

            FinishScreen.InfoStates -> {
                // Show the status list
                binding?.textViewInfoRpaFragmentFinishedSimple?.visibility = View.GONE
                binding?.recyclerViewItemsRpaFragmentFinishedInfoStates?.visibility = View.VISIBLE
                binding?.viewStatus?.visibility = View.VISIBLE
            }

            else -> Unit
        }
    }

    /**
     * Blank stands for the text-only message layout; InfoStates stands for the status list with
     * the status bar.
     */
    private enum class FinishScreen {
        Blank,
        InfoStates,
    }

    /**
     * Inner class, so it can call translateKey from the enclosing fragment's scope.
     */
    internal inner class FinishedInfoViewHolder(private val binding: PilopaLayoutListItemStatusBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The title key from getTitle is translated before display. INVISIBLE on the check icon
         * keeps row layouts aligned whether or not the state is true.
         */
        fun bind(finishedState: PilopaFinishInfo) {
            binding.textViewStatusRpaLayoutListItemStatus.text =
                translateKey(finishedState.getTitle())
            binding.imageViewStatusRpaLayoutListItemStatus.visibility =
                if (finishedState.finishState.state) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Holds its own copy of the rows, replaced as a whole on each update.
     */
    internal inner class FinishedInfoAdapter :
        RecyclerView.Adapter<FinishedInfoViewHolder>() {

        private val finishedStates = mutableListOf<PilopaFinishInfo>()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ) = FinishedInfoViewHolder(
            PilopaLayoutListItemStatusBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

        override fun onBindViewHolder(
            holder: FinishedInfoViewHolder,
            position: Int
        ) {
            // Positions outside the list are ignored, leaving the holder's earlier content in
            // place.
            if (0 <= position && position < finishedStates.size) {
                holder.bind(finishedStates[position])
            }
        }

        override fun getItemCount(): Int {
            return finishedStates.size
        }

        /**
         * Clears the rows and adds the new ones, then notifyDataSetChanged rebinds every visible
         * row. No item-level change animation is produced.
         */
        fun update(newFinishedStates: List<PilopaFinishInfo>) {
            finishedStates.clear()
            finishedStates.addAll(newFinishedStates)

            notifyDataSetChanged()
        }
    }
}
