/*
 * Lets the user choose a curfew alert duration, either from six preset buttons or from a
 * three-column custom picker, and then start the alert. Each choice is passed to a CurfewViewModel
 * that is shared across the curfewActivation navigation graph. onCreateView inflates the binding,
 * and onViewCreated fills the buttons from the view model's prefix and suffix lists and connects
 * every listener to it. Status events from that view model open an operation dialog whose two
 * callbacks retry the activation or leave the screen. The binding is only valid between
 * onCreateView and onDestroyView.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.curfew_alert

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
import qualaza.lamborghini.dashboard.ui.dashboard.connected.common.BaseOperationFragment
import qualaza.lamborghini.databinding.FragmentCurfewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CurfewAlertFragment :
    BaseOperationFragment() {
    private var _binding: FragmentCurfewBinding? = null

    /**
     * Non-null accessor that throws if it is read before onCreateView or after onDestroyView has
     * cleared the backing field.
     */
    private val binding: FragmentCurfewBinding get() = _binding!!

    override fun onCreateView (inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View {
        setScreenView("curfew_alert", "curfew_alert")
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentCurfewBinding.inflate(inflater, container, false)
        return binding.root
    }

    private val carInformationViewModel by activityViewModels<CarInformationViewModel>()

    /**
     * Scoped to the curfewActivation graph's back stack entry, so other destinations in that graph
     * get this same instance with its selected duration.
     */
    internal val curfewViewModel by navGraphViewModels<CurfewViewModel>(R.id.curfewActivation)

    override fun onViewCreated (view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Values and suffixes are set as two separate arrays, so both view model lists are
        // expected to line up position by position.
        binding.sixButtonTimeSelector.setButtonsValue(curfewViewModel.durationsPrefix.toTypedArray())
        binding.sixButtonTimeSelector.setButtonsSuffix(curfewViewModel.durationSuffix.toTypedArray())
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        curfewViewModel.operationServiceStatus.observe(viewLifecycleOwner, { carOperationStatus ->
            carOperationStatus.getContentIfNotHandled()?.let { showOperationDialogFragment(it, {
                curfewViewModel.activateAlert()
            }, { findNavController().navigateUp() }) }
        })
        binding.sixButtonTimeSelector.setOnCustomButtonPressedListener {
            val durationList = OperationUtils.getDurationsList(requireContext())
            setValueAndCustomButtonText("DURATION", binding.sixButtonTimeSelector, durationList)
        }
        binding.sixButtonTimeSelector.setOnNormalPressedListener(object: SixButton.OnButtonPressedListener {
            // Only the button's position is sent to the view model; the displayed value string is
            // ignored.
            override fun onButtonPressed (value: String, index: Int) { curfewViewModel.setDuration(index) }
        })

        binding.btnCurfewActivate.setOnClickListener { curfewViewModel.activateAlert() }
    }

    /**
     * Method to instantiate the Custom Picker and set the given value to the given custom button
     *
     * @param type          Type of the Picker
     * @param customButton  The button to set values to
     * @param valuesList    List of values to display on the Picker
     */
    private fun setValueAndCustomButtonText(type: String, customButton: SixButton, valuesList: List<List<String>>) {
        // The picker's last argument is 30 when carInformationViewModel reports a new model year,
        // and 1 otherwise.
        OperationCustomPicker(valuesList, requireContext(), object: OperationCustomPicker.OperationCustomPickerInterface {
            override fun onLamborghiniPickerSelection (leftIndex: Int?, centerIndex: Int?, rightIndex: Int?) {
                val formattedString = OperationUtils.getValueAndSetCustomButton(requireContext(),
                    valuesList,
                    leftIndex,
                    centerIndex,
                    rightIndex)
                // Other picker types only relabel the button and leave the view model unchanged.
                if (type == "DURATION") {
                    // A duration selection needs all three indexes; a null there throws here.
                    curfewViewModel.setCustomDuration(OperationUtils.getChooseDuration(requireContext(), leftIndex!!, centerIndex!!, rightIndex!!))
                }
                // The button is relabelled only after any duration update, using the text built
                // from the same three indexes.
                customButton.setCustomButtonText(formattedString)
            }
        }, type, if (carInformationViewModel.isNewModelYear()) 30 else 1)
    }

    override fun onDestroyView () {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is released here to avoid keeping the
        // destroyed view hierarchy.
        _binding = null
    }
}
