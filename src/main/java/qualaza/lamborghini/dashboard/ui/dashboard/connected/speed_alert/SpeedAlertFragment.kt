/*
 * Runs a speed alert screen where the user picks a speed threshold and a duration from two
 * six-button selectors and then activates the alert. Preset speed labels and suffixes are observed
 * from SpeedAlertViewModel, while duration labels are read once; a preset press sends the button
 * index to the view model. A custom button opens an OperationCustomPicker, whose selection is
 * turned into a custom speed or duration and written back onto that button. Activation goes
 * through the view model, and its status events open a dialog with one callback that activates
 * again and one that navigates up.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.speed_alert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import qualaza.lamborghini.R
import qualaza.lamborghini.dashboard.ui.CarInformationViewModel
import qualaza.lamborghini.dashboard.ui.common.custom_view.OperationCustomPicker
import qualaza.lamborghini.dashboard.ui.common.custom_view.SixButton
import qualaza.lamborghini.dashboard.util.OperationUtils
import qualaza.lamborghini.databinding.FragmentSpeedAlertBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SpeedAlertFragment : Hilt_SpeedAlertFragment() {
    private var _binding: FragmentSpeedAlertBinding? = null
    private val carInformationViewModel:CarInformationViewModel by activityViewModels()
    /**
     * Scoped to the speedActivation navigation graph, so other destinations in that graph share
     * this instance while the graph stays on the back stack.
     */
    internal val speedAlertViewModel: SpeedAlertViewModel by navGraphViewModels(R.id.speedActivation) { defaultViewModelProviderFactory }
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setScreenView("speed_alert", "speed_alert")
         _binding = FragmentSpeedAlertBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        speedAlertViewModel.speedsValue.observe(viewLifecycleOwner) { speedsValue ->
            binding.sixButtonSpeedSelector.setButtonsValue(speedsValue.toTypedArray())
        }

        speedAlertViewModel.speedSuffix.observe(viewLifecycleOwner) { speedsSuffix ->
            binding.sixButtonSpeedSelector.setButtonsSuffix(speedsSuffix.toTypedArray())
        }
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }


        // Duration labels are plain lists rather than LiveData, so they are applied once per view
        // creation.
        binding.sixButtonTimeSelector.setButtonsValue(speedAlertViewModel.durationsPrefix.toTypedArray())
        binding.sixButtonTimeSelector.setButtonsSuffix(speedAlertViewModel.durationSuffix.toTypedArray())

        binding.sixButtonTimeSelector.setOnNormalPressedListener { buttonName, pos ->
            speedAlertViewModel.setDuration(pos)
        }

        binding.sixButtonSpeedSelector.setOnNormalPressedListener { buttonName, pos ->

            speedAlertViewModel.setSpeed(pos)
        }


        // The custom speed listener is replaced on every length system emission, so the picker
        // list always uses the latest unit system; no custom listener exists until the first value
        // arrives.
        speedAlertViewModel.userLengthSystem.observe(viewLifecycleOwner){ lengthSystem ->
            binding.sixButtonSpeedSelector.setOnCustomButtonPressedListener {
                  val  operationListSpeed = OperationUtils.getSpeedAlertSpeedList(requireContext(), lengthSystem)
                setValueAndCustomButtonText("SPEED", binding.sixButtonSpeedSelector, operationListSpeed)

             }
        }





        binding.sixButtonTimeSelector.setOnCustomButtonPressedListener {
           val operationListDuration = OperationUtils.getDurationsList(requireContext())
            setValueAndCustomButtonText("DURATION", binding.sixButtonTimeSelector, operationListDuration)
        }

        binding.btnSpeedActivate.setOnClickListener {
             speedAlertViewModel.activateAlert()

        }

        // Content is taken through getContentIfNotHandled, so only unhandled content opens a
        // dialog and a repeat observation shows nothing.
        speedAlertViewModel.operationServiceStatus.observe(viewLifecycleOwner){ event->
         event.getContentIfNotHandled()?.let {
             showOperationDialogFragment(
                 it,
                 {
                     speedAlertViewModel.activateAlert()
                 },
                 {
                     findNavController().navigateUp()
                 }
             )
         }

        }
    }

    /**
     * type picks which view model setter gets the result: "SPEED" or "DURATION"; any other value
     * only updates the button label.
     */
    private fun setValueAndCustomButtonText(type: String, button: SixButton, listOperation: List<List<String>>) {

        val operationValueInterface: OperationCustomPicker.OperationCustomPickerInterface =
            object : OperationCustomPicker.OperationCustomPickerInterface {
                override fun onLamborghiniPickerSelection(
                    val_1: Int?,
                    val_2: Int?,
                    val_3: Int?
                ) {

                    val labelToDisplay =
                        OperationUtils.getValueAndSetCustomButton(
                            requireContext(),
                            listOperation,
                            val_1,
                            val_2,
                            val_3
                        )

                    // A speed needs only the second picker column, and val_2 must be non-null or
                    // the !! throws; a duration needs all three columns.
                    if (type == "SPEED") {
                        speedAlertViewModel.setCustomSpeed(
                            OperationUtils.getChooseSpeed(
                                requireContext(),
                                val_2!!
                            )
                        )

                    }  else if (type == "DURATION") {
                        speedAlertViewModel.setCustomDuration(
                            OperationUtils.getChooseDuration(
                                requireContext(),
                                val_1!!,
                                val_2!!,
                                val_3!!
                            )
                        )

                    }
                    // The label is computed before the view model update but applied after it.
                    button.setCustomButtonText(labelToDisplay)

                }
            }

        // The picker gets 30 for a new model year and 1 otherwise.
        val weightFactor  = if (carInformationViewModel.isNewModelYear()) 30 else 1

        // The picker is not stored; its result returns only through operationValueInterface.
        OperationCustomPicker(listOperation, requireContext(), operationValueInterface, type, weightFactor)



    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held by the fragment.
        _binding = null
    }
}
