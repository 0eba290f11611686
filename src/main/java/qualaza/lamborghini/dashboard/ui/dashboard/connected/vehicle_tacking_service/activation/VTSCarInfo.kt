/*
 * Collects a car's plate and colour for the screen, keeping both in a view model shared across the
 * vtsActivation navigation graph. Each edit to the plate field is written to viewModel.carPlate.
 * The colour row and the confirm button follow the view model's carColor and carFilledInformation
 * LiveData. Tapping the colour row opens a colour selection destination. Confirm either goes on to
 * the security question or returns to the previous screen, depending on the needNavBack argument.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.vehicle_tacking_service.activation

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import qualaza.lamborghini.R
import qualaza.lamborghini.core.domain.entities.connected_car.vehicle_tracking_service.VTSCarColors
import qualaza.lamborghini.core.utils.translateKey
import qualaza.lamborghini.databinding.FragmentVtsCarInfoBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class VTSCarInfo : Hilt_VTSCarInfo() {

    private var _binding: FragmentVtsCarInfoBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException from the !!.
     */
    private val binding get() = _binding!!

    private val args: VTSCarInfoArgs by navArgs()

    /**
     * Scoped to the vtsActivation graph, so every destination in that graph gets the same
     * instance, and the plate and colour survive a trip to the colour selection screen and back.
     */
    private val viewModel: VTSActivationViewModel by navGraphViewModels(R.id.vtsActivation, factoryProducer = { defaultViewModelProviderFactory })

    // Drops inserted text whose first character is not a letter or digit
    private val plateFilter = InputFilter { source, _, _, _, _, _ ->
        if (source != null && source.isNotEmpty() && !Character.isLetterOrDigit(source[0])) ""
        else null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setScreenView("vts","car_info")
        _binding = FragmentVtsCarInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.txtCarDetailsTitle.label = "car_details"
        binding.customTextInputLayout2.hint = translateKey("vts_plate_title")

        binding.fcvChooseColor.setCustomLabelForModelDynamic(viewModel.carModel)

        // Runs before the watcher is attached, so restoring the saved plate does not write it back
        // to the view model.
        viewModel.carPlate?.let { binding.edtCarPlate.setText(it) }

        if (viewModel.isAlreadyActive){
            binding.toolbar.showPageIndicator = false
        }

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // the binding is cleared.
        viewModel.carColor.observe(viewLifecycleOwner) {
            // MULTICOLOR uses its own icon; any other value tints the ic_vts_color shape with its
            // colorHex, so "#FF0000" gives a red swatch.
            if (it == VTSCarColors.MULTICOLOR){
                binding.fcvChooseColor.setLeftIcon(R.drawable.ic_vts_multicolor)
            }else{
                val shapeDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_vts_color)
                // Color.parseColor throws IllegalArgumentException if colorHex is not a colour
                // string it recognises.
                shapeDrawable?.colorFilter = PorterDuffColorFilter(Color.parseColor(it.colorHex), PorterDuff.Mode.SRC_IN)
                binding.fcvChooseColor.setLeftIcon(shapeDrawable!!)
            }
            binding.fcvChooseColor.setText(it.stringFromColor)
        }

        viewModel.carFilledInformation.observe(viewLifecycleOwner) {
            binding.btnConfirmCarDetails.isEnabled = it
        }

        binding.toolbar.setOnNavigationIconClickListener {
            requireActivity().onBackPressed()
        }

        binding.fcvChooseColor.setOnClickListener {
            findNavController().navigate(VTSCarInfoDirections.actionVTSCarInfoToVTSCarColorSelectFragment())
        }

        binding.btnConfirmCarDetails.setOnClickListener {
            // With the default needNavBack of false, the flow moves forward; when true, it pops
            // back to whichever screen opened this one.
            if (!args.needNavBack){
                findNavController().navigate(VTSCarInfoDirections.actionVTSCarInfoToVTSSecurityQuestion())
            }else{
                findNavController().navigateUp()
            }
        }

        // Installed after the plate is restored, so only later edits pass through the filter.
        binding.edtCarPlate.filters = arrayOf(plateFilter)
        binding.edtCarPlate.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Stores the full current text on every edit, including an empty string after the
                // field is cleared.
                viewModel.carPlate = s?.toString()
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding avoids holding destroyed
        // views.
        _binding = null
    }
}
